package com.alvevan.loop.widget.projectdynamic;

/**
 * Each value is the integer UI type carried by an item. DynamicView.refresh builds no view for
 * ADDRESS.
 */
public enum DynamicType {

    SINGLE_SELECT(0),//单选
    MUL_SELECT(1),//多选
    SINGLE_NUMBER(2),//单个数字输入框
    SINGLE_INPUT(3),//单个输入框
    MUL_INPUT(4), //多个输入框
    PIC(5),//图片
    ADDRESS(6),//地址
    HOUSE_TYPE(7);//户型

    private int value;

    DynamicType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
