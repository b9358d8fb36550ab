/*
 * Read-only person record from a mention search: a long id, name, avatar, department name and id,
 * and position, each exposed through a getter only.
 */
package com.kakao.club.vo;

/**
 * @搜索结果中的人
 */
public class UserVOListBean {
    private long id;
    private String realName;
    private String userAvatar;
    private String department;
    private int departmentId;
    private String position;

    public long getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getDepartment() {
        return department;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public String getPosition() {
        return position;
    }
}
