/*
 * Carries one dynamic field's name, type, unit and submitted value, plus two underscore-prefixed
 * fields that hold editing state beside the submitted value.
 */
package com.alvevan.loop.bean.post;

import com.alvevan.loop.widget.projectdynamic.DynamicViewLis;
import java.io.Serializable;
import java.util.List;

/**
 * The value of one configurable (dynamic) field of a project.
 */
public class AddProjectFieldParam implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialised copies readable after changes that leave the field
     * layout alone.
     */
    private static final long serialVersionUID = 1L;

    private String fieldName;
    /** 见 DynamicType */
    private int fieldType;
    private String unit;
    /** 提交的值：文本，或 JSON 数组 */
    private String recordValue;
    /** 本地编辑中的值，提交前由 AddProjectParam 转成 recordValue */
    private List<String> _localRecordValue;
    /** 图片字段对应的界面，上传后刷新用；不保存、不提交 */
    private transient DynamicViewLis _localDynamicViewLis;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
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

    public String getRecordValue() {
        return recordValue;
    }

    public void setRecordValue(String recordValue) {
        this.recordValue = recordValue;
    }

    public List<String> get_localRecordValue() {
        return _localRecordValue;
    }

    public void set_localRecordValue(List<String> _localRecordValue) {
        this._localRecordValue = _localRecordValue;
    }

    public DynamicViewLis get_localDynamicViewLis() {
        return _localDynamicViewLis;
    }

    public void set_localDynamicViewLis(DynamicViewLis _localDynamicViewLis) {
        this._localDynamicViewLis = _localDynamicViewLis;
    }
}
