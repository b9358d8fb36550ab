/*
 * Binds hot topics into RecyclerView items. Each item gets a cover image loaded with Glide, a
 * title formatted through topic_name_format, and a right divider shown only on the last item.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.topic.PostTopicRecordVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.List;

public class HotTopicAdapter extends CommonRecyclerviewAdapter<PostTopicRecordVO> {
    public HotTopicAdapter(Context context, int layoutRes, List<PostTopicRecordVO> dataSource) {
        super(context, layoutRes, dataSource);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, PostTopicRecordVO postTopicRecordVO, int position) {
        // The URL starts empty and is replaced only when homeImage exists. getNotNullString
        // supplies the value when imageUrl is null.
        String url = "";
        if (postTopicRecordVO.homeImage != null) {
            url = StringUtil.getNotNullString(postTopicRecordVO.homeImage.imageUrl);
        }
        // xg_default is shown while loading and on failure.
        Glide.with(BaseLibConfig.getContext())
                .load(url)
                .error(R.drawable.xg_default)
                .placeholder(R.drawable.xg_default)
                .fitCenter()
                .into((ImageView) holder.getView(R.id.iv_topic));
        ((TextView) holder.getView(R.id.tv_topic)).setText(mContext.getString(R.string.topic_name_format, postTopicRecordVO.title));
        // Only the last item shows the divider. With 5 topics, positions 0 to 3 get GONE and
        // position 4 gets VISIBLE.
        holder.getView(R.id.right_divider).setVisibility(position != getDatas().size() - 1 ? View.GONE : View.VISIBLE);
    }
}
