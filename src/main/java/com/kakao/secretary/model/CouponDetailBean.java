/*
 * Plain holder for a deal's broker name, broker phone and clinch date, all strings stored exactly
 * as set.
 */
package com.kakao.secretary.model;

/**
 * 认购卡的成交信息
 */
public class CouponDetailBean {
    private String brokerName;
    private String brokerPhone;
    /**
     * Stored as a string; no date parsing happens here.
     */
    private String clinchDate;

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getBrokerPhone() {
        return brokerPhone;
    }

    public void setBrokerPhone(String brokerPhone) {
        this.brokerPhone = brokerPhone;
    }

    public String getClinchDate() {
        return clinchDate;
    }

    public void setClinchDate(String clinchDate) {
        this.clinchDate = clinchDate;
    }
}
