/*
 * Serializable holder for one customer label and its value, read and written only through getters
 * and setters with no checks; the fixed serialVersionUID keeps Java serialization from rejecting a
 * stored copy because a computed id changed.
 */
package com.kakao.secretary.model;

import java.io.Serializable;

/**
 * 客户标签（customType: SELECT_STANDARD 选项 / INPUT_TEXT 输入 / SELECT_ADDRESS 地址；type 为标签类别名）
 */
public class CustomerLabelItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /**
     * The value is plain text whatever customType says, so an option, typed text or address all
     * arrive as a String, possibly null.
     */
    private String value;
    private String type;
    private String customType;
    private String fieldType;
    /**
     * Both sort keys default to 0 when unset, so an unsorted label ties with one whose key really
     * is 0.
     */
    private int typeSort;
    private int groupSort;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public int getTypeSort() {
        return typeSort;
    }

    public void setTypeSort(int typeSort) {
        this.typeSort = typeSort;
    }

    public int getGroupSort() {
        return groupSort;
    }

    public void setGroupSort(int groupSort) {
        this.groupSort = groupSort;
    }
}
