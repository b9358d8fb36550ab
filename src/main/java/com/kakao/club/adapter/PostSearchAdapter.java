/*
 * Binds post search results into list rows. Each row shows the poster's name, company, avatar and
 * star badge, the post title passed with the current keyword through
 * FaceConversionUtil.getTextChange, the post time, up to four thumbnails and a divider. getExView
 * reuses recycled rows through ViewHolder, so it sets every view it touches for each item.
 * hideAllPics clears the thumbnails before showPostImage turns some back on. Tapping a row opens
 * ActivityPostDetail, and the constructor's context must be an Activity because both image loading
 * and navigation cast it to one.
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
import com.bumptech.glide.RequestBuilder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.BrokerPostVO;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

public class PostSearchAdapter extends AbstractAdapter<BrokerPostVO> {

    /**
     * Search term passed with each title to FaceConversionUtil.getTextChange. It stays null until
     * setKeyWord is called, and rows already bound keep the old term until they are redrawn.
     */
    private String keyWord;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public PostSearchAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; otherwise its ViewHolder is
        // read back from the tag. Because of this, every text and visibility below must be set for
        // every item, or a recycled row would keep the previous item's state.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_search_broker_new, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final BrokerPostVO data = getItem(position);
        // The row layout is shared with other row kinds. These settings, together with rlCommon
        // hidden and llPost shown, always put the row into the round-avatar post form.
        viewHolder.rlRoundHead.setVisibility(View.VISIBLE);
        viewHolder.ivTopicHead.setVisibility(View.GONE);

        if(data.ownerInfo!=null){
            viewHolder.tvPoster.setText(data.ownerInfo.getShowName());
            viewHolder.tvPosterCompany.setText(data.ownerInfo.companyName);
            ImageLoaderUtils.loadUserImage(data.ownerInfo.headImageUrl,viewHolder.ivHead);
            viewHolder.ivStar.setVisibility(data.ownerInfo.isStar? View.VISIBLE:View.GONE);
        }else{
            viewHolder.tvPoster.setText("");
            viewHolder.tvPosterCompany.setText("");
            ImageLoaderUtils.loadUserImage(null,viewHolder.ivHead);
            viewHolder.ivStar.setVisibility(View.GONE);
        }
        viewHolder.rlCommon.setVisibility(View.GONE);
        viewHolder.llPost.setVisibility(View.VISIBLE);

        viewHolder.tvPostContent.setText(FaceConversionUtil.getTextChange(context, data.title, keyWord));
        PublicUtils.setTimeFormat(viewHolder.tvPostTime, data.createTime);

        // One to four images fill the slots in order. Above four, the fourth slot is hidden again
        // and tvPicCount shows the total instead. For example, six images show slots 1 to 3 plus
        // the count text for 6, while exactly four images show all four slots and no count.
        if (!StringUtil.isListNoNull(data.imageList)) {
            viewHolder.llTopicPics.setVisibility(View.GONE);
        } else {
            viewHolder.llTopicPics.setVisibility(View.VISIBLE);
            // All slots are cleared first because a recycled row may have shown more images than
            // this item has.
            hideAllPics(viewHolder);
            if (data.imageList.size() > 0) {
                showPostImage(data.imageList.get(0).thumbImageUrl, viewHolder.ivPic1);
            }
            if (data.imageList.size() > 1) {
                showPostImage(data.imageList.get(1).thumbImageUrl, viewHolder.ivPic2);
            }
            if (data.imageList.size() > 2) {
                showPostImage(data.imageList.get(2).thumbImageUrl, viewHolder.ivPic3);
            }
            if (data.imageList.size() > 3) {
                showPostImage(data.imageList.get(3).thumbImageUrl, viewHolder.ivPic4);
            }
            if (data.imageList.size() > 4) {
                //隐藏第四张图片
                viewHolder.ivPic4.setVisibility(View.GONE);
                //显示下面的数量
                viewHolder.tvPicCount.setVisibility(View.VISIBLE);
                viewHolder.tvPicCount.setText(context.getString(R.string.total_pic_count, data.imageList.size()));
            }
        }

        // Only the last row (position == getCount() - 1) swaps the middle divider for the bottom
        // one. With five items, position 4 shows bottomDivider and positions 0 to 3 show
        // middleDivider.
        viewHolder.middleDivider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        viewHolder.bottomDivider.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);

        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The tap does nothing unless the owner and its brokerId are present. Otherwise it
                // sends the post's postGid as "id" and the owner's brokerId as "targetBrokerId" to
                // the detail screen.
                if ((data.ownerInfo != null) && (data.ownerInfo.brokerId != null)) {
                    Intent intent = new Intent(context, ActivityPostDetail.class);
                    intent.putExtra("id", data.postGid);
                    intent.putExtra("targetBrokerId", data.ownerInfo.brokerId);
                    ActivityManagerUtils.getManager().goTo((Activity) context, intent);
                }
            }
        };

        viewHolder.llMain.setOnClickListener(clickListener);
        return convertView;
    }

    /**
     * Makes the slot visible and loads the URL through Glide bound to the Activity context,
     * center-cropped, with de_pic shown as the placeholder.
     */
    private void showPostImage(String url, ImageView view) {
        view.setVisibility(View.VISIBLE);
        ((RequestBuilder) ((RequestBuilder) Glide.with((Activity) context).load(url).centerCrop())
                .placeholder(R.drawable.de_pic)).into(view);
    }

    /**
     * Hides all four thumbnail slots and the count label, so the caller only turns on the ones
     * this item needs.
     */
    private void hideAllPics(ViewHolder viewHolder) {
        viewHolder.ivPic1.setVisibility(View.GONE);
        viewHolder.ivPic2.setVisibility(View.GONE);
        viewHolder.ivPic3.setVisibility(View.GONE);
        viewHolder.ivPic4.setVisibility(View.GONE);
        viewHolder.tvPicCount.setVisibility(View.GONE);
    }

    /**
     * Holds the views looked up once per inflated row, so binding does not repeat findViewById on
     * every scroll.
     */
    private static class ViewHolder {
        RelativeLayout rlHead,rlRoundHead;
        ImageView ivHead, ivStar,ivTopicHead;
        TextView tvName, tvSub,tvPoster,tvPostTime,tvPosterCompany,tvPostContent;
        LinearLayout llTopicPics;
        ImageView ivPic1, ivPic2, ivPic3, ivPic4;
        TextView tvPicCount;
        LinearLayout llMain;
        RelativeLayout rlCommon;
        LinearLayout llPost;
        View middleDivider, bottomDivider;

        public ViewHolder(View view) {
            rlHead = (RelativeLayout) view.findViewById(R.id.rvHead);
            rlRoundHead=(RelativeLayout) view.findViewById(R.id.rl_round_head);
            ivHead = (ImageView) view.findViewById(R.id.ivHead);
            ivStar = (ImageView) view.findViewById(R.id.ivStar);
            ivTopicHead = (ImageView) view.findViewById(R.id.iv_topic_head);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvSub = (TextView) view.findViewById(R.id.tvSub);
            tvPoster=(TextView) view.findViewById(R.id.tv_poster);
            tvPostTime=(TextView) view.findViewById(R.id.tv_poster_time);
            tvPosterCompany = (TextView) view.findViewById(R.id.tv_poster_company);
            tvPostContent = (TextView) view.findViewById(R.id.tv_post_content);
            llTopicPics = (LinearLayout) view.findViewById(R.id.ll_topic_pics);
            ivPic1 = (ImageView) view.findViewById(R.id.iv_pic_1);
            ivPic2 = (ImageView) view.findViewById(R.id.iv_pic_2);
            ivPic3 = (ImageView) view.findViewById(R.id.iv_pic_3);
            ivPic4 = (ImageView) view.findViewById(R.id.iv_pic_4);
            tvPicCount = (TextView) view.findViewById(R.id.tv_pics_count);
            llMain = (LinearLayout) view.findViewById(R.id.rvMain);
            rlCommon = (RelativeLayout) view.findViewById(R.id.rl_common);
            llPost = (LinearLayout) view.findViewById(R.id.ll_post);
            middleDivider = view.findViewById(R.id.middle_divider);
            bottomDivider = view.findViewById(R.id.bottom_divider);
        }
    }
}
