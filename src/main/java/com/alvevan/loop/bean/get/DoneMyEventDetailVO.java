/*
 * Carries the detail of one approval the user has already handled. It records who launched it and
 * when, the linked order, the body to show, and the decision with its time, approver and remark.
 * The fields are plain values with no checks. Because auditResult is an int that defaults to 0
 * when unset, a missing result reads as the first code of its table, still in approval.
 */
package com.alvevan.loop.bean.get;

/**
 * A handled approval (done event) with its result.
 */
public class DoneMyEventDetailVO {

    private String title;
    /**
     * The launch time and the audit time are kept as server text and never parsed here.
     */
    private String auditLaunchTime;
    /**
     * The link and the number of the order this approval belongs to are stored side by side as
     * text.
     */
    private String orderHref;
    private String orderNumber;
    private String sponsorName;
    /**
     * The HTML body is stored exactly as given, so whatever renders it decides how its markup is
     * handled.
     */
    private String contentHtml;
    /** 0 审批中，1 通过，2 驳回 */
    private int auditResult;
    private String auditTime;
    private String auditName;
    /**
     * Free-text note attached to the decision, null when none was set.
     */
    private String remark;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuditLaunchTime() {
        return auditLaunchTime;
    }

    public void setAuditLaunchTime(String auditLaunchTime) {
        this.auditLaunchTime = auditLaunchTime;
    }

    public String getOrderHref() {
        return orderHref;
    }

    public void setOrderHref(String orderHref) {
        this.orderHref = orderHref;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public int getAuditResult() {
        return auditResult;
    }

    public void setAuditResult(int auditResult) {
        this.auditResult = auditResult;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getAuditName() {
        return auditName;
    }

    public void setAuditName(String auditName) {
        this.auditName = auditName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
