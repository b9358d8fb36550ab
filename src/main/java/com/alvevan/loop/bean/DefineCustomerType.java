/*
 * Maps integer status codes, grouped in tens per stage, to a display label and a #RRGGBB colour
 * string, with DEFAULT as the fallback for codes not listed. getWithValue and getTypeWithValue
 * each scan values() in order and return on the first constant whose value matches.
 * getColorWithValue builds on getWithValue, so unknown codes yield DEFAULT's grey.
 */
package com.alvevan.loop.bean;

public enum DefineCustomerType {
    /**
     * Fallback for unknown codes: value -9999, empty label, grey colour. getTypeWithValue returns
     * the same empty label for this constant and for unknown codes.
     */
    DEFAULT(-9999, "", "#666666"),

    /**
     * 推荐
     */
    TYPE_N2(-2, "定时推荐", "#f64c48"),
    TYPE_N3(-3, "取消推荐", "#666666"),

    /**
     * 界定
     */
    TYPE_10(10, "待界定", "#5291de"),
    TYPE_11(11, "界定有效", "#74c348"),
    TYPE_12(12, "无效", "#666666"),
    TYPE_13(13, "已流失", "#666666"),
    TYPE_14(14, "失效", "#666666"),
    TYPE_15(15, "失败", "#666666"),

    /**
     * 带看
     */
    TYPE_20(20, "申请带看", "#5291de"),
    TYPE_21(21, "已带看", "#74c348"),
    TYPE_22(22, "带看无效", "#666666"),
    TYPE_23(23, "失效", "#666666"),
    TYPE_29(29, "取消带看", "#666666"),

    /**
     * 到访
     */
    TYPE_30(30, "申请到访", "#5291de"),
    TYPE_31(31, "已到访", "#74c348"),
    TYPE_32(32, "到访无效", "#666666"),
    TYPE_33(33, "到访失效", "#666666"),
    TYPE_39(39, "取消到访", "#666666"),

    /**
     * 认筹
     */
    TYPE_40(40, "申请认筹", "#5291de"),
    TYPE_41(41, "已认筹", "#ff801a"),
    TYPE_42(42, "认筹无效", "#666666"),
    TYPE_49(49, "取消认筹", "#666666"),

    /**
     * 认购
     */
    TYPE_50(50, "申请认购", "#5291de"),
    TYPE_51(51, "已认购", "#ff801a"),
    TYPE_52(52, "认购无效", "#666666"),
    TYPE_59(59, "取消认购", "#666666"),

    /**
     * 成交
     */
    TYPE_60(60, "申请成交", "#5291de"),
    TYPE_61(61, "已成交", "#ff801a"),
    TYPE_62(62, "成交无效", "#666666"),
    TYPE_69(69, "取消成交", "#666666"),

    /**
     * 归属
     */
    TYPE_70(70, "申请归属", "#5291de"),
    TYPE_71(71, "已归属", "#74c348"),
    TYPE_72(72, "归属无效", "#666666"),
    TYPE_79(79, "取消归属", "#666666");


    // 成员变量
    private int value;
    private String type;
    private String color;

    // 构造方法
    private DefineCustomerType(int value, String type, String color) {
        this.value = value;
        this.type = type;
        this.color = color;
    }

    // 普通方法
    public static DefineCustomerType getWithValue(int value) {
        // Codes are unique among the constants, so the first match is the only match. For example,
        // 21 returns TYPE_21, while 25 matches nothing and falls through to DEFAULT.
        for (DefineCustomerType customerType : DefineCustomerType.values()) {
            if (customerType.getValue() == value) {
                return customerType;
            }
        }
        return DEFAULT;
    }

    public static String getTypeWithValue(int value) {
        for (DefineCustomerType customerType : DefineCustomerType.values()) {
            if (customerType.getValue() == value) {
                return customerType.getType();
            }
        }
        // Returns an empty string rather than null, the same as DEFAULT's label.
        return "";
    }

    public static String getColorWithValue(int value) {
        // Never null: for example, 7 has no constant, so this returns DEFAULT's "#666666".
        return getWithValue(value).getColor();
    }

    // get 方法
    public int getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    public String getColor() {
        return color;
    }
}
