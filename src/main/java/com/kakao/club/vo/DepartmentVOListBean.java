/*
 * Holds one department name behind a getter; the class offers no setter.
 */
package com.kakao.club.vo;

/**
 * @搜索结果中的部门
 */
public class DepartmentVOListBean {
    private String department;

    public String getDepartment() {
        return department;
    }
}
