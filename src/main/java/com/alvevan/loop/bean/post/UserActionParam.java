/*
 * Describes one user action on a note, pairing a record id with the record type and action type
 * constants declared below.
 */
package com.alvevan.loop.bean.post;

public class UserActionParam {
    // PM笔记
    public static final int BIZ_TYPE_PM_NOTE = 1;
    // 普通笔记
    public static final int BIZ_TYPE_COMMON_NOTE = 2;

    // 点赞
    public static final int ACTION_TYPE_LIKE = 1;
    // 阅读
    public static final int ACTION_TYPE_READ = 2;

    // 记录ID
    public long bizId;
    // 记录类型
    public int bizType;
    // 动作类型
    public int actionType;

    /**
     * Argument order is id, record type, action type; values are stored as given with no check
     * against the constants.
     */
    public UserActionParam(long bizId, int bizType, int actionType) {
        this.bizType = bizType;
        this.bizId = bizId;
        this.actionType = actionType;
    }
}
