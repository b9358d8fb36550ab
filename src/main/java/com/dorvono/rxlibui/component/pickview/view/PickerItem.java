/*
 * Minimal read-only contract shared by picker entries, implemented by CommonPickItem.
 */
package com.dorvono.rxlibui.component.pickview.view;

/**
 * 选择器中的一项：id 用于回传，text 用于显示。
 */
public interface PickerItem {
    String getId();

    String getText();
}
