/*
 * Callbacks that both tab layouts fire on a user tab click, one for a new tab and one for the
 * already-current tab.
 */
package com.dorvono.rxlibui.component.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
