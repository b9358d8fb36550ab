/*
 * Plain holder for one follow-up record; its four string fields are set and read only through
 * getters and setters, with no parsing or checks.
 */
package com.kakao.secretary.model;

/**
 * 一条跟进记录（followType: follow_chat / follow_call / follow_answer / follow_other，时间格式 yyyy-MM-dd HH:mm:ss）
 */
public class FollowRecordItem {
    /**
     * followType is free text; nothing here restricts it to the four values in the class comment.
     */
    private String followType;
    private String content;
    private String followTime;
    private String nextFollowTime;

    public String getFollowType() {
        return followType;
    }

    public void setFollowType(String followType) {
        this.followType = followType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFollowTime() {
        return followTime;
    }

    public void setFollowTime(String followTime) {
        this.followTime = followTime;
    }

    public String getNextFollowTime() {
        return nextFollowTime;
    }

    public void setNextFollowTime(String nextFollowTime) {
        this.nextFollowTime = nextFollowTime;
    }
}
