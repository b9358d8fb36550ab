/*
 * Plain mutable holder for one customer record: eight private fields, each read and written only
 * through its own getter and setter, with no validation, defaults or derived values.
 * DelayBuildingCustomerInfoList carries a list of these.
 */
package com.alvevan.loop.bean;

public class DefineCustomer {
    private String WeiXinBrokerName;
    private String F_Title;
    private String F_Sex;
    /**
     * Unset int fields such as this one, Kid and stage read as 0, Java's default, so 0 cannot be
     * told apart from a value that was never set.
     */
    private int F_ProcessNumber;
    private String F_Phone;
    private int Kid;
    /**
     * Kept as a raw String; nothing here parses or checks its format.
     */
    private String F_LastProcessTime;
    private int stage;

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public String getF_Phone() {
        return F_Phone;
    }

    public void setF_Phone(String f_Phone) {
        F_Phone = f_Phone;
    }

    public int getF_ProcessNumber() {
        return F_ProcessNumber;
    }

    public void setF_ProcessNumber(int f_ProcessNumber) {
        F_ProcessNumber = f_ProcessNumber;
    }

    public String getF_Sex() {
        return F_Sex;
    }

    public void setF_Sex(String f_Sex) {
        F_Sex = f_Sex;
    }

    public String getF_Title() {
        return F_Title;
    }

    public void setF_Title(String f_Title) {
        F_Title = f_Title;
    }

    public String getWeiXinBrokerName() {
        return WeiXinBrokerName;
    }

    public void setWeiXinBrokerName(String weiXinBrokerName) {
        WeiXinBrokerName = weiXinBrokerName;
    }

    public int getKid() {
        return Kid;
    }

    public void setKid(int kid) {
        Kid = kid;
    }

    public String getF_LastProcessTime() {
        return F_LastProcessTime;
    }

    public void setF_LastProcessTime(String f_LastProcessTime) {
        F_LastProcessTime = f_LastProcessTime;
    }
}
