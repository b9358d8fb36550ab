/*
 * Supplies what CommonTabLayout needs for each tab: the title, local icons, optional icon URLs and
 * the big-icon flag read in updateTabSelection.
 */
package com.dorvono.rxlibui.component.tablayout.listener;

/**
 * CommonTabLayout 的一个标签：标题、选中/未选中图标（本地资源），以及可选的网络图标地址。
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();

    /**
     * 选中图标的网络地址，空串表示只用本地资源。
     */
    String getTabSelectedIconUrl();

    /**
     * 未选中图标的网络地址，空串表示只用本地资源。
     */
    String getTabUnselectedIconUrl();

    /**
     * 选中时是否显示放大的图标。
     */
    boolean isBigSelectedIcon();
}
