/*
 * Search-customer header holder that inflates its layout, exposes a click hook for the
 * add-customer area and sets the title text; createView must run first so that rootView and
 * tvTitle are bound.
 */
package com.alvevan.loop.widget.ownview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.alvevan.loop.R;

public class SeacherCustomerLayout extends BaseHolderView {

    private TextView tvTitle;

    @Override
    public View createView(Context context) {
        View view = View.inflate(context, R.layout.header_search_customer, null);
        setRootView(view);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        return view;
    }

    public void setOnClickAddCustomer(View.OnClickListener onClickListener) {
        // rootView is the field bound through setRootView in createView.
        AbViewUtil.setOnclickLis(rootView.findViewById(R.id.ll_addcustomer), onClickListener);
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }
}
