/*
 * Plain holder for one matched broker: id, name, company, credit and working status as delivered,
 * plus two flags, all reached through getters and setters with no checks.
 */
package com.kakao.secretary.model;

/**
 * 匹配到的经纪人
 */
public class MatchedBrokerBean {
    private int brokerId;
    private String brokerName;
    private String companyName;
    /**
     * credit and workingStatus are bare ints whose meanings are not defined here; both read 0 when
     * never set.
     */
    private int credit;
    private int workingStatus;
    /**
     * Both flags default to false; selected has a setter, so selection can be toggled on the same
     * bean in place.
     */
    private boolean selected;
    private boolean serviced;

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getWorkingStatus() {
        return workingStatus;
    }

    public void setWorkingStatus(int workingStatus) {
        this.workingStatus = workingStatus;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isServiced() {
        return serviced;
    }

    public void setServiced(boolean serviced) {
        this.serviced = serviced;
    }
}
