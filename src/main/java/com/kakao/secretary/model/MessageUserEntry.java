/*
 * Plain holder for one conversation in the message list: the other party, the last message and its
 * time, the unread count and two flags. All of these are stored and returned through getters and
 * setters with no checks.
 */
package com.kakao.secretary.model;

/**
 * 消息列表中的一个会话
 */
public class MessageUserEntry {
    /**
     * userId is a String here, while CustomerEntry stores userId as an int, so matching the two
     * needs a conversion.
     */
    private String userId;
    private String userName;
    private String userPhone;
    private String headUrl;
    private String easemobId;
    private String lastMessage;
    /**
     * lastTime is kept as a string and is never parsed in this class.
     */
    private String lastTime;
    /**
     * Defaults to 0 when unset; the setter stores any int as given.
     */
    private int unreadCount;
    private int kberenterprise;
    /**
     * Both booleans default to false until their setters run.
     */
    private boolean stickie;
    private boolean sync;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getEasemobId() {
        return easemobId;
    }

    public void setEasemobId(String easemobId) {
        this.easemobId = easemobId;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getKberenterprise() {
        return kberenterprise;
    }

    public void setKberenterprise(int kberenterprise) {
        this.kberenterprise = kberenterprise;
    }

    public boolean isStickie() {
        return stickie;
    }

    public void setStickie(boolean stickie) {
        this.stickie = stickie;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }
}
