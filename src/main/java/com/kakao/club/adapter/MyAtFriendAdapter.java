/*
 * Binds @-able friend records into club_item_my_friend rows showing avatar, name and company name.
 * The layout is fixed in the constructor, and no data list is passed in.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.club.vo.AtRecordVO;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

/**
 * 我的@好友列表
 */
public class MyAtFriendAdapter extends CommonRecyclerviewAdapter<AtRecordVO> {
    public MyAtFriendAdapter(Context context) {
        super(context, R.layout.club_item_my_friend);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, final AtRecordVO atRecordVO, int position) {
        // 头像
        final ImageView img_head = (ImageView) holder.getView(R.id.img_head);
        // 名字
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        // 地址
        TextView tv_address = (TextView) holder.getView(R.id.tv_address);

        // The company name goes into the view with id tv_address.
        ImageLoaderUtils.loadUserImage(atRecordVO.getImage(), img_head);
        tv_name.setText(atRecordVO.getName());
        tv_address.setText(atRecordVO.getCompanyName());

    }
}
