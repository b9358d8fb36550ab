/*
 * Only forwards the three constructors to the common DragGrid, which includes the (Context,
 * AttributeSet) one needed for inflation from XML layouts. All drag behavior comes from the parent
 * class.
 */
package com.kakao.club.view.dragGrid;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 频道管理里可长按拖动排序的格子（拖动见 com.common.support.view.DragGrid）
 */
public class DragGrid extends com.common.support.view.DragGrid {

    public DragGrid(Context context) {
        super(context);
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
