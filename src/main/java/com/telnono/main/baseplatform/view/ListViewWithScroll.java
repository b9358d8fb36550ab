/*
 * Changes only the height measurement of ListView and leaves width and all other behaviour to the
 * parent class.
 */
package com.telnono.main.baseplatform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Description: 解决ListView在ScrollView只显示一行的问题
 */
public class ListViewWithScroll extends ListView {

    public ListViewWithScroll(Context context) {
        super(context);
    }

    public ListViewWithScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewWithScroll(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a very large size lets the list measure every row. The shift by 2
        // keeps the size within the 30 bits MeasureSpec reserves for size, since its top 2 bits
        // hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
