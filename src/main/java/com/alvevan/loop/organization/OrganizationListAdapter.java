/*
 * Renders the mixed organization rows used by both the home fragment and the detail screen,
 * picking a layout from each row's type. Own organizations and departments share the department
 * layout, the two label types have their own layouts, and members use the user row layout. convert
 * fills in data only for own-organization, department and member rows; label rows are shown as
 * inflated.
 */
package com.alvevan.loop.organization;

import android.content.Context;
import android.util.Log;

import com.kakao.common.xRecycleView.MultiItemCommonAdapter;
import com.kakao.common.xRecycleView.MultiItemTypeSupport;
import com.kakao.common.xRecycleView.ViewHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.organization.model.OrganizationMessage;
import com.alvevan.loop.widget.UserHeadImageView;

import java.util.ArrayList;

public class OrganizationListAdapter extends MultiItemCommonAdapter<OrganizationMessage> {
    public OrganizationListAdapter(Context context) {
        super(context, new ArrayList<OrganizationMessage>(), new MultiItemTypeSupport<OrganizationMessage>() {
            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case OrganizationMessage.TYPE_SELF_ORGANIZATION: // own organization
                        return R.layout.layout_organization_department;
                    case OrganizationMessage.TYPE_COMPANY_LABEL: // company label
                        return R.layout.layout_organization_company_label;
                    case OrganizationMessage.TYPE_EMPTY_LABEL: // separator label
                        return R.layout.layout_organization_empty_label;
                    case OrganizationMessage.TYPE_ORGANIZATION_DEPARTMENT: // department
                        return R.layout.layout_organization_department;
                    case OrganizationMessage.TYPE_ORGANIZATION_PEOPLE: // member
                        return R.layout.item_select_user_layout;
                }
                return 0;
            }

            @Override
            public int getItemViewType(int position, OrganizationMessage item) {
                // The row's own type is used as the view type, so getLayoutId receives the same
                // type constants.
                return item.getType();
            }
        });
    }

    @Override
    public void convert(ViewHolder holder, OrganizationMessage organizationMessage) {
        // Any exception while binding is logged instead of crashing the list, and that row stays
        // partly bound. One example is a null payload for the row's type.
        try {
            int viewType = organizationMessage.getType();
            switch (viewType) {
                case OrganizationMessage.TYPE_SELF_ORGANIZATION:
                    convertSelfOrganizationItem(holder, organizationMessage);
                    break;
                case OrganizationMessage.TYPE_ORGANIZATION_PEOPLE:
                    convertOrganizationPeopleItem(holder, organizationMessage);
                    break;
                case OrganizationMessage.TYPE_ORGANIZATION_DEPARTMENT:
                    convertOrganizationDepartmentItem(holder, organizationMessage);
                    break;
            }
        } catch (Exception e) {
            Log.e("Adapter", "Error: " + e);
        }
    }

    @Override
    public void convertCreate(ViewHolder holder) {

    }

    private void convertSelfOrganizationItem(ViewHolder holder, OrganizationMessage item) {
        holder.setText(R.id.name, item.getOwnOrgItem().getOrgString());
        // Own organizations share the department layout but hide the head count.
        holder.setVisible(R.id.number, false);
    }

    private void convertOrganizationDepartmentItem(ViewHolder holder, OrganizationMessage item) {
        holder.setText(R.id.name, item.getLinkOrgVO().getOrgName());
        // The count has to be made visible again here because a recycled holder may have come from
        // an own-organization row that hid it.
        holder.setVisible(R.id.number, true);
        // Shows the department's person count followed by the character 人.
        holder.setText(R.id.number, item.getLinkOrgVO().getOrgPersonNum()+"人");
    }

    private void convertOrganizationPeopleItem(ViewHolder holder, OrganizationMessage item) {
        UserHeadImageView ivUserHead = (UserHeadImageView) holder.getView(R.id.ivUserHead);
        // The avatar view gets both the avatar URL and the member's real name.
        ivUserHead.setUrl(item.getLinkOrgUserVO().getUserAvatar(), item.getLinkOrgUserVO().getRealName());

        holder.setText(R.id.tvUserName, item.getLinkOrgUserVO().getRealName());
        holder.setText(R.id.tvPosition, item.getLinkOrgUserVO().getPosition());
    }
}
