/*
 * Carries a push message as five String fields, each with a getter and setter that only assign or
 * return it.
 */
package com.kakao.topsales.vo;

/**
 * 推送消息对象实体
 */
public class PushMessage {

    private String F_BuildingName;
    /**
     * The building key is a String here, unlike the int building keys in the other value classes.
     */
    private String F_BuildingKid;
    private String F_Param;
    private String F_Type;

    public String getSmstype() {
        return smstype;
    }

    public void setSmstype(String smstype) {
        this.smstype = smstype;
    }

    public String getF_Type() {
        return F_Type;
    }

    public void setF_Type(String f_Type) {
        F_Type = f_Type;
    }

    /**
     * Declared after its accessors, but it is an ordinary field that is null until set.
     */
    private String smstype;

    public String getF_BuildingName() {
        return F_BuildingName;
    }

    public void setF_BuildingName(String f_BuildingName) {
        F_BuildingName = f_BuildingName;
    }

    public String getF_Param() {
        return F_Param;
    }

    public void setF_Param(String f_Param) {
        F_Param = f_Param;
    }

    public String getF_BuildingKid() {
        return F_BuildingKid;
    }

    public void setF_BuildingKid(String f_BuildingKid) {
        F_BuildingKid = f_BuildingKid;
    }
}
