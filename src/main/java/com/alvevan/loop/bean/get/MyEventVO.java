/*
 * Describes one pending-approval row, with identity defined by id alone. Two rows with the same id
 * are equal even when their other fields differ. List operations such as contains or remove can
 * therefore match a row that was fetched again.
 */
package com.alvevan.loop.bean.get;

/**
 * One row of the user's pending approvals.
 */
public class MyEventVO {

    private long id;
    private String title;
    private String sponsorName;
    private String auditLaunchTime;
    /** 3 为 BOPS 审批 */
    private int moduleType;
    /** 有值时直接打开该地址 */
    private String linkUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public String getAuditLaunchTime() {
        return auditLaunchTime;
    }

    public void setAuditLaunchTime(String auditLaunchTime) {
        this.auditLaunchTime = auditLaunchTime;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false. An instance of a subclass
        // with the same id compares equal.
        if (!(obj instanceof MyEventVO)) {
            return false;
        }
        return id == ((MyEventVO) obj).id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the same way Long.hashCode does, so id 5 gives 5. This
        // keeps hashCode consistent with the id-only equals.
        return (int) (id ^ (id >>> 32));
    }
}
