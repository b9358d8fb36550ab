/*
 * Holds one selectable option as a display text plus an id, fulfils PickerItem, and implements
 * Serializable so instances can be written by standard Java serialization.
 */
package com.dorvono.rxlibui.component.pickview.view;

import java.io.Serializable;

/**
 * 通用的选项：显示文字 + id。
 */
public class CommonPickItem implements PickerItem, Serializable {

    private String text;
    private String id;

    public CommonPickItem(String text, String id) {
        this.text = text;
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the display text, so anything that renders the item through toString shows its
     * label.
     */
    @Override
    public String toString() {
        return text;
    }
}
