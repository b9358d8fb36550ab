/*
 * Serializable bean describing one trade entry, with every value held as a String. It covers
 * identifiers, customer and consultant details, room, type, pre-deal money and date, table price,
 * voucher money, date and channel, audit status, remark, pay type, deal date and money, down
 * payment and contract number. Accessors only store and return; nothing is parsed, defaulted or
 * cross-checked. Unset fields therefore read null, and amounts need parsing by the caller before
 * any arithmetic.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;

/**
 * No explicit serialVersionUID is declared, so the JVM computes one from the class shape; adding
 * or removing members changes it and stops earlier serialized data from being read.
 */
public  class TradeItemBean implements Serializable{

    private String tranId;
    private String customerName;
    private String type;
    private String roomFullName;
    /**
     * Pre-deal money and date describe a stage separate from dealMoney and dealDate below; setting
     * one pair does not touch the other.
     */
    private String preDealMoney;
    private String preDealDate;
    /**
     * Table price, voucher money and deal money are unrelated strings here, so no total or
     * difference is kept in step.
     */
    private String tablePrice;
    private String voucherMoney;
    private String voucherDate;
    private String voucherChannel;
    private String consultantName;
    /**
     * Audit status is free text; the bean accepts any value.
     */
    private String auditStatus;
    private String remark;

    /**
     * Second group of fields, also plain strings; the customer and broker ids are text, not
     * numbers.
     */
    private String customerId;
    private String brokerId;
    /**
     * Consultant phone is kept separate from the customer phone field.
     */
    private String consultantPhone;
    private String gender;
    private String phone;
    private String payType;
    private String dealDate;
    private String dealMoney;
    private String downPayment;
    private String contractNo;

    public String getTranId() {
        return tranId;
    }

    public void setTranId(String tranId) {
        this.tranId = tranId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRoomFullName() {
        return roomFullName;
    }

    public void setRoomFullName(String roomFullName) {
        this.roomFullName = roomFullName;
    }

    public String getPreDealMoney() {
        return preDealMoney;
    }

    public void setPreDealMoney(String preDealMoney) {
        this.preDealMoney = preDealMoney;
    }

    public String getPreDealDate() {
        return preDealDate;
    }

    public void setPreDealDate(String preDealDate) {
        this.preDealDate = preDealDate;
    }

    public String getTablePrice() {
        return tablePrice;
    }

    public void setTablePrice(String tablePrice) {
        this.tablePrice = tablePrice;
    }

    public String getVoucherMoney() {
        return voucherMoney;
    }

    public void setVoucherMoney(String voucherMoney) {
        this.voucherMoney = voucherMoney;
    }

    public String getVoucherDate() {
        return voucherDate;
    }

    public void setVoucherDate(String voucherDate) {
        this.voucherDate = voucherDate;
    }

    public String getVoucherChannel() {
        return voucherChannel;
    }

    public void setVoucherChannel(String voucherChannel) {
        this.voucherChannel = voucherChannel;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public void setConsultantName(String consultantName) {
        this.consultantName = consultantName;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Accessors for the second group appear in a different order from the fields; the order has no
     * effect.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getConsultantPhone() {
        return consultantPhone;
    }

    public void setConsultantPhone(String consultantPhone) {
        this.consultantPhone = consultantPhone;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    /**
     * Down payment is stored as given; no relation to dealMoney or payType is checked.
     */
    public String getDownPayment() {
        return downPayment;
    }

    public void setDownPayment(String downPayment) {
        this.downPayment = downPayment;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getDealMoney() {
        return dealMoney;
    }

    public void setDealMoney(String dealMoney) {
        this.dealMoney = dealMoney;
    }

    public String getDealDate() {
        return dealDate;
    }

    public void setDealDate(String dealDate) {
        this.dealDate = dealDate;
    }

    /**
     * Contract number is the last field and stays null until set.
     */
    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }



}
