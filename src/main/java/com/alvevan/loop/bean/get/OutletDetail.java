/*
 * Holds the details of one outlet: its name and address, the person in charge and that person's
 * phone, two commission amounts, and its brokers as OutletBrokerInfo rows. No value is checked,
 * and the broker list stays null until set, so code showing the rows must handle null as well as
 * an empty list.
 */
package com.alvevan.loop.bean.get;

import java.util.List;

/**
 * An outlet (broker store): its leader, commission and brokers.
 */
public class OutletDetail {

    private String outletName;
    private String outletAddress;
    /** 负责人 */
    private String outletDevelopmentSpecialistName;
    private String outletDevelopmentSpecialistPhone;
    /** 佣金总额 */
    private double totalAmount;
    /** 待结佣金 */
    private double amountToPay;
    /**
     * Each row of the broker list carries its own phone, bound user and remaining lock days.
     */
    private List<OutletBrokerInfo> outletBrokerInfoList;

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public String getOutletAddress() {
        return outletAddress;
    }

    public void setOutletAddress(String outletAddress) {
        this.outletAddress = outletAddress;
    }

    public String getOutletDevelopmentSpecialistName() {
        return outletDevelopmentSpecialistName;
    }

    public void setOutletDevelopmentSpecialistName(String outletDevelopmentSpecialistName) {
        this.outletDevelopmentSpecialistName = outletDevelopmentSpecialistName;
    }

    public String getOutletDevelopmentSpecialistPhone() {
        return outletDevelopmentSpecialistPhone;
    }

    public void setOutletDevelopmentSpecialistPhone(String outletDevelopmentSpecialistPhone) {
        this.outletDevelopmentSpecialistPhone = outletDevelopmentSpecialistPhone;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getAmountToPay() {
        return amountToPay;
    }

    public void setAmountToPay(double amountToPay) {
        this.amountToPay = amountToPay;
    }

    public List<OutletBrokerInfo> getOutletBrokerInfoList() {
        return outletBrokerInfoList;
    }

    public void setOutletBrokerInfoList(List<OutletBrokerInfo> outletBrokerInfoList) {
        this.outletBrokerInfoList = outletBrokerInfoList;
    }
}
