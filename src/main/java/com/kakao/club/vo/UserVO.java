/*
 * Row holder for a mention search result, with a string id, name, avatar, company, department,
 * department id and position. Id, name and avatar have both a getter and a setter, while company
 * name can only be read. Department, department id and position can only be written, so values set
 * there cannot be read back through this class.
 */
package com.kakao.club.vo;

/**
 * @搜索结果的一行：人（id 为用户ID），或整个公司/部门（id 带前缀）
 */
public class UserVO {
    private String id;
    private String realName;
    private String userAvatar;
    private String companyName;
    private String department;
    private int departmentId;
    private String position;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
