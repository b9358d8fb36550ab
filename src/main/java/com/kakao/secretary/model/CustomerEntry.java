/*
 * Mutable holder for one row of the customer list: every field is private and reached only through
 * its plain getter and setter. There are no checks, defaults or derived values, so a getter
 * returns exactly what was last set, or the Java default (0 or null) if nothing was.
 */
package com.kakao.secretary.model;

/**
 * 客户列表中的一行（时间格式 yyyy-MM-dd HH:mm:ss，type 为 A/B/C）
 */
public class CustomerEntry {
    private int userId;
    private String name;
    private String phone;
    private String avatar;
    private String groupName;
    /**
     * Held as free text; nothing here limits it to the letters named in the class comment, so
     * callers must cope with any other value or null.
     */
    private String type;
    private String status;
    /**
     * The three times stay strings and are never parsed here; when they share one zero-padded
     * format, comparing the strings orders them by time.
     */
    private String createTime;
    private String lastFollowTime;
    private String nextFollowTime;
    /**
     * Both counts are ints that default to 0, so a count that was never set reads the same as a
     * real zero.
     */
    private int followCounts;
    private int kberCount;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLastFollowTime() {
        return lastFollowTime;
    }

    public void setLastFollowTime(String lastFollowTime) {
        this.lastFollowTime = lastFollowTime;
    }

    public String getNextFollowTime() {
        return nextFollowTime;
    }

    public void setNextFollowTime(String nextFollowTime) {
        this.nextFollowTime = nextFollowTime;
    }

    public int getFollowCounts() {
        return followCounts;
    }

    public void setFollowCounts(int followCounts) {
        this.followCounts = followCounts;
    }

    public int getKberCount() {
        return kberCount;
    }

    public void setKberCount(int kberCount) {
        this.kberCount = kberCount;
    }
}
