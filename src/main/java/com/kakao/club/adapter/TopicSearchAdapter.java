/*
 * Renders topic search results as clickable rows in a layout shared with other result kinds. Every
 * bind hides the round head and post sections and shows the topic image and common block. The
 * title is highlighted with the current keyword through FaceConversionUtil.getTextChange. The
 * keyword is read at bind time, so a new value from setKeyWord shows only after rows are rebound.
 * Tapping a row opens ActivityTopicDetail for that topic.
 */
package com.kakao.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityTopicDetail;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.vo.TopicPostVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;

public class TopicSearchAdapter extends AbstractAdapter<TopicPostVO> {

    /**
     * Stays null until setKeyWord is called and is passed as-is to the highlighter.
     */
    private String keyWord;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * The handler is handed to the base adapter and not used here.
     */
    public TopicSearchAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected View getExView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_index_body_search_broker_new, null);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        final TopicPostVO data = getItem(position);

        // 设置头像
        holder.rlRoundHead.setVisibility(View.GONE);
        // Visibilities are reset on every bind so a reused view never keeps another section
        // visible.
        holder.ivTopicHead.setVisibility(View.VISIBLE);
        String imageUrl = "";
        // Falls back to an empty URL when there is no home image or thumbnail, so the xg_default
        // drawable is shown.
        if (data.homeImage != null && data.homeImage.thumbImageUrl != null)
            imageUrl = data.homeImage.thumbImageUrl;
        Glide.with(BaseLibConfig.getContext()).asBitmap().load(imageUrl).placeholder(R.drawable.xg_default)
                .error(R.drawable.xg_default).fitCenter().into(holder.ivTopicHead);
        // 常规
        holder.rlCommon.setVisibility(View.VISIBLE);
        holder.llPost.setVisibility(View.GONE);
        // The title is first formatted with topic_name_format, then the keyword is matched within
        // that formatted text.
        holder.tvName.setText(FaceConversionUtil.getTextChange(context, context
                .getString(R.string.topic_name_format, data.title), keyWord));
        holder.tvSub.setText(context.getString(R.string.people_discussing, data.postCount));

        // A listener is created per bind so it captures this row's record.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context, ActivityTopicDetail.class);
                intent.putExtra("isTopic", true);
                intent.putExtra("title", data.title);
                // The topic's postGid is sent under the "talkType" extra, with isTopic set to
                // true.
                intent.putExtra("talkType", data.postGid);
                // The cast requires that the adapter was built with an Activity context, or the
                // click throws ClassCastException.
                ActivityManagerUtils.getManager().goTo((Activity) context,
                        intent);
            }
        };
        holder.llMain.setOnClickListener(listener);

        // 下面的线
        holder.bottomDivider.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
        // The last row gets the bottom divider and every other row the middle one, so each row
        // shows exactly one.
        holder.middleDivider.setVisibility(position != getCount() - 1 ? View.VISIBLE : View.GONE);
        return v;
    }

    private static class ViewHolder {
        RelativeLayout rlHead;
        RelativeLayout rlRoundHead;
        ImageView ivHead;
        ImageView ivStar;
        ImageView ivTopicHead;
        TextView tvName;
        TextView tvSub;
        LinearLayout llMain;
        RelativeLayout rlCommon;
        LinearLayout llPost;
        View middleDivider;
        View bottomDivider;

        public ViewHolder(View v) {
            rlHead = (RelativeLayout) v.findViewById(R.id.rvHead);
            rlRoundHead = (RelativeLayout) v.findViewById(R.id.rl_round_head);
            ivHead = (ImageView) v.findViewById(R.id.ivHead);
            ivStar = (ImageView) v.findViewById(R.id.ivStar);
            ivTopicHead = (ImageView) v.findViewById(R.id.iv_topic_head);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvSub = (TextView) v.findViewById(R.id.tvSub);
            llMain = (LinearLayout) v.findViewById(R.id.rvMain);
            rlCommon = (RelativeLayout) v.findViewById(R.id.rl_common);
            llPost = (LinearLayout) v.findViewById(R.id.ll_post);
            middleDivider = v.findViewById(R.id.middle_divider);
            bottomDivider = v.findViewById(R.id.bottom_divider);
        }
    }
}
