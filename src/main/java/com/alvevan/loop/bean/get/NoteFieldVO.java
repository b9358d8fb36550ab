/*
 * Describes one form field: its type code, value, options and required flag, with nextFields
 * nesting child fields into a tree.
 */
package com.alvevan.loop.bean.get;

import java.io.Serializable;
import java.util.List;

public class NoteFieldVO implements Serializable
{


    /**
     * 表单的字段类型: 文本, 数字, 单选, 多选, 下拉
     */
    public static final int FIELD_TYPE_DEFAULT = 0;

    public static final int FIELD_TYPE_TEXT = 1;

    public static final int FIELD_TYPE_DIGITAL = 2;

    public static final int FIELD_TYPE_RADIO = 3;

    public static final int FIELD_TYPE_RADIO_CHECK_BOX = 4;

    public static final int FIELD_TYPE_DROPDOWN = 5;

    // 日期类
    public static final int FIELD_TYPE_DATE = 6;

    // 外部联系人
    public static final int FIELD_TYPE_EXTERNAL_CONTACT = 7;

    // 内部联系人
    public static final int FIELD_TYPE_INNER_CONTACT = 8;

    // 分组
    public static final int FIELD_TYPE_GROUP = 9;

    // 下次跟进时间
    public static final int FIELD_TYPE_NEXT_FOLLOWTIEM = 10;

    // 标签
    public static final int FIELD_TYPE_TAG = 12;

    /**
     * No constant uses 11: codes run 0 to 10, then 12 to 14.
     */
    public static final int FIELD_ALL_OUTLET = 13;

    public static final int FIELD_BROKER_UNDER_OUTLET = 14;

    public int parentId;

    public String fieldName;

    public List<NoteFieldVO> nextFields;

    /**
     * Every field type stores its value as one String, options included.
     */
    public String value;

    // 字段默认可选值，例如单选，多选，下拉等选项值
    public List<String> option;

    /**
     * Compared against the FIELD_* constants; an unset field reads 0, which equals
     * FIELD_TYPE_DEFAULT.
     */
    public int fieldType;

    public boolean required;

    public boolean isCustom;

    // 是否默认加载数据，例如联系人
    public boolean autoLoadData;

    // 是否显示摘要
    public boolean showDigest;
}
