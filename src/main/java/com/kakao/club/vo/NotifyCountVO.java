/*
 * Holds unread notification counts for mentions, praises and comments, plus a total, through plain
 * getters and setters.
 */
package com.kakao.club.vo;

public class NotifyCountVO {
    private int atNotifyCount;
    private int praiseNotifyCount;
    private int commentNotifyCount;
    /**
     * The total is stored on its own: no setter recomputes it from the other three counts, so it
     * equals their sum only if whoever fills this object makes it so.
     */
    private int totalNotifyCount;

    public int getAtNotifyCount() {
        return atNotifyCount;
    }

    public void setAtNotifyCount(int atNotifyCount) {
        this.atNotifyCount = atNotifyCount;
    }

    public int getPraiseNotifyCount() {
        return praiseNotifyCount;
    }

    public void setPraiseNotifyCount(int praiseNotifyCount) {
        this.praiseNotifyCount = praiseNotifyCount;
    }

    public int getCommentNotifyCount() {
        return commentNotifyCount;
    }

    public void setCommentNotifyCount(int commentNotifyCount) {
        this.commentNotifyCount = commentNotifyCount;
    }

    public int getTotalNotifyCount() {
        return totalNotifyCount;
    }

    public void setTotalNotifyCount(int totalNotifyCount) {
        this.totalNotifyCount = totalNotifyCount;
    }
}
