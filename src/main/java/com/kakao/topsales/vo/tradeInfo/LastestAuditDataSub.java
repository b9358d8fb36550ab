/*
 * Carries one audit record, the kind FundModel keeps in its LastestAuditDataSub field: who audited
 * and under which role, the result as a code and as display text, and the remark and time. Every
 * field is private, and the setters store values unchanged.
 */
package com.kakao.topsales.vo.tradeInfo;

public class LastestAuditDataSub {

    /**
     * The int ids here are 0 until set, so a 0 cannot be told apart from an absent value.
     */
    private int AuditDataKid;
    private String AuditRemark;
    /**
     * AuditResult is an int code here, while FundModel keeps Status and MyAuditResult as strings,
     * so convert one side before comparing them.
     */
    private int AuditResult;
    private String AuditResult_show;
    /**
     * AuditTime is kept as unparsed text.
     */
    private String AuditTime;
    private int AuditorKid;
    private String AuditorName;
    private int Kid;
    private int RoleKid;
    private String RoleName;

    public int getAuditDataKid() {
        return AuditDataKid;
    }

    public void setAuditDataKid(int AuditDataKid) {
        this.AuditDataKid = AuditDataKid;
    }

    public String getAuditRemark() {
        return AuditRemark;
    }

    public void setAuditRemark(String AuditRemark) {
        this.AuditRemark = AuditRemark;
    }

    public int getAuditResult() {
        return AuditResult;
    }

    public void setAuditResult(int AuditResult) {
        this.AuditResult = AuditResult;
    }

    public String getAuditResult_show() {
        return AuditResult_show;
    }

    public void setAuditResult_show(String AuditResult_show) {
        this.AuditResult_show = AuditResult_show;
    }

    public String getAuditTime() {
        return AuditTime;
    }

    public void setAuditTime(String AuditTime) {
        this.AuditTime = AuditTime;
    }

    public int getAuditorKid() {
        return AuditorKid;
    }

    public void setAuditorKid(int AuditorKid) {
        this.AuditorKid = AuditorKid;
    }

    public String getAuditorName() {
        return AuditorName;
    }

    public void setAuditorName(String AuditorName) {
        this.AuditorName = AuditorName;
    }

    public int getKid() {
        return Kid;
    }

    public void setKid(int Kid) {
        this.Kid = Kid;
    }

    public int getRoleKid() {
        return RoleKid;
    }

    public void setRoleKid(int RoleKid) {
        this.RoleKid = RoleKid;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String RoleName) {
        this.RoleName = RoleName;
    }
}
