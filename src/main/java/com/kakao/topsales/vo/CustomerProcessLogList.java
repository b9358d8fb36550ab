/*
 * Plain value object for one timeline entry: a stage code, that stage's record id, a building id,
 * display text and display time. It has only getters and setters, with no checks.
 */
package com.kakao.topsales.vo;

/**
 * One stage on the timeline of a reported customer.
 */
public class CustomerProcessLogList {

    /** 流程阶段，见 DefineCustomerType */
    private int stage;
    /** 该阶段单据 id */
    private String detailId;
    /**
     * A long that is 0 when absent, unlike the string detailId, which is null when absent.
     */
    private long buildingId;
    /**
     * Text for the entry as given; null when absent.
     */
    private String showInfo;
    /** yyyy-MM-dd HH:mm:ss */
    private String showTime;

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public long getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(long buildingId) {
        this.buildingId = buildingId;
    }

    public String getShowInfo() {
        return showInfo;
    }

    public void setShowInfo(String showInfo) {
        this.showInfo = showInfo;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }
}
