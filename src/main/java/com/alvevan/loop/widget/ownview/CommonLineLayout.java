/*
 * Inflates the common row line layout as this holder's root view and lets callers set that view's
 * left margin.
 */
package com.alvevan.loop.widget.ownview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvono.dorvono.customview.baseviewhold.BaseViewHoldModle;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.alvevan.loop.R;

public class CommonLineLayout extends BaseViewHoldModle {

    @Override
    public View createView(Context context) {
        View view = View.inflate(context, R.layout.commom_row_line_layout,null);
        setRootView(view);
        return view;
    }

    /**
     * left is in dp and converted to px, and top, right and bottom become 0. The root must already
     * hold LinearLayout.LayoutParams, or the cast fails.
     */
    public void setMargin(int left){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)rootView.getLayoutParams();
        layoutParams.setMargins(AbScreenUtil.dip2px(left),0,0,0);
    }

}
