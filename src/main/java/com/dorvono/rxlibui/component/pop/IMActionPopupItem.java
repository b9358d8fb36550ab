/*
 * Mutable data holder for one row of the popup menus; its public fields are read directly by
 * adapters such as PopActionAdapter. A check mark appears only when mItemSelected and
 * mShowSelectedMark are both set, and isEnable decides the text colour there.
 */
package com.dorvono.rxlibui.component.pop;

import android.graphics.drawable.Drawable;

/**
 * 弹出菜单（IMButtomPopup 底部菜单、IMTitlePopup 下拉菜单）中的一项。
 */
public class IMActionPopupItem {

    /**
     * 显示的文字（可带样式）。
     */
    public CharSequence mTitle;
    /**
     * 图标，可为 null。
     */
    public Drawable mDrawable;
    /**
     * 是否为当前选中项。
     */
    public boolean mItemSelected;
    /**
     * 调用方自定义的值，点击回调时用来区分是哪一项。
     */
    public int mItemValue;
    /**
     * 选中时是否在右侧显示勾选标记。
     */
    public boolean mShowSelectedMark;
    /**
     * 是否可点；不可点的项点击后不回调。
     */
    public boolean isEnable = true;

    /**
     * @param title            文字
     * @param selected         是否选中
     * @param itemValue        自定义值
     * @param showSelectedMark 选中时是否显示勾选标记
     */
    public IMActionPopupItem(CharSequence title, boolean selected, int itemValue, boolean showSelectedMark) {
        this.mTitle = title;
        this.mItemSelected = selected;
        this.mItemValue = itemValue;
        this.mShowSelectedMark = showSelectedMark;
    }

    /**
     * Icon row: the selection fields keep their defaults (not selected, no mark) and isEnable
     * stays true.
     */
    public IMActionPopupItem(Drawable drawable, CharSequence title, int itemValue) {
        this.mDrawable = drawable;
        this.mTitle = title;
        this.mItemValue = itemValue;
    }

    /**
     * Plain text row that is neither selected nor marked.
     */
    public IMActionPopupItem(CharSequence title, int itemValue) {
        this(title, false, itemValue, false);
    }

    public boolean isSelected() {
        return mItemSelected;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public int getItemValue() {
        return mItemValue;
    }
}
