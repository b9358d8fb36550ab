/*
 * Binds topic records to list rows. A first row with no postGid is shown as a "new topic" entry
 * with a fixed icon. Every other row loads the topic's home image with Glide and shows the
 * formatted title, participant count and an optional column tag. The content preview is built in a
 * Runnable posted to the content TextView, so the view's width is known when the text is
 * ellipsized. The holder keeps that Runnable so a recycled row can cancel it before rebinding.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.topic.PostTopicRecordVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

public class TopicListAdapter extends AbstractAdapter<PostTopicRecordVO> {


    /**
     * Defaults to true, and the two-argument constructor lets callers hide the divider under the
     * last row.
     */
    private boolean hasBottomDivider = true;

    public TopicListAdapter(Context context) {
        super(context);
    }

    public TopicListAdapter(Context context, boolean hasBottomDivider) {
        super(context);
        this.hasBottomDivider = hasBottomDivider;

    }


    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {

        final PostTopicRecordVO data = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Cancels the preview task queued by a previous bind of this view, which would otherwise
        // write the old topic's text into the reused row.
        if (holder.contentTask != null) {
            holder.tvContent.removeCallbacks(holder.contentTask);
            holder.contentTask = null;
        }
        String url = "";
        // Only position 0 with an empty postGid gets the "new topic" layout; any other row without
        // a postGid is bound as a normal topic.
        if (position == 0 && StringUtil.isNullOrEmpty(data.postGid)) {
            holder.tvTitle.setText(data.title);
            holder.tvParticiCount.setText(context.getString(R.string.new_topic));
            // The content is cleared and no task is posted, so a reused row shows no stale
            // preview.
            holder.tvContent.setText("");
            holder.ivTopic.setImageResource(R.drawable.ico_newtopic);
            holder.tvChannelTag.setVisibility(View.INVISIBLE);
        } else {
            // url stays empty when there is no home image, and getNotNullString covers a null
            // imageUrl; either way the xg_default drawable stands in.
            if (data.homeImage != null) {
                url = data.homeImage.imageUrl;
            }
            Glide.with(BaseLibConfig.getContext()).asBitmap()
                    .load(StringUtil.getNotNullString(url)).placeholder(R.drawable.xg_default).error(R.drawable.xg_default)
                    .fitCenter().into(holder.ivTopic);
            holder.tvTitle.setText(context.getString(R.string.topic_name_format, data.title));
            // Deferred because getWidth() is 0 until the view has been laid out.
            holder.contentTask = new Runnable() {
                @Override
                public void run() {
                    // An empty content falls back to the title as the preview.
                    if (StringUtil.isNullOrEmpty(data.content)) {
                        holder.tvContent.setText(data.title);
                    } else {
                        CharSequence content = FaceConversionUtil.getFaceOnlyText(context, data.content);
                        // The available width is the view width minus horizontal padding. For
                        // example, a width of 600 with 20 padding on each side gives 560 px, and
                        // the text is cut with an ellipsis at the end to fit.
                        CharSequence charSequence = TextUtils.ellipsize(content, holder.tvContent.getPaint(), holder.tvContent.getWidth() - holder.tvContent.getPaddingRight()
                                - holder.tvContent.getPaddingLeft(), TextUtils.TruncateAt.END);
                        holder.tvContent.setText(charSequence);
                    }
                }
            };
            holder.tvContent.post(holder.contentTask);

            holder.tvParticiCount.setText(context.getString(R.string.people_have_participated, data.postCount));
            if (data.columnInfo != null && !StringUtil.isNullOrEmpty(data.columnInfo.title)) {
                holder.tvChannelTag.setText(data.columnInfo.title);
                holder.tvChannelTag.setVisibility(View.VISIBLE);
            } else {
                holder.tvChannelTag.setVisibility(View.INVISIBLE);
            }

        }
        // With 5 items, only position 4 gets the bottom divider, and only when hasBottomDivider is
        // set, while positions 0–3 get the middle divider.
        holder.bottomDivider.setVisibility(position == getCount() - 1 && hasBottomDivider ? View.VISIBLE : View.GONE);
        holder.middleDivider.setVisibility(position != getCount() - 1 ? View.VISIBLE : View.GONE);

        return convertView;
    }


    private static class ViewHolder {
        private ImageView ivTopic;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvParticiCount;
        private TextView tvChannelTag;
        private View middleDivider;
        private View bottomDivider;
        /**
         * The pending preview task for this row, kept so the next bind can remove it.
         */
        private Runnable contentTask;

        public ViewHolder(View convertView) {
            ivTopic = (ImageView) convertView.findViewById(R.id.iv_topic_image);
            tvTitle = (TextView) convertView.findViewById(R.id.tv_topic_title);
            tvContent = (TextView) convertView.findViewById(R.id.tv_topic_shortcut);
            tvParticiCount = (TextView) convertView.findViewById(R.id.tv_attend_count);
            tvChannelTag = (TextView) convertView.findViewById(R.id.tv_channel_tag);
            middleDivider = convertView.findViewById(R.id.middle_divider);
            bottomDivider = convertView.findViewById(R.id.bottom_divider);

        }

    }
}
