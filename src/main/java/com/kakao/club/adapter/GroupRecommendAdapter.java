/*
 * Shows recommended circles as rows with a background image and a title. getExView inflates
 * item_circle_recommend through the inherited inflater only for a new row and keeps a ViewHolder
 * in its tag. Each call binds the ClubgroupVO at that position.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.club.vo.group.ClubgroupVO;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

/**
 * 圈子推荐
 */
public class GroupRecommendAdapter extends AbstractAdapter<ClubgroupVO> {

    public GroupRecommendAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup container) {
        ViewHolder vh = null;
        // Only new rows are inflated; recycled rows reuse the holder stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_circle_recommend, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        ClubgroupVO clubgroupVO = getItem(position);
        // de_pic is the default image for this load.
        ImageLoaderUtils.loadImageDefault(clubgroupVO.backgroundImage, vh.ivCircle, R.drawable.de_pic);
        vh.tvCircleName.setText(clubgroupVO.title);

        return convertView;
    }

    /**
     * Holds the circle image and name views, found once per inflated row.
     */
    private static class ViewHolder {
        ImageView ivCircle;
        TextView tvCircleName;
        TextView tvParticiCount;

        public ViewHolder(View v) {
            ivCircle = (ImageView) v.findViewById(R.id.iv_circle);
            tvCircleName = (TextView) v.findViewById(R.id.tv_circle_name);
        }
    }
}
