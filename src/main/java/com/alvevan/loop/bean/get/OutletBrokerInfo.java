/*
 * Describes one broker listed under an outlet: the name and phone, the user the broker is bound
 * to, and the number of lock days left.
 */
package com.alvevan.loop.bean.get;

/**
 * A broker of an outlet.
 */
public class OutletBrokerInfo {

    private String brokerName;
    private String brokerPhone;
    /** 扫码归属人 */
    private String bindUserName;
    /** 剩余锁定天数 */
    private int remainDay;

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

    public String getBindUserName() {
        return bindUserName;
    }

    public void setBindUserName(String bindUserName) {
        this.bindUserName = bindUserName;
    }

    public int getRemainDay() {
        return remainDay;
    }

    public void setRemainDay(int remainDay) {
        this.remainDay = remainDay;
    }
}
