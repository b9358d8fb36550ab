/*
 * Generic adapter that shows one avatar view per selected user, whatever the list's element type.
 * Each bind checks the runtime class: LinkOrgUserVO supplies avatar URL and real name, and
 * SocialNetworkVO supplies only a name. Items of any other class are not bound.
 */
package com.alvevan.loop.adapter;

import android.content.Context;

import com.kakao.club.vo.LinkOrgUserVO;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.SocialNetworkVO;
import com.alvevan.loop.widget.UserHeadImageView;

public class UserSelectHeadAdapter<T> extends MultiItemTypeRecyclerAdapter<T> {

    public UserSelectHeadAdapter(Context context) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            // Every item uses the same head layout.
            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_select_user_head;
            }

            @Override
            public void convert(ViewRecycleHolder holder, T item, int position) {
                UserHeadImageView img_pic = holder.getView(R.id.img_pic);

                if (item instanceof LinkOrgUserVO) {
                    LinkOrgUserVO userVO = (LinkOrgUserVO) item;
                    img_pic.setUrl(userVO.getUserAvatar(), userVO.getRealName(), true);
                } else if (item instanceof SocialNetworkVO) {
                    SocialNetworkVO vo = (SocialNetworkVO) item;
                    // No avatar URL is available for this type, so the view gets an empty URL and
                    // only the name.
                    img_pic.setUrl("", vo.getName(),true);
                }
            }
        });
    }
}
