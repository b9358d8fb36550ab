/*
 * Binds UserVO search results into the same club_item_my_friend layout as the friend list, showing
 * avatar, real name and company name. No data list is passed to the constructor.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.club.vo.UserVO;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

/**
 * 我的@好友搜索列表
 */
public class MyAtFriendSearchAdapter extends CommonRecyclerviewAdapter<UserVO> {
    public MyAtFriendSearchAdapter(Context context) {
        super(context, R.layout.club_item_my_friend);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, final UserVO user, int position) {
        // 头像
        final ImageView img_head = (ImageView) holder.getView(R.id.img_head);
        // 名字
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        // 地址
        TextView tv_address = (TextView) holder.getView(R.id.tv_address);

        // The avatar comes from getUserAvatar, and the company name fills the tv_address view.
        ImageLoaderUtils.loadUserImage(user.getUserAvatar(), img_head);
        tv_name.setText(user.getRealName());
        tv_address.setText(user.getCompanyName());
    }

}
