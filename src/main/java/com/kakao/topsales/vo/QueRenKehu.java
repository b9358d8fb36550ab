/*
 * Holds one customer-confirmation record as plain mutable fields, each read and written by a
 * getter and setter with no checks or conversion. It gathers status fields with the same names as
 * in MsgNews (audit and rebut flags, status, type code, send time), broker and consultant details,
 * and customer details. Times, room, money and pass values are all Strings, so nothing is parsed
 * or formatted here. Some data appears twice under different names, such as F_CustomerName and
 * CustomerName, F_CustomerKid and CustomKid, or F_Phone and CustomerPhone, and nothing keeps these
 * pairs in step.
 */
package com.kakao.topsales.vo;

public class QueRenKehu {
	public int getF_IsAudite() {
		return F_IsAudite;
	}

	public void setF_IsAudite(int f_IsAudite) {
		F_IsAudite = f_IsAudite;
	}

	public String getF_CustomerName() {
		return F_CustomerName;
	}

	public void setF_CustomerName(String f_CustomerName) {
		F_CustomerName = f_CustomerName;
	}

	/**
	 * The customer key is a String here, while CustomKid holds an int; the class never converts
	 * between them.
	 */
	public String getF_CustomerKid() {
		return F_CustomerKid;
	}

	public void setF_CustomerKid(String f_CustomerKid) {
		F_CustomerKid = f_CustomerKid;
	}

	public int getF_IsRebut() {
		return F_IsRebut;
	}

	public String getF_CallbackParameter() {
		return F_CallbackParameter;
	}

	public void setF_CallbackParameter(String f_CallbackParameter) {
		F_CallbackParameter = f_CallbackParameter;
	}

	public int getF_Status() {
		return F_Status;
	}

	public void setF_Status(int f_Status) {
		F_Status = f_Status;
	}

	public String getF_SendTime() {
		return F_SendTime;
	}

	public void setF_SendTime(String f_SendTime) {
		F_SendTime = f_SendTime;
	}

	public String getF_Title() {
		return F_Title;
	}

	public void setF_Title(String f_Title) {
		F_Title = f_Title;
	}

	public String getF_BuildingTitle() {
		return F_BuildingTitle;
	}

	public void setF_BuildingTitle(String f_BuildingTitle) {
		F_BuildingTitle = f_BuildingTitle;
	}

	public String getF_TypeCode() {
		return F_TypeCode;
	}

	public void setF_TypeCode(String f_TypeCode) {
		F_TypeCode = f_TypeCode;
	}

	public String getF_AddTime() {
		return F_AddTime;
	}

	public void setF_AddTime(String f_AddTime) {
		F_AddTime = f_AddTime;
	}

	public String getCustomerPhone() {
		return CustomerPhone;
	}

	public void setCustomerPhone(String customerPhone) {
		CustomerPhone = customerPhone;
	}

	public String getCustomerTitle() {
		return CustomerTitle;
	}

	public void setCustomerTitle(String customerTitle) {
		CustomerTitle = customerTitle;
	}

	public String getCustomSex() {
		return CustomSex;
	}

	public void setCustomSex(String customSex) {
		CustomSex = customSex;
	}

	public String getF_PassTime() {
		return F_PassTime;
	}

	public void setF_PassTime(String f_PassTime) {
		F_PassTime = f_PassTime;
	}

	public String getConfirmAdmin() {
		return ConfirmAdmin;
	}

	public void setConfirmAdmin(String confirmAdmin) {
		ConfirmAdmin = confirmAdmin;
	}

	public String getF_Room() {
		return F_Room;
	}

	public void setF_Room(String f_Room) {
		F_Room = f_Room;
	}

	/**
	 * Money is kept as text, so any sum or comparison needs the caller to parse it and to handle
	 * null or malformed values.
	 */
	public String getF_Money() {
		return F_Money;
	}

	public void setF_Money(String f_Money) {
		F_Money = f_Money;
	}

	/**
	 * The pass result is a String, unlike the int F_IsAudite flag; the two are independent fields.
	 */
	public String getF_Pass() {
		return F_Pass;
	}

