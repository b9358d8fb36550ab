/*
 * A picker entry that pairs a display name with an id; getText and toString both return the name,
 * so picker and list widgets show the same label. Being Serializable with only String fields, it
 * can be passed in a Bundle or Intent.
 */
package com.dorvono.rxlibui.component.pickview.commonpicker;

import com.dorvono.rxlibui.component.pickview.view.PickerItem;

import java.io.Serializable;

/**
 * 通用选择器的一项：名称（显示）+ id（回传）。
 */
public class CommonModel implements PickerItem, Serializable {

    public String name;
    public String id;

    public CommonModel() {
    }

    public CommonModel(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
