/*
 * Plain data holder for one pending approval item: nine fields, each read and written only through
 * its own getter and setter with no checks, so every value stays exactly as set and unset fields
 * read as null or 0.
 */
package com.alvevan.loop.bean.get;

/**
 * An approval waiting for the user (todo event) with what an audit needs to send back.
 */
public class TodoMyEventDetailVO {

    private String title;
    /**
     * The launch time is kept as a string, so nothing here parses it or handles time zones;
     * whatever format arrives is passed on unchanged.
     */
    private String auditLaunchTime;
    private String orderHref;
    private String orderNumber;
    private String sponsorName;
    /**
     * Content is kept as HTML text; nothing in this class escapes or strips the markup.
     */
    private String contentHtml;
    /**
     * moduleId and currentOrderStatus are primitive ints, so a value that was never set reads as
     * 0, not null.
     */
    private int moduleId;
    private String moduleType;
    private int currentOrderStatus;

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

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public int getCurrentOrderStatus() {
        return currentOrderStatus;
    }

    public void setCurrentOrderStatus(int currentOrderStatus) {
        this.currentOrderStatus = currentOrderStatus;
    }
}
