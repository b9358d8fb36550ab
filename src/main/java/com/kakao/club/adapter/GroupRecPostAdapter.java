/*
 * Shows a list of posts in a plain BaseAdapter. Each row has the owner's name and company, an
 * avatar, the title rendered by FaceConversionUtil, and at most one thumbnail. getView reuses rows
 * through a ViewHolder stored in the view tag. Every field is written on each bind so recycled
 * rows never show stale values.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.collection.MyCollectionPostRecordVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.view.RoundImageView;

import java.util.List;

public class GroupRecPostAdapter extends BaseAdapter {
    private Context context;

    /**
     * The caller's list is kept by reference. getCount and getItem read it directly, so a later
     * change to it shows once the adapter is refreshed.
     */
    private List<MyCollectionPostRecordVO> postList;

    public GroupRecPostAdapter(Context context, List<MyCollectionPostRecordVO> postList) {
        this.context = context;
        this.postList = postList;
    }

    @Override
    public int getCount() {
        return postList.size();
    }

    @Override
    public Object getItem(int position) {
        return postList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_post_recommend, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyCollectionPostRecordVO record = (MyCollectionPostRecordVO) getItem(position);
        // Without ownerInfo the name and company are cleared and a null avatar URL is loaded, so a
        // recycled row drops the previous owner.
        if (record.ownerInfo != null) {
            holder.tvName.setText(record.ownerInfo.getShowName());
            // The company is wrapped in parentheses; companyName "X" shows "(X)".
            holder.tvCompany.setText("(" + record.ownerInfo.companyName + ")");
            ImageLoaderUtils.loadUserImage(record.ownerInfo.headImageUrl, holder.ivAvatar);
        } else {
            holder.tvName.setText("");
            holder.tvCompany.setText("");
            ImageLoaderUtils.loadUserImage(null, holder.ivAvatar);
        }
        // The title is rendered together with atBrokerList so that mentioned brokers are included
        // in the text.
        holder.tvPostContent.setText(FaceConversionUtil.getPostText(context, record.title, record.atBrokerList));
        // Only the first image's thumbnail is shown. de_pic is used while loading and on failure,
        // and the view is hidden when the list is empty.
        if (StringUtil.isListNoNull(record.imageList)) {
            holder.ivPostImage.setVisibility(View.VISIBLE);

            Glide.with(BaseLibConfig.getContext())
                    .load(record.imageList.get(0).thumbImageUrl)
                    .placeholder(R.drawable.de_pic)
                    .error(R.drawable.de_pic)
                    .fitCenter()
                    .into(holder.ivPostImage);
        }else{
            holder.ivPostImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Static holder that caches the five child views of item_group_post_recommend.
     */
    private static class ViewHolder {
        public ImageView ivPostImage;
        public TextView tvPostContent;
        public RoundImageView ivAvatar;
        public TextView tvName;
        public TextView tvCompany;

        public ViewHolder(View v) {
            ivPostImage = (ImageView) v.findViewById(R.id.iv_post_image);
            tvPostContent = (TextView) v.findViewById(R.id.tv_post_content);
            ivAvatar = (RoundImageView) v.findViewById(R.id.iv_avatar);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvCompany = (TextView) v.findViewById(R.id.tv_company);
        }
    }
}
