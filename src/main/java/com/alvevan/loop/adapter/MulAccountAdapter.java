/*
 * Binds each TenantItem as an account row with logo, name, an optional to-do badge and an arrow,
 * and marks the row of the tenant the logged-in user belongs to. showMessage is fixed at
 * construction and decides whether badges appear at all. The current tenant's row hides both badge
 * and arrow whatever showMessage says.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.AbUserCenter;
import com.kakao.secretary.view.BadgeView;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.TenantItem;

public class MulAccountAdapter extends CommonRecyclerviewAdapter<TenantItem> {

    private boolean showMessage;

    public MulAccountAdapter(Context context, boolean showMessage) {
        super(context, R.layout.item_mul_account);
        this.showMessage = showMessage;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, TenantItem tenantItem, int position) {
        BadgeView badgeView = (BadgeView) holder.getView(R.id.badge_view);
        ImageView imgLogo = (ImageView) holder.getView(R.id.img_logo);
        ImageView imgArrow = (ImageView) holder.getView(R.id.img_arrow);
        TextView tvCurrent = (TextView) holder.getView(R.id.tv_current);
        AbImageDisplay.display(imgLogo, tenantItem.getLogo());
        holder.setText(R.id.tv_name, tenantItem.getName());
        // The badge shows getTodoCount on a grey background sized with 8dp converted to pixels.
        if (showMessage) {
            badgeView.setBackground(ScreenUtil.dip2px(8), Color.parseColor("#BDBDBD"));
            badgeView.setBadgeCount(tenantItem.getTodoCount());
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
        // A row is current only when the login tag is true, a user exists, and the user's tenant
        // id equals this item's id; otherwise no row is marked. The current row shows its label
        // and hides the badge and arrow.
        if (AbUserCenter.getLoginTag() && AbUserCenter.getUser() != null && AbUserCenter.getUser().getTenantId() == tenantItem.getId()) {
            tvCurrent.setVisibility(View.VISIBLE);
            badgeView.setVisibility(View.GONE);
            imgArrow.setVisibility(View.GONE);
        } else {
            tvCurrent.setVisibility(View.GONE);
            // Other rows restore the badge (per showMessage) and the arrow, because a recycled
            // holder may have last shown the current tenant.
            badgeView.setVisibility(showMessage ? View.VISIBLE : View.GONE);
            imgArrow.setVisibility(View.VISIBLE);
        }
    }

}
