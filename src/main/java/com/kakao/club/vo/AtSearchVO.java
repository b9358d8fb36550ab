/*
 * Holds one search result split by kind: a list of users, a list of companies and a list of
 * departments, plus a single string field named all. It has only plain getters and setters, with
 * no checks and no copying.
 */
package com.kakao.club.vo;

import java.util.List;

public class AtSearchVO {
    private String all;
    /**
     * Each list stays null until its setter is called, so callers need to check it before
     * iterating.
     */
    private List<UserVOListBean> userVOList;
    private List<CompanyVOListBean> companyVOList;
    private List<DepartmentVOListBean> departmentVOList;

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public List<UserVOListBean> getUserVOList() {
        return userVOList;
    }

    public void setUserVOList(List<UserVOListBean> userVOList) {
        this.userVOList = userVOList;
    }

    public List<CompanyVOListBean> getCompanyVOList() {
        return companyVOList;
    }

    public void setCompanyVOList(List<CompanyVOListBean> companyVOList) {
        this.companyVOList = companyVOList;
    }

    public List<DepartmentVOListBean> getDepartmentVOList() {
        return departmentVOList;
    }

    public void setDepartmentVOList(List<DepartmentVOListBean> departmentVOList) {
        this.departmentVOList = departmentVOList;
    }
}
