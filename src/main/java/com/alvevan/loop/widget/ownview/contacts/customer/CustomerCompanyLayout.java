/*
 * Read-only block, inflated from R.layout.view_customer_layout, that shows a contact's company
 * name and position and hides itself when there is no company data.
 */
package com.alvevan.loop.widget.ownview.contacts.customer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.CustomerCompanyVO;
import com.alvevan.loop.bean.get.SocialNetworkVO;

public class CustomerCompanyLayout extends BaseHolderView {
    private TextView tv_company_name;
    private TextView tv_company_position;

    @Override
    public View createView(Context context) {
        View rootView = View.inflate(context, R.layout.view_customer_layout, null);
        setRootView(rootView);
        return rootView;
    }

    @Override
    public void setRootView(View rootView) {
        super.setRootView(rootView);
        tv_company_name = AbViewUtil.findView(rootView, R.id.tv_company_name);
        tv_company_position = AbViewUtil.findView(rootView, R.id.tv_company_position);
    }

    /**
     * Only the first entry of the company list is shown. Visibility is set on every call, so a
     * block hidden by an earlier call reappears when data arrives. The VO itself must not be null,
     * because it is dereferenced before any check.
     */
    public void setCompanyData(SocialNetworkVO socialNetworkVO) {
        if (AbPreconditions.checkNotEmptyList(socialNetworkVO.getCustomerCompanyVOList())) {
            rootView.setVisibility(View.VISIBLE);
            CustomerCompanyVO companyVO = socialNetworkVO.getCustomerCompanyVOList().get(0);
            tv_company_name.setText(companyVO.getCompanyName());
            tv_company_position.setText(companyVO.getPosition());
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

}
