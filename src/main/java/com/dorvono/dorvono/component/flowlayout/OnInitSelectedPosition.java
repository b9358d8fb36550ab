/*
 * FlowTagLayout calls this for each position on every rebuild; returning true selects that tag at
 * the start.
 */
package com.dorvono.dorvono.component.flowlayout;

/**
 * FlowTagLayout 的适配器实现它，告诉布局哪些位置一开始是选中的。
 */
public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
