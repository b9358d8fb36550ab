/*
 * Two retention modes, amount (1) and ratio (2), each with a label read through getDecs.
 */
package com.alvevan.loop.bean;

public enum RetentionType {
    MONEY(1, "留存金额"),
    PERCENT(2, "留存比例");


    // 成员变量
    private int value;
    private String desc;

    // 构造方法
    private RetentionType(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    // 普通方法
    public static RetentionType getEnumByKey(int key) {
        for (RetentionType retentionType : RetentionType.values()) {
            if (retentionType.getValue() == key) return retentionType;
        }
        // Any key other than 1 or 2 falls back to MONEY, so the result is never null.
        return MONEY;
    }

    // get 方法
    public int getValue() {
        return value;
    }

    public String getDecs() {
        return desc;
    }
}
