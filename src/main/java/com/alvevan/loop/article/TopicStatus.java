/*
 * Four topic levels mapped to the integer codes 0 to 3, which getValue returns for each constant.
 */
package com.alvevan.loop.article;

/**
 * 重要等级状态
 */

public enum TopicStatus {
    NOT_RECOMMEND(0),
    RECOMMEND(1),
    WELL_CHOSEN(2),
    STICK(3);


    private int value;

    TopicStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
