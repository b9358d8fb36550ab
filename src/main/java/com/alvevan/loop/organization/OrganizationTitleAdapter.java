/*
 * Binds the breadcrumb row. Each crumb shows its name in the link color with the status icon,
 * except the last crumb, which is shown in grey and hides the icon to mark the current department.
 */
package com.alvevan.loop.organization;

import android.content.Context;
import android.view.View;

import com.kakao.common.xRecycleView.CommonAdapter;
import com.kakao.common.xRecycleView.ViewHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.organization.bean.LinkOrgVO;

public class OrganizationTitleAdapter extends CommonAdapter<LinkOrgVO> {
    public OrganizationTitleAdapter(Context context) {
        super(context, R.layout.layout_organization_title_item);
    }

    @Override
    public void convert(ViewHolder holder, LinkOrgVO linkOrgVO) {
        holder.setText(R.id.tv_name, linkOrgVO.getOrgName());

        // Color and icon are set for every crumb before the last-item check, because holders are
        // reused as the path grows and shrinks.
        holder.setTextColorRes(R.id.tv_name, R.color.cl_2187d2);
        View view = holder.getView(R.id.iv_status);
        view.setVisibility(View.VISIBLE);

        if(holder.getmItemPosition() == getItemCount() - 1) {
            holder.setTextColorRes(R.id.tv_name, R.color.cl_9c9d9d);
            view.setVisibility(View.INVISIBLE);
        }
    }
}
