/*
 * Read-only summary of unread notifications: a total count, separate counts for mentions, comments
 * and praises, and the latest notification itself, all exposed through getters only.
 */
package com.kakao.club.vo.notify;

/**
 * 未读消息数和最新一条消息
 */
public class LatestNotify {
    private int unreadCount;//未读总数
    private int atUnReadCount;//未读@
    private int commentUnReadCount;//未读评论
    private int praiseUnReadCount;//未读赞
    private NotifyVO lastNotify;//最新一条

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getAtUnReadCount() {
        return atUnReadCount;
    }

    public int getCommentUnReadCount() {
        return commentUnReadCount;
    }

    public int getPraiseUnReadCount() {
        return praiseUnReadCount;
    }

    public NotifyVO getLastNotify() {
        return lastNotify;
    }
}
