/*
 * Binds comment records into list rows that show who commented, the comment text, author info,
 * praise state and time. getExView reuses each row through the ViewHolder kept in its tag. A first
 * record with no commentId is shown as an empty-list placeholder; any other record has every field
 * filled and a new LvButtonListener attached to four views. Row and remark taps, and praise taps,
 * are passed to the inherited onClickCallBack with the position and a view id. Avatar taps open
 * ActivityBrokerPost directly.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityBrokerPost;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.PraiseView;
import com.kakao.club.vo.comment.CommentRecordVO;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;

/**
 *
 *         谁评论了我
 */
public class CommentAdapter extends AbstractAdapter<CommentRecordVO> {
    /**
     * Used for inflating, colours and resources. It is also cast to BaseKkActivity when the avatar
     * is tapped, so avatar taps need an activity of that type.
     */
    private Context context;

    boolean notNeedTopic;

    /**
     * The handler goes to the superclass and is also written to the inherited handler field.
     * notNeedTopic is only stored.
     */
    public CommentAdapter(Context context, Handler handler, boolean notNeedTopic) {
        super(context, handler);
        this.context = context;
        this.handler = handler;
        this.notNeedTopic = notNeedTopic;
    }

    /**
     * Looks up each child view once when a row is inflated, so later binds on a recycled row skip
     * findViewById.
     */
    private class ViewHolder {
        RoundStrokeImageView ivHead; // 头像
        ImageView ivStar;
        ImageView ivLevel; // 级别
        TextView tvName; // 姓名
        TextView tvCompany; // 公司地址
        TextView tvTime; // 时间
        TextView tvRemark; // 评论
        LinearLayout lvMain;
        ImageView img_ico_comm;
        PraiseView praiseView;
        TextView tvPraiseCount;
        TextView tvNoData;

        public ViewHolder(View v) {
            ivHead = (RoundStrokeImageView) v.findViewById(R.id.ivHead);
            ivStar = (ImageView) v.findViewById(R.id.ivStar);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvCompany = (TextView) v.findViewById(R.id.tvCommpany);
            ivLevel = (ImageView) v.findViewById(R.id.ivLevel);
            tvTime = (TextView) v.findViewById(R.id.tvTime);
            tvRemark = (TextView) v.findViewById(R.id.tvRemark);
            lvMain = (LinearLayout) v.findViewById(R.id.lvMain);
            img_ico_comm = (ImageView) v.findViewById(R.id.img_ico_comm);
            praiseView = (PraiseView) v.findViewById(R.id.praise_view);
            tvPraiseCount = (TextView) v.findViewById(R.id.tv_praise_count);
            tvNoData = (TextView) v.findViewById(R.id.tvNoData);
        }
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup container) {
        ViewHolder vh = null;
        // A recycled row already carries its ViewHolder in the tag; only a new row is inflated and
        // tagged.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_index_body_comment, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        CommentRecordVO record = getItem(position);
        // A position-0 record without a commentId marks an empty list. Only the "no data" text is
        // shown, and the method returns before any other field is bound.
        if (position == 0 && record.commentId == null) {
            vh.lvMain.setVisibility(View.GONE);
            vh.tvNoData.setVisibility(View.VISIBLE);
            return convertView;
        }
        // Both visibilities are reset on every bind because a recycled row may have been the empty
        // placeholder.
        vh.lvMain.setVisibility(View.VISIBLE);
        vh.tvNoData.setVisibility(View.GONE);
        // Replies get a prefix. For example, repliedInfo name "Li" and content "ok" give
        // "回复Li：ok".
        if (record.repliedInfo != null) {//是否为回复
            String userName = "回复" + record.repliedInfo.getShowName();
            vh.tvRemark.setText(userName + "：" + record.content);
        } else {
            vh.tvRemark.setText(record.content);
        }
        // The text is read back from the view so the reply prefix is included when
        // FaceConversionUtil builds the spans. LinkMovementMethod is needed for clickable spans in
        // the text to receive taps.
        SpannableString spannableString = FaceConversionUtil.getCommentText(context, vh.tvRemark.getText().toString(), record);
        vh.tvRemark.setText(spannableString);
        vh.tvRemark.setMovementMethod(LinkMovementMethod.getInstance());

        vh.tvName.setText(record.getShowName());
        vh.tvCompany.setText(record.getCompanyAndCity());
        vh.praiseView.setPraise(record.isPraise);
        // A praised comment has its praise view disabled, so it cannot be praised a second time.
        vh.praiseView.setEnabled(!record.isPraise);
        vh.tvPraiseCount.setText(StringUtil.getCountStr(record.praiseCount));
        // INVISIBLE rather than GONE keeps the count's space in the layout when praiseCount is 0.
        vh.tvPraiseCount.setVisibility(record.praiseCount > 0 ? View.VISIBLE : View.INVISIBLE);

        ImageLoaderUtils.loadUserImage(record.headImageUrl, vh.ivHead);
        PublicUtils.setTimeFormat(vh.tvTime, record.createTime);
        // The comment icon shows on the first row only. Other rows use INVISIBLE so they keep the
        // same alignment.
        int imgVisibility = position == 0 ? View.VISIBLE : View.INVISIBLE;
        vh.img_ico_comm.setVisibility(imgVisibility);

        // Both branches set a colour so a recycled row never keeps the previous record's
        // background.
        if(record.isCheck){
            vh.lvMain.setBackgroundColor(context.getResources().getColor(R.color.bg_white2));
        }else{
            vh.lvMain.setBackgroundColor(context.getResources().getColor(R.color.bg_white));
        }

        // A new listener on each bind captures the current position and record, so a recycled view
        // never reports the item it showed before.
        vh.tvRemark.setOnClickListener(new LvButtonListener(vh, position, record));
        vh.lvMain.setOnClickListener(new LvButtonListener(vh, position, record));
        vh.ivHead.setOnClickListener(new LvButtonListener(vh, position, record));
        vh.praiseView.setOnClickListener(new LvButtonListener(vh, position, record));

        return convertView;
    }

