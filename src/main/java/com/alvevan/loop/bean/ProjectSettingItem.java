/*
 * Maps one choice of a configurable project field to a numeric code and a display name.
 */
package com.alvevan.loop.bean;

/**
 * One choice inside a configurable project field (ProjectSetting.containsFields).
 */
public class ProjectSettingItem {

    /** 业务类型等按编码提交的值 */
    private int fieldCode;
    /**
     * Name shown to the user for the choice whose code is fieldCode.
     */
    private String fieldName;

    public int getFieldCode() {
        return fieldCode;
    }

    public void setFieldCode(int fieldCode) {
        this.fieldCode = fieldCode;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}
