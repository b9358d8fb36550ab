/*
 * Called after each tag click the layout handles, with the layout and a fresh copy of the selected
 * positions in ascending order.
 */
package com.dorvono.dorvono.component.flowlayout;

import java.util.List;

/**
 * 标签选中状态变化，selectedList 为当前选中的位置（从小到大）。
 */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
