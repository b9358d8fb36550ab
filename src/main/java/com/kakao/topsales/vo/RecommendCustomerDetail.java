/*
 * Holds one reported customer as plain fields: name and form of address, phone numbers, the
 * reporting broker and that broker's company, a commission flag and the customer's process
 * timeline. Getters and setters do no checks and no copies, so each list field is null until set,
 * and the list a setter receives is the list a getter later returns.
 */
package com.kakao.topsales.vo;

import java.util.List;

/**
 * A broker-reported customer with its process timeline (GetMyCustomerPushDataV2).
 */
public class RecommendCustomerDetail {

    private String customerName;
    /** 称谓，如“先生”“女士” */
    private String gender;
    /** 至多三个号码，带 * 的为隐号 */
    private List<String> phoneList;
    private String brokerName;
    private String brokerCompany;
    /** 是否成交分佣 */
    private boolean dealSubCommission;
    /**
     * Timeline entries of the customer's process; null until set, so check for null before
     * iterating.
     */
    private List<CustomerProcessLogList> customerProcessLogList;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getPhoneList.
     */
    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getBrokerCompany() {
        return brokerCompany;
    }

    public void setBrokerCompany(String brokerCompany) {
        this.brokerCompany = brokerCompany;
    }

    public boolean isDealSubCommission() {
        return dealSubCommission;
    }

    public void setDealSubCommission(boolean dealSubCommission) {
        this.dealSubCommission = dealSubCommission;
    }

    public List<CustomerProcessLogList> getCustomerProcessLogList() {
        return customerProcessLogList;
    }

    /**
     * Keeps the caller's list as it is, with no copy and no null check.
     */
    public void setCustomerProcessLogList(List<CustomerProcessLogList> customerProcessLogList) {
        this.customerProcessLogList = customerProcessLogList;
    }
}
