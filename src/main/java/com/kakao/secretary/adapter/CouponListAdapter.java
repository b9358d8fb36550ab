/*
 * Binds coupon rows, setting title and subtitle and styling a status tag by the coupon's status
 * code. Status also decides whether the arrow is shown and whether tapping the row is forwarded to
 * the adapter listener. Every bind builds a fresh tag background and sets or clears the click
 * listener, so recycled rows carry nothing over from an earlier coupon.
 */
package com.kakao.secretary.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.R;
import com.kakao.secretary.model.CouponItemBean;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class CouponListAdapter extends CommonRecyclerviewAdapter<CouponItemBean> {
    public CouponListAdapter(Context context) {
        super(context, R.layout.item_coupon_list);
    }

    @Override
    protected void convert(final ViewRecycleHolder holder, CouponItemBean item, int position) {
        TextView tvTag = (TextView) holder.getView(R.id.tv_tag);
        holder.setText(R.id.tv_title,item.getCouponTitle());
        holder.setText(R.id.tv_content,item.getSubTitle());

        // Status 1 shows "已使用" (used) in orange with the arrow visible. The tag background has a
        // 2f corner radius, a 2-wide orange stroke and a lighter orange fill.
        if (item.getStatus() == 1){
            holder.setVisible(R.id.rl_arrow,true);
            tvTag.setText("已使用");
            tvTag.setTextColor(mContext.getResources().getColor(R.color.sys_orange_3));
            Drawable drawable = new AbDrawableUtil()
                    .setCornerRadii(2f)
                    .setStroke(2, R.color.sys_orange_3)
                    .setBackgroundColor(R.color.sys_orange_4).build();
            tvTag.setBackground(drawable);

        }else if (item.getStatus() == 2){
            holder.setVisible(R.id.rl_arrow,true);
            tvTag.setText("使用中");
            tvTag.setTextColor(mContext.getResources().getColor(R.color.sys_blue));
            Drawable drawable = new AbDrawableUtil()
                    .setCornerRadii(2f)
                    .setStroke(2, R.color.sys_blue)
                    .setBackgroundColor(R.color.sys_blue_4).build();
            tvTag.setBackground(drawable);
        }else {
            // Any other status, such as -1, 0 or 3, lands here with the green "未使用" (unused) tag
            // and a hidden arrow.
            holder.setVisible(R.id.rl_arrow,false);
            tvTag.setText("未使用");
            tvTag.setTextColor(mContext.getResources().getColor(R.color.sys_green));
            Drawable drawable = new AbDrawableUtil()
                    .setCornerRadii(2f)
                    .setStroke(2, R.color.sys_green)
                    .setBackgroundColor(R.color.sys_green_2).build();
            tvTag.setBackground(drawable);
        }
        // Only -1 and 0 get a null listener. A status such as 3 shows the green tag but stays
        // clickable. Passing null instead of skipping the call matters because holders are reused,
        // and a row from a clickable coupon would otherwise keep its listener.
        if (item.getStatus() == -1 || item.getStatus() == 0){
            AbViewUtil.setOnclickLis(holder.getView(R.id.rl_main), null);
        }else {
            AbViewUtil.setOnclickLis(holder.getView(R.id.rl_main), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Reports the click to the GrowingIO agent, then forwards it. The adapter
                    // listener is looked up at click time, so a listener set after binding still
                    // receives it.
                    VdsAgent.onClick(this, view);
                    if (getAdapterListener() != null){
                        getAdapterListener().onclick(R.id.rl_main,holder);
                    }
                }
            });
        }

    }


}
