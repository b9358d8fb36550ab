/*
 * Holds fixed values for a CustomTabEntity apart from the big-icon flag, which is set after
 * construction and read by CommonTabLayout on each selection update.
 */
package com.dorvono.rxlibui.component.tablayout.widget;

import com.dorvono.rxlibui.component.tablayout.listener.CustomTabEntity;

/**
 * 底部标签：标题、选中 / 未选中的网络图标地址（可为空串）和本地图标。
 */
public class TabEntity implements CustomTabEntity {

    private final String title;
    private final String selectedIconUrl;
    private final String unSelectedIconUrl;
    private final int selectedIcon;
    private final int unSelectedIcon;
    /**
     * Read only when CommonTabLayout updates selection, so a change shows on the next tab switch
     * or rebuild.
     */
    private boolean bigSelectedIcon;

    /**
     * Icon URLs may be empty strings; CommonTabLayout then uses the local resource ids, and an id
     * of 0 shows no icon.
     */
    public TabEntity(String title, String selectedIconUrl, String unSelectedIconUrl, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIconUrl = selectedIconUrl;
        this.unSelectedIconUrl = unSelectedIconUrl;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    /**
     * 选中时显示放大的图标（如中间的突出按钮）。
     */
    public void setBigSelectedIcon(boolean bigSelectedIcon) {
        this.bigSelectedIcon = bigSelectedIcon;
    }

    @Override
    public boolean isBigSelectedIcon() {
        return bigSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }

    @Override
    public String getTabSelectedIconUrl() {
        return selectedIconUrl;
    }

    @Override
    public String getTabUnselectedIconUrl() {
        return unSelectedIconUrl;
    }
}
