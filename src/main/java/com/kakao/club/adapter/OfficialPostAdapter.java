/*
 * Shows official post records in a list. Each row has the raw creation time, the title with a
 * coloured category prefix chosen by postType, and a thumbnail of the first image. Tapping a row
 * routes by postType to a web page, the post detail screen or the topic detail screen. The two
 * detail screens are started for result with request code 1, so the hosting Activity receives
 * their results. The adapter keeps its own context and casts it to Activity on click, so it must
 * be built with an Activity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.club.activity.ActivityTopicDetail;
import com.kakao.club.activity.ActivityWebView;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.post.SimplePostRecordInfoVO;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.UrlSecurityUtil;

/**
 * 公共帖子消息
 */
public class OfficialPostAdapter extends AbstractAdapter<SimplePostRecordInfoVO> {
    /**
     * Context kept by this adapter, used to inflate rows, read strings and start screens.
     */
    private Context context;

    public OfficialPostAdapter(Context context, Handler handler) {
        super(context, handler);
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // The holder is created only together with a new view, and a recycled view is expected to
        // carry it as its tag.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_index_body_system_detail, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        SimplePostRecordInfoVO mData = getItem(position);

        // createTime is shown as given, with no formatting.
        viewHolder.tvTime.setText(mData.createTime);
        String topStr = "";
        int colorCl = 0;
        // Pairs 211/221, 212/222, 213/223 and 214/224 share a prefix and colour, and 320 has its
        // own. Any other type, including 241 to 244, keeps an empty prefix and colour 0.
        switch (mData.postType) {
            case 211://官网公告
            case 221://直营公告
                topStr = context.getString(R.string.club_system_notice);
                colorCl = R.color.club_system_notice_cl;
                break;
            case 212:
            case 222:
                topStr = context.getString(R.string.club_system_hothouse);
                colorCl = R.color.club_system_hothouse_cl;
                break;
            case 213:
            case 223:
                topStr = context.getString(R.string.club_system_message);
                colorCl = R.color.club_system_message_cl;
                break;
            case 214:
            case 224:
                topStr = context.getString(R.string.club_system_activity);
                colorCl = R.color.club_system_activity_cl;
                break;
            case 320://讨论区
                topStr = context.getString(R.string.club_system_talk);
                colorCl = R.color.club_system_talk_cl;
                break;
        }
        //带类型前缀的标题，前缀单独着色
        if (StringUtil.isNull(topStr)) {
            viewHolder.tvContent.setText(mData.title);
        } else {
            // For postType 212 and title "T", the text becomes the hothouse label, a space, then
            // "T", with only the leading label recoloured.
            viewHolder.tvContent.setText(FaceConversionUtil.getFirstStrChangeColor(context, topStr + " " + mData.title, topStr, colorCl, 0));
        }
        // A thumbnail loads only when the list is non-empty and its first thumbUrl is set.
        // Otherwise a null load clears the previous image and de_pic is shown as the background.
        if (StringUtil.isListNoNull(mData.imageList) && mData.imageList.get(0).thumbImageUrl != null) {
            ImageLoaderUtils.loadImageDefault(mData.imageList.get(0).thumbImageUrl, viewHolder.ivSystemImg, R.drawable.de_pic);
        } else {
            ImageLoaderUtils.loadImageNoDefault(null, viewHolder.ivSystemImg);
            viewHolder.ivSystemImg.setBackgroundResource(R.drawable.de_pic);
        }
        // Rebound on each bind so the click uses this row's item.
        viewHolder.rvMain.setOnClickListener(new LvButtonListener(mData, position));
        return view;
    }

    /**
     * 按钮点击事件
     */
    class LvButtonListener implements View.OnClickListener {
        private SimplePostRecordInfoVO data;
        private int position;

        LvButtonListener(SimplePostRecordInfoVO data, int position) {
            this.data = data;
            this.position = position;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            int id = view.getId();
            // Only taps on the row container are handled.
            if (id == R.id.rvMain) {
                // Types 211 to 214, 221 to 224 and 241 to 244 open a page or a post. Type 320
                // opens a topic, and any other type does nothing.
                switch (data.postType) {
                    case 211://官网公告
                    case 212:
                    case 213:
                    case 214:
                    case 221://直营公告
                    case 222:
                    case 223:
                    case 224:
                    case 241:
                    case 242:
                    case 243:
                    case 244:
                        // noticePattern 3 opens contentUrl in a web view, which needs contentUrl
                        // to be non-null. Every other pattern opens the post detail screen.
                        if (data.noticePattern == 3){
                            //补全协议头后打开网页
                            String url = data.contentUrl;
                            String newUrl;
                            if (url.startsWith("http://") || url.startsWith("https://")) {
                                newUrl = url;
                            } else {
                                newUrl = "http://" + url;
                            }
                            ActivityWebView.start((Activity) context, UrlSecurityUtil.getSafeAkUrl(newUrl), "");
                        }else {
                            Intent intent = new Intent(context, ActivityPostDetail.class);
                            intent.putExtra("id", data.postGid);
                            // The position extra is -1, and the request code 1 routes the result
                            // back to the host Activity.
                            intent.putExtra("position", -1);
                            ((Activity) context).startActivityForResult(intent, 1);
                        }
                        break;
                    case 320://讨论区
                        // The topic screen gets isTopic true, the title, and postGid passed as
                        // talkType.
                        Intent intent = new Intent(context, ActivityTopicDetail.class);
                        intent.putExtra("isTopic", true);
                        intent.putExtra("title", data.title);
                        intent.putExtra("talkType", data.postGid);
                        ((Activity) context).startActivityForResult(intent, 1);
                        break;
                }
            }
        }

    }

    /**
     * 为了ListView的优化，使用ViewHolder加载图片
     */
    private static class ViewHolder {
        RelativeLayout rvMain;
        ImageView ivSystemImg;
        TextView tvContent;
        TextView tvTime;

        /**
         * Each id must exist in item_index_body_system_detail, and the casts fix the widget types
         * the layout must use.
         */
        public ViewHolder(View view) {
            ivSystemImg = (ImageView) view.findViewById(R.id.ivSystemImg);
            tvContent = (TextView) view.findViewById(R.id.tvContent);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            rvMain = (RelativeLayout) view.findViewById(R.id.rvMain);
        }
    }

}
