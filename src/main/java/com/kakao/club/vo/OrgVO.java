/*
 * Read-only pair of an integer group id and its display name.
 */
package com.kakao.club.vo;

/**
 * 用户所在的小组
 */
public class OrgVO {
    private int orgId;//小组ID
    private String orgName;//小组名称

    public int getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }
}
