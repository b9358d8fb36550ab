/*
 * Holds a recently mentioned user and offers getters only. No code here sets the fields, so they
 * keep their defaults of 0 or null unless something fills them from outside, such as reflection.
 */
package com.kakao.club.vo;

/**
 * 最近@过的人
 */
public class AtRecordVO {
    private long targetLinkUserId;//用户ID
    private String name;
    private String image;//头像
    private String companyName;

    public long getTargetLinkUserId() {
        return targetLinkUserId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCompanyName() {
        return companyName;
    }
}
