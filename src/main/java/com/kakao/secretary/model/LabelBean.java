/*
 * Picker entry for one option: getText returns name, so the picker shows the name while getId
 * hands back the id; the two are stored independently and either may be null.
 */
package com.kakao.secretary.model;

import com.dorvono.rxlibui.component.pickview.view.PickerItem;

/**
 * 选项型标签的一个选项，作为选择器的一项（id 回传，name 显示）。
 */
public class LabelBean implements PickerItem {
    private String id;
    private String name;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getText() {
        return name;
    }
}
