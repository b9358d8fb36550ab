/*
 * Plain serializable holder of an org description string, a head count and an owner org id;
 * OrganizationMessage wraps it as its TYPE_SELF_ORGANIZATION row.
 */
package com.alvevan.loop.organization.bean;

import java.io.Serializable;

public class OwnOrgItem implements Serializable {
    private String orgString;
    private int orgPersonNum;
    private long ownerOrgId;

    public String getOrgString() {
        return orgString;
    }

    public void setOrgString(String orgString) {
        this.orgString = orgString;
    }

    public int getOrgPersonNum() {
        return orgPersonNum;
    }

    public void setOrgPersonNum(int orgPersonNum) {
        this.orgPersonNum = orgPersonNum;
    }

    public long getOwnerOrgId() {
        return ownerOrgId;
    }

    public void setOwnerOrgId(long ownerOrgId) {
        this.ownerOrgId = ownerOrgId;
    }
}
