/*
 * Holds one message record as plain mutable state: each private field has a matching getter and
 * setter that only return or assign it, with no checks, conversion or side effects. Keys, flags
 * and codes are mostly ints, while the phone, names, text, title and send time stay Strings, so no
 * date or number parsing happens here. No field is tied to another: setting F_Type, for example,
 * neither sets nor clears F_TypeCode, so callers must keep related fields consistent themselves.
 */
package com.kakao.topsales.vo;

public class MsgNews {

    public int getF_FrameworkKid() {
        return F_FrameworkKid;
    }

    public void setF_FrameworkKid(int f_FrameworkKid) {
        F_FrameworkKid = f_FrameworkKid;
    }

    /**
     * Int fields such as this one start at 0 on a new object, so a stored 0 cannot be told apart
     * from a value that was never set.
     */
    private int F_FrameworkKid;

    public int getF_MessageTextKid() {
        return F_MessageTextKid;
    }

    public void setF_MessageTextKid(int f_MessageTextKid) {
        F_MessageTextKid = f_MessageTextKid;
    }

    private int F_MessageTextKid;

    public int getF_RecKid() {
        return F_RecKid;
    }

    public void setF_RecKid(int f_RecKid) {
        F_RecKid = f_RecKid;
    }

    private int F_RecKid;

    public int getF_SendChannel() {
        return F_SendChannel;
    }

    public void setF_SendChannel(int f_SendChannel) {
        F_SendChannel = f_SendChannel;
    }

    private int F_SendChannel;

    public int getF_SendKid() {
        return F_SendKid;
    }

    public void setF_SendKid(int f_SendKid) {
        F_SendKid = f_SendKid;
    }

    private int F_SendKid;

    public int getF_IsRebut() {
        return F_IsRebut;
    }

    public void setF_IsRebut(int f_IsRebut) {
        F_IsRebut = f_IsRebut;
    }

    /**
     * Flag held as an int rather than a boolean; the setter accepts any int, not only 0 and 1.
     */
    private int F_IsRebut;

    public String getF_Phone() {
        return F_Phone;
    }

    public void setF_Phone(String f_Phone) {
        F_Phone = f_Phone;
    }

    private String F_Phone;

    public int getF_Type() {
        return F_Type;
    }

    public void setF_Type(int f_Type) {
        F_Type = f_Type;
    }

    private int F_Type;

    public String getF_CallbackParameter() {
        return F_CallbackParameter;
    }

    public void setF_CallbackParameter(String f_CallbackParameter) {
        F_CallbackParameter = f_CallbackParameter;
    }

    private String F_CallbackParameter;

    public String getF_CustomerName() {
        return F_CustomerName;
    }

    public void setF_CustomerName(String f_CustomerName) {
        F_CustomerName = f_CustomerName;
    }

    private String F_CustomerName;

    public int getF_IsAudite() {
        return F_IsAudite;
    }

    public void setF_IsAudite(int f_IsAudite) {
        F_IsAudite = f_IsAudite;
    }

    /**
     * Like F_IsRebut, an int flag with no range check.
     */
    private int F_IsAudite;

    public String getF_Title() {
        return F_Title;
    }

    public void setF_Title(String f_Title) {
        F_Title = f_Title;
    }

    private String F_Title;

    public String getTranId() {
        return tranId;
    }

    public void setTranId(String tranId) {
        this.tranId = tranId;
    }

    /**
     * String fields start as null, so reading tranId before it is set gives null, not an empty
     * string.
     */
    private String tranId;

    public String getF_CustomerKid() {
        return F_CustomerKid;
    }

    public void setF_CustomerKid(String f_CustomerKid) {
        F_CustomerKid = f_CustomerKid;
    }

    /**
     * The customer key is a String, while the building, sender and receiver keys are ints, so
     * comparing it with those needs a conversion.
     */
    private String F_CustomerKid;

    public String getF_BuildingTitle() {
        return F_BuildingTitle;
    }

    public void setF_BuildingTitle(String f_BuildingTitle) {
        F_BuildingTitle = f_BuildingTitle;
    }

    private String F_BuildingTitle;

    public int getF_BuildingKid() {
        return F_BuildingKid;
    }

    public void setF_BuildingKid(int f_BuildingKid) {
        F_BuildingKid = f_BuildingKid;
    }

    private int F_BuildingKid;

    public int getKid() {
        return Kid;
    }

    public void setKid(int kid) {
        Kid = kid;
    }

    private int Kid;

    /**
     * Returns the stored code as given; nothing checks it against F_Type.
     */
    public String getF_TypeCode() {
        return F_TypeCode;
    }

    public void setF_TypeCode(String f_TypeCode) {
        F_TypeCode = f_TypeCode;
    }

    /**
     * Type:2 的（卡片） 才有code：
     * code：
     * 10-认筹确认
     * 11-认筹成功
     * 12-认筹失败
     * 13-待审核
     * 14-已审核
     * 15-（系统通知-审核不通过）
     */
    private String F_TypeCode;

    public String getF_Text() {
        return F_Text;
    }

    public void setF_Text(String f_Text) {
        F_Text = f_Text;
    }

    private String F_Text;

    public String getF_SendTime() {
        return F_SendTime;
    }

    public void setF_SendTime(String f_SendTime) {
        F_SendTime = f_SendTime;
    }

    /**
     * The send time is stored as text with no parsing or validation, so any ordering or comparison
     * by time must parse it first.
     */
    private String F_SendTime;

    public int getF_Status() {
        return F_Status;
    }

    public void setF_Status(int f_Status) {
        F_Status = f_Status;
    }

    private int F_Status;

}