	public void setF_Pass(String f_Pass) {
		F_Pass = f_Pass;
	}

	public String getF_PassRemark() {
		return F_PassRemark;
	}

	public void setF_PassRemark(String f_PassRemark) {
		F_PassRemark = f_PassRemark;
	}

	public String getBrokerKid() {
		return BrokerKid;
	}

	public void setBrokerKid(String brokerKid) {
		BrokerKid = brokerKid;
	}

	public String getBrokerTitle() {
		return BrokerTitle;
	}

	public void setBrokerTitle(String brokerTitle) {
		BrokerTitle = brokerTitle;
	}

	public String getBrokerPhone() {
		return BrokerPhone;
	}

	public void setBrokerPhone(String brokerPhone) {
		BrokerPhone = brokerPhone;
	}

	public String getConsultantKid() {
		return ConsultantKid;
	}

	public void setConsultantKid(String consultantKid) {
		ConsultantKid = consultantKid;
	}

	public String getConsultantTitle() {
		return ConsultantTitle;
	}

	public void setConsultantTitle(String consultantTitle) {
		ConsultantTitle = consultantTitle;
	}

	public String getF_Remark() {
		return F_Remark;
	}

	public void setF_Remark(String f_Remark) {
		F_Remark = f_Remark;
	}

	public int getKid() {
		return Kid;
	}

	public void setKid(int kid) {
		Kid = kid;
	}

	public int getCustomKid() {
		return CustomKid;
	}

	public void setCustomKid(int customKid) {
		CustomKid = customKid;
	}

	public String getCustomerName() {
		return CustomerName;
	}

	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}

	/**
	 * Int building key; it reads 0 on a new object until the setter runs.
	 */
	public int getBuildingKid() {
		return BuildingKid;
	}

	public void setBuildingKid(int buildingKid) {
		BuildingKid = buildingKid;
	}

	public String getF_Phone() {
		return F_Phone;
	}

	public void setF_Phone(String f_Phone) {
		F_Phone = f_Phone;
	}

	public String getF_Sex() {
		return F_Sex;
	}

	public void setF_Sex(String f_Sex) {
		F_Sex = f_Sex;
	}

	public String getF_HandleTime() {
		return F_HandleTime;
	}

	public void setF_HandleTime(String f_HandleTime) {
		F_HandleTime = f_HandleTime;
	}

	/**
	 * Int fields start at 0 and String fields at null until their setters run.
	 */
	private int F_IsAudite;
	private String F_CustomerName;
	private String F_CustomerKid;
	private int F_IsRebut;
	private String F_CallbackParameter;
	private int F_Status;
	private String F_SendTime;
	private String F_Title;
	private String F_BuildingTitle;
	private String F_TypeCode;

	/**
	 * Time values such as F_AddTime, F_HandleTime and F_PassTime are free text, with no format
	 * enforced here.
	 */
	private String F_AddTime;
	private String F_Room;
	private String F_Money;
	private String F_Pass;
	private String F_PassRemark;

	/*
	 * 顾问信息
	 */
	private String BrokerKid;
	/**
	 * Broker and consultant each have their own key and name, and the broker also has a phone; all
	 * of these are Strings.
	 */
	private String BrokerTitle;
	private String BrokerPhone;
	private String ConsultantKid;
	private String ConsultantTitle;

	/* 客户信息 */
	private String CustomerPhone;
	/**
	 * CustomerTitle, CustomSex and CustomerPhone sit beside F_Sex and F_Phone, and setting one
	 * does not update the other.
	 */
	private String CustomerTitle;
	private String CustomSex;
	private String F_HandleTime;
	private String F_Remark;
	private int Kid;
	private int CustomKid;
	/* 客户姓名 */
	private String CustomerName;
	/**
	 * Int building key, unlike the String F_CustomerKid; a new object reads 0.
	 */
	private int BuildingKid;
	/* 手机号 */
	private String F_Phone;
	private String F_Sex;

	/**
	 * 审核时间
	 */
	private String F_PassTime;

	/**
	 * 确客管理员
	 */
	private String ConfirmAdmin;

}
