/*
 * Read-only profile of the current user: identity, avatar, organization names and ids, a bind
 * flag, a permission list and tenant ids. Every field is private and exposed only through a
 * getter. The class has no setters and no constructor logic, so values stay at Java defaults (0 or
 * null) until something fills them without going through setters.
 */
package com.kakao.club.vo;

import com.common.bean.get.PrivilegeBean;
import java.util.List;

/**
 * 当前用户的资料
 */
public class UserInfoVO {
    private long id;
    private String realName;
    private String userAvatar;//头像
    private String department;
    private int departmentId;
    private String position;//职位
    private String companyName;
    private String businessGroupName;//事业部
    private String groupName;
    private int userBindFlag;
    /**
     * Stays null unless populated, since no constructor creates a list.
     */
    private List<PrivilegeBean> permissionList;//权限
    private long tenantId;//租户
    private long tenantCityId;//租户城市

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

    public String getCompanyName() {
        return companyName;
    }

    public String getBusinessGroupName() {
        return businessGroupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getUserBindFlag() {
        return userBindFlag;
    }

    public List<PrivilegeBean> getPermissionList() {
        return permissionList;
    }

    public long getTenantId() {
        return tenantId;
    }

    public long getTenantCityId() {
        return tenantCityId;
    }
}
