/*
 * Footer view inflated from R.layout.foot_addphone_layout whose whole root acts as one click
 * target set through setOnFootClickLis.
 */
package com.alvevan.loop.widget.ownview.contacts.customer;

import android.content.Context;
import android.view.View;

import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.alvevan.loop.R;

public class AddCustomerFootLayout extends BaseHolderView {
    @Override
    public View createView(Context context) {
        View rootView = View.inflate(context, R.layout.foot_addphone_layout, null);
        setRootView(rootView);
        return rootView;
    }

    @Override
    public void setRootView(View rootView) {
        super.setRootView(rootView);
    }

    /**
     * Uses rootView, which exists only after createView or setRootView has run, so call this
     * afterwards.
     */
    public void setOnFootClickLis(View.OnClickListener onClickListener) {
        AbViewUtil.setOnclickLis(rootView, onClickListener);
    }
}
