/*
 * Receives the zero-based row index passed by LoopView.settle when a scroll started by touch comes
 * to rest.
 */
package com.dorvono.rxlibui.component.pickview.timepick;

/**
 * LoopView 停在某一项时的回调（只在用户滑动停下后触发，setInitPosition 不触发）。
 */
public interface LoopScrollListener {
    void onItemSelect(int item);
}