    /**
     * Handles one click for one bound row. It holds that row's holder, position and record, and
     * dispatches on the tapped view's id.
     */
    class LvButtonListener implements View.OnClickListener {
        private int position;
        private ViewHolder viewHolder;
        private CommentRecordVO data;

        LvButtonListener(ViewHolder vh, int position, CommentRecordVO data) {
            this.viewHolder = vh;
            this.position = position;
            this.data = data;
        }

        @Instrumented
        @Override
        public void onClick(View v) {
            // Hands the click to VdsAgent before the adapter's own handling.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.lvMain:
                // Remark taps fall through to the row case, so the callback sees the single id
                // lvMain for both views.
                case R.id.tvRemark: {
                    if (onClickCallBack != null) {
                        onClickCallBack.onClickCallBack(position, R.id.lvMain);
                    }

                }
                break;
                // Opens the broker's post page with id, display name, company/city and avatar URL
                // as extras. This needs context to be a BaseKkActivity.
                case R.id.ivHead: {
                    Intent in = new Intent(context, ActivityBrokerPost.class);
                    in.putExtra("brokerId", data.brokerId);
                    in.putExtra("brokerName", data.getShowName());
                    in.putExtra("companyandcity", data.getCompanyAndCity());
                    in.putExtra("headImageUrl", data.headImageUrl);
                    ((BaseKkActivity)context).startActivity(in);
                }
                break;
                // Updates the row before the callback runs. For praiseCount 4 the view shows
                // getCountStr(5) and becomes visible even if it was hidden. Only the views change
                // here; the record's isPraise and praiseCount are left as they were, so a rebind
                // shows the record's values.
                case R.id.praise_view:
                    viewHolder.praiseView.setEnabled(false);
                    viewHolder.tvPraiseCount.setText(StringUtil.getCountStr(data.praiseCount + 1));
                    viewHolder.tvPraiseCount.setVisibility(View.VISIBLE);
                    viewHolder.praiseView.toggle(false);
                    if (onClickCallBack != null) {
                        onClickCallBack.onClickCallBack(position, R.id.praise_view);
                    }
                    break;
            }
        }
    }
}
