/*
 * Describes one configurable project field (id, display name, key, type code, unit, two int flags
 * and nested items) and offers three static lookups over a list of such settings. Each lookup
 * scans the list in order and stops at the first match. It returns null when nothing matches or
 * its inputs are rejected, so callers must handle null, as the @Nullable marks say.
 */
package com.alvevan.loop.bean;

import androidx.annotation.Nullable;

import java.util.List;

public class ProjectSetting {


    /**
     * Fixed field-key strings; findWithFieldKey compares a key against each item with
     * case-sensitive equals.
     */
    public static final String KEY_PROJECT_LEVEL = "projectLevel";
    public static final String KEY_PROPERTY_TYPES = "propertyTypes";
    public static final String KEY_SALE_STATUS = "saleStatus";
    public static final String KEY_BUILDING_ADDRESS = "buildingAddress";
    public static final String KEY_BUSINESS_TYPES = "businessTypes";

    private int id;
    private String fieldName;
    private String fieldKey;
    private int fieldType;
    private String unit;
    private int isRequired;
    private int isCommon;
    /**
     * Nested ProjectSettingItem entries, null until set. The getter returns this same list object,
     * so changes made through it affect this setting.
     */
    private List<ProjectSettingItem> containsFields;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldKey() {
        return fieldKey;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public int getFieldType() {
        return fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    public int getIsCommon() {
        return isCommon;
    }

    public void setIsCommon(int isCommon) {
        this.isCommon = isCommon;
    }

    public List<ProjectSettingItem> getContainsFields() {
        return containsFields;
    }

    public void setContainsFields(List<ProjectSettingItem> containsFields) {
        this.containsFields = containsFields;
    }

    @Nullable
    public static ProjectSetting findWithFieldName(List<ProjectSetting> items, String name) {
        ProjectSetting result = null;

        // A null list or null name returns null without scanning. Items whose name is null are
        // skipped rather than compared.
        if (items != null && name != null) {
            for (ProjectSetting item : items) {
                if (item.getFieldName() != null && name.equals(item.getFieldName())) {
                    result = item;
                    break;
                }
            }
        }

        return result;
    }

    @Nullable
    public static ProjectSetting findWithFieldKey(List<ProjectSetting> items, String key) {
        ProjectSetting result = null;

        if (items != null && key != null) {
            for (ProjectSetting item : items) {
                // Case-sensitive exact match; when keys are duplicated, the earliest item in the
                // list wins.
                if (item.getFieldKey() != null && key.equals(item.getFieldKey())) {
                    result = item;
                    break;
                }
            }
        }

        return result;
    }

    @Nullable
    public static ProjectSetting findWithId(List<ProjectSetting> items, int id) {
        ProjectSetting result = null;

        // Ids of 0 or below are rejected before the scan, so an item stored with id 0 can never be
        // found: findWithId(items, 0) returns null even when such an item exists.
        if (items != null && id > 0) {
            for (ProjectSetting item : items) {
                if (item.getId() == id) {
                    result = item;
                    break;
                }
            }
        }

        return result;
    }
}
