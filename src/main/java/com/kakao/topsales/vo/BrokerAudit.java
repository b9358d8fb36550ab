/*
 * Holds one audit record as a plain mutable bean. Every field, including ids, flags and times, is
 * a String with a getter and setter that store or return the value unchanged. Nothing is
 * validated, converted or defaulted, so a field never set reads as null and callers compare flags
 * as text. It does not implement Serializable, unlike Building, BusinessApply and the other
 * classes beside it, so it cannot go where Java serialization is required.
 */
package com.kakao.topsales.vo;

/*  带审核数据
 */
public class BrokerAudit {

    private String F_ApplyType;			//经纪人预约类型
    private String F_ApplyTypeName;		//经纪人预约类型名称
    private String F_AuditResult;		//审核结果
    private String F_BuildingKid;		//楼盘ID
    private String F_BuildingTitle;		//楼盘名称
    private String F_CallbackParameter;		//回传参数
    private String F_CustomerName;		//客户姓名
    private String F_FrameworkKid;		//A财务核对状态(结构)编号
    /**
     * F_IsAudite and F_Status are separate fields, and neither setter touches the other. Code that
     * changes one must set the other itself if both are read later.
     */
    private String F_IsAudite;		//审核状态
    private String F_IsRebut;		//是否回拨提醒
    private String F_MessageTextKid;		//短信内容
    /**
     * Kept as text, so the rule in getF_Pass's comment is a string test against "1". Values such
     * as "01", " 1" or null all count as not passing under that rule, since nothing here trims or
     * parses the value.
     */
    private String F_Pass;				//是否合格
    private String F_Phone;		//手机号码
    private String F_RecKid;		//财务核对编号
    private String F_Room;		//楼盘房号
    private String F_SendChannel;		//发送渠道编号
    private String F_SendKid;		//发送明细编号
    /**
     * The time stays an unparsed string, and no format is enforced here, so any parsing happens
     * where the value is read.
     */
    private String F_SendTime;		//回拨提醒时间
    private String F_Sex;		//性别
    private String F_Status;		//审核状态原值
    private String F_Type;		//发送提醒信息类型
    /**
     * Kid identifies this record itself, while F_BuildingKid, F_RecKid and F_SendKid hold other
     * numbers; the class keeps no link between them.
     */
    private String Kid;		//编号
    /**
     * The class applies no rule based on this code; getF_TypeCode just returns the stored text and
     * leaves the audit decision to whoever reads it.
     */
    private String F_TypeCode;        //客户未参加带看扣款认款类型编码（判断是否需要参与审核）

    /**
     * 是否合格。1：合格   其他：不合格
     */
    public String getF_Pass() {
        return F_Pass;
    }

    /**
     * Accepts any string, null included; nothing limits it to the values named in the getter's
     * comment.
     */
    public void setF_Pass(String value) {
        this.F_Pass = value;
    }

    public String getF_ApplyType() {
        return F_ApplyType;
    }

    public void setF_ApplyType(String value) {
        this.F_ApplyType = value;
    }

    public String getF_ApplyTypeName() {
        return F_ApplyTypeName;
    }

    public void setF_ApplyTypeName(String value) {
        this.F_ApplyTypeName = value;
    }

    public String getF_AuditResult() {
        return F_AuditResult;
    }

    public void setF_AuditResult(String value) {
        this.F_AuditResult = value;
    }

    public String getF_BuildingKid() {
        return F_BuildingKid;
    }

    public void setF_BuildingKid(String value) {
        this.F_BuildingKid = value;
    }

    public String getF_BuildingTitle() {
        return F_BuildingTitle;
    }

    public void setF_BuildingTitle(String value) {
        this.F_BuildingTitle = value;
    }

    public String getF_CallbackParameter() {
        return F_CallbackParameter;
    }

    public void setF_CallbackParameter(String value) {
        this.F_CallbackParameter = value;
    }

    public String getF_CustomerName() {
        return F_CustomerName;
    }

    public void setF_CustomerName(String value) {
        this.F_CustomerName = value;
    }

    public String getF_FrameworkKid() {
        return F_FrameworkKid;
    }

    public void setF_FrameworkKid(String value) {
        this.F_FrameworkKid = value;
    }

    public String getF_IsAudite() {
        return F_IsAudite;
    }

    public void setF_IsAudite(String value) {
        this.F_IsAudite = value;
    }

    public String getF_IsRebut() {
        return F_IsRebut;
    }

    public void setF_IsRebut(String value) {
        this.F_IsRebut = value;
    }

    public String getF_MessageTextKid() {
        return F_MessageTextKid;
    }

    public void setF_MessageTextKid(String value) {
        this.F_MessageTextKid = value;
    }

    public String getF_Phone() {
        return F_Phone;
    }

    public void setF_Phone(String value) {
        this.F_Phone = value;
    }

    public String getF_RecKid() {
        return F_RecKid;
    }

    public void setF_RecKid(String value) {
        this.F_RecKid = value;
    }

    public String getF_Room() {
        return F_Room;
    }

    public void setF_Room(String value) {
        this.F_Room = value;
    }

    public String getF_SendChannel() {
        return F_SendChannel;
    }

    public void setF_SendChannel(String value) {
        this.F_SendChannel = value;
    }

    public String getF_SendKid() {
        return F_SendKid;
    }

    public void setF_SendKid(String value) {
        this.F_SendKid = value;
    }

    public String getF_SendTime() {
        return F_SendTime;
    }

    public void setF_SendTime(String value) {
        this.F_SendTime = value;
    }

    public String getF_Sex() {
        return F_Sex;
    }

    public void setF_Sex(String value) {
        this.F_Sex = value;
    }

    public String getF_Status() {
        return F_Status;
    }

    public void setF_Status(String value) {
        this.F_Status = value;
    }

    public String getF_Type() {
        return F_Type;
    }

    public void setF_Type(String value) {
        this.F_Type = value;
    }

    public String getKid() {
        return Kid;
    }

    public void setKid(String value) {
        this.Kid = value;
    }

    public String getF_TypeCode() {
        return F_TypeCode;
    }

    public void setF_TypeCode(String value) {
        this.F_TypeCode = value;
    }
}
