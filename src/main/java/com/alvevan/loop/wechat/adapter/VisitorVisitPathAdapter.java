/*
 * Renders a share path as a vertical chain of people in list order, with one view delegate for
 * every item. Row 0 starts the chain and hides its connector arrow, while later rows show it. The
 * item's self flag selects the green share style; otherwise the row is a visit, drawn blue at the
 * top of the chain and grey further down.
 */
package com.alvevan.loop.wechat.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.wechat.VisitorVisitPathBean;

public class VisitorVisitPathAdapter extends MultiItemTypeRecyclerAdapter<VisitorVisitPathBean.HouseShareVisitUserDTOSBean> {
    public VisitorVisitPathAdapter(Context context) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<VisitorVisitPathBean.HouseShareVisitUserDTOSBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_visitor_visit_path;
            }

            @Override
            public boolean isForViewType(VisitorVisitPathBean.HouseShareVisitUserDTOSBean item, int position) {
                // Every item uses this single layout.
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, VisitorVisitPathBean.HouseShareVisitUserDTOSBean item, int position) {
                // The arrow links a row to the one above it, so only the first row hides it.
                holder.setVisible(R.id.img_path, position != 0);

                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                ImageView imgHead = (ImageView) holder.getView(R.id.img_head);
                RelativeLayout rlItem = (RelativeLayout) holder.getView(R.id.rl_bg);
                TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                TextView tvOp = (TextView) holder.getView(R.id.tv_op);
                ImageView imgPath = (ImageView) holder.getView(R.id.img_path);

                ImageLoaderUtils.loadImageWithDefault(item.getHeadImgUrl(), imgHead, mContext.getResources().getDrawable(R.drawable.ico_people_male));
                // Formats the creation time as month/day and time, for example "03/07 14:05:09".
                tvTime.setText(AbDateUtil.getStringByFormat(item.getCreateTime(), "MM/dd HH:mm:ss"));
                tvName.setText(item.getNickName());
                // Every branch sets the background, name colour and operation text, so a recycled
                // row never keeps the previous item's style. The arrow image is set only in the
                // self branch and the later-visit branch; at position 0 it is hidden anyway.
                if (item.isSelf()) {
                    rlItem.setBackgroundResource(R.drawable.bg_share_green);
                    imgPath.setImageResource(R.drawable.ico_share_path_green);
                    tvName.setTextColor(mContext.getResources().getColor(R.color.sys_green));
                    tvOp.setText(R.string.sys_share);
                } else {
                    tvOp.setText(R.string.sys_visit);
                    // Within the non-self branch, position 0 is the first visitor in the chain and
                    // gets the blue style, and every later row gets grey.
                    if (position == 0) {
                        rlItem.setBackgroundResource(R.drawable.bg_share_blue);
                        tvName.setTextColor(mContext.getResources().getColor(R.color.sys_blue));
                    } else {
                        rlItem.setBackgroundResource(R.drawable.bg_share_gray);
                        imgPath.setImageResource(R.drawable.ico_share_path_gray);
                        tvName.setTextColor(mContext.getResources().getColor(R.color.sys_grey_2));
                    }
                }

            }
        });
    }
}
