/*
 * Plain holder grouping one label type's options, or the settings of a single input; fields are
 * set and read through getters and setters with no checks.
 */
package com.kakao.secretary.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 同一类别（type）的标签：选项型的各个选项，或输入 / 地址型本身（id、单位、输入类型）
 */
public class SortedAllLabel {
    private String id;
    private String type;
    private String customType;
    private String unit;
    private String inputType;
    /**
     * Starts as an empty list, so getLabels gives a list callers can add to without a null check,
     * unless setLabels replaced it with null.
     */
    private List<LabelBean> labels = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    /**
     * Returns the live list, so additions by a caller land in this object.
     */
    public List<LabelBean> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelBean> labels) {
        this.labels = labels;
    }
}
