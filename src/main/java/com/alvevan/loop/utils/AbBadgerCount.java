package com.alvevan.loop.utils;

/**
 * Keeps the unread counts shown as badges: unread notices and approvals waiting for the user.
 * The total is what the home screen shows for all of them together.
 */
public class AbBadgerCount {

    private static AbBadgerCount instance;

    /** 未读通知数 */
    private int notifyCount;
    /** 待我审批数 */
    private int needToDealWithCount;

    private AbBadgerCount() {
    }

    public static synchronized AbBadgerCount getInstance() {
        if (instance == null) {
            instance = new AbBadgerCount();
        }
        return instance;
    }

    public synchronized int getNotifyCount() {
        return notifyCount;
    }

    /**
     * Sets the unread notice count as the server reports it (negative counts as 0).
     */
    public synchronized void setNotifyCount(int notifyCount) {
        this.notifyCount = Math.max(0, notifyCount);
    }

    /**
     * One more unread notice arrived (by push).
     */
    public synchronized void setNotifyUnReadCount() {
        notifyCount++;
    }

    public synchronized int getNeedToDealWithCount() {
        return needToDealWithCount;
    }

    public synchronized void setNeedToDealWithCount(int needToDealWithCount) {
        this.needToDealWithCount = Math.max(0, needToDealWithCount);
    }

    /**
     * Unread notices plus approvals waiting.
     */
    public synchronized int getTotalCount() {
        return notifyCount + needToDealWithCount;
    }
}
