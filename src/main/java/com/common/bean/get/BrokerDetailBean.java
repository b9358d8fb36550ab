/*
 * Holds the user's fields as plain values, read and written through getters and setters;
 * getCompanyAndCity is the only method that derives a value. Several fields have only a getter
 * (phone, userToken, the NIM pair, nkberSecretary, topOrgId, xgFlag, gradeNumEdit), loginBizInfo
 * and groupName have only a setter, and cityName has no accessor at all. Those fields are
 * therefore filled or read only by code that handles the object as a whole, such as JSON
 * conversion. Primitive fields hold 0 or false until set.
 */
package com.common.bean.get;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user as the login answers it: tokens, IM account, organisation and permissions. Stored as
 * JSON by AbUserCenter.
 */
public class BrokerDetailBean implements Serializable {
    private long id;
    private String phone;
    private String realName;
    private String userAvatar;
    /**
     * Two separate tokens, each with its own getter; accessToken also has a setter, while
     * userToken does not.
     */
    private String accessToken;
    private String userToken;
    private String loginBizInfo;
    /**
     * IM (NIM) account and its token.
     */
    private String nimAccid;
    private String nimToken;
    /**
     * true for a secretary account, which does not log in to IM at start.
     */
    private boolean nkberSecretary;
    private long tenantId;
    private long tenantCityId;
    /**
     * Read only by getCompanyAndCity; it has no getter or setter.
     */
    private String cityName;
    private String companyName;
    private long topOrgId;
    private String businessGroupName;
    private String groupName;
    private String department;
    private int departmentId;
    private String position;
    private int userBindFlag;
    private boolean xgFlag;
    private boolean gradeNumEdit;
    /**
     * The getter returns this list itself, not a copy, so a caller that changes the list changes
     * this object; it is null until set.
     */
    private List<PrivilegeBean> permissionList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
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

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setLoginBizInfo(String loginBizInfo) {
        this.loginBizInfo = loginBizInfo;
    }

    public String getNimAccid() {
        return nimAccid;
    }

    public String getNimToken() {
        return nimToken;
    }

    public boolean isNkberSecretary() {
        return nkberSecretary;
    }

    public long getTenantId() {
        return tenantId;
    }

    public void setTenantId(long tenantId) {
        this.tenantId = tenantId;
    }

    public long getTenantCityId() {
        return tenantCityId;
    }

    public void setTenantCityId(long tenantCityId) {
        this.tenantCityId = tenantCityId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * "city-company", or whichever of the two is set.
     */
    public String getCompanyAndCity() {
        // With cityName "CityA" and companyName "CompanyB" the result is "CityA-CompanyB"; with
        // only companyName it is "CompanyB"; with neither it is the empty string.
        StringBuilder name = new StringBuilder();
        if (!TextUtils.isEmpty(cityName)) {
            name.append(cityName);
        }
        if (!TextUtils.isEmpty(companyName)) {
            // The dash is added only after a city and before a company, so the result never starts
            // or ends with one.
            if (name.length() > 0) {
                name.append("-");
            }
            name.append(companyName);
        }
        return name.toString();
    }

    public long getTopOrgId() {
        return topOrgId;
    }

    public String getBusinessGroupName() {
        return businessGroupName;
    }

    public void setBusinessGroupName(String businessGroupName) {
        this.businessGroupName = businessGroupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getUserBindFlag() {
        return userBindFlag;
    }

    public void setUserBindFlag(int userBindFlag) {
        this.userBindFlag = userBindFlag;
    }

    public boolean isXgFlag() {
        return xgFlag;
    }

    public boolean isGradeNumEdit() {
        return gradeNumEdit;
    }

    public List<PrivilegeBean> getPermissionList() {
        return permissionList;
    }

    public void setPermissionList(List<PrivilegeBean> permissionList) {
        this.permissionList = permissionList;
    }
}
