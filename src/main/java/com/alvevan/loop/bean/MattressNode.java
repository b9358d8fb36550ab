/*
 * Three payment nodes keyed by the integers 1 to 3, each with a display label read through
 * getDecs.
 */
package com.alvevan.loop.bean;

public enum MattressNode {
    /**
     * 认购
     */
    SUBSCRIBE(1, "认购"),
    /**
     * 成交
     */
    DEAL(2, "成交"),
    /**
     * 全款
     */
    TOTAL_PAYMENT(3, "全款");


    // 成员变量
    private int value;
    private String desc;

    // 构造方法
    private MattressNode(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    // 普通方法
    public static MattressNode getEnumByKey(int key) {
        for (MattressNode rootEnum : MattressNode.values()) {
            if (rootEnum.getValue() == key) return rootEnum;
        }
        // Unknown keys, such as 0 or 4, fall back to SUBSCRIBE. The result is never null, but it
        // cannot show that a key was bad.
        return SUBSCRIBE;
    }

    // get 方法
    public int getValue() {
        return value;
    }

    public String getDecs() {
        return desc;
    }
}
