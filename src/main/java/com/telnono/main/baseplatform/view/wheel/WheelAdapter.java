package com.telnono.main.baseplatform.view.wheel;

/**
 * WheelView 的数据
 */
public interface WheelAdapter {

    int getItemsCount();

    /**
     * 第 index 项显示的文字
     */
    String getItem(int index);

    /**
     * 最长一项的字数，-1 表示不限
     */
    int getMaximumLength();
}
