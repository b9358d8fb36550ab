/*
 * Holds one customer record for a review flow as plain fields with getters and setters, and can be
 * Java-serialized. Text values such as times and phone numbers stay as strings, booleans carry
 * status flags, and fileList holds attached RejectImage items. No method checks or converts a
 * value, so each setter stores exactly what it is given and each getter returns it unchanged.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;
import java.util.List;

public class DefineCustomer implements Serializable {

	/**
	 * Fixed so the serialized form stays readable across builds; Java serialization still matches
	 * fields by name, so renaming one drops its value when older data is read back.
	 */
	private static final long serialVersionUID = 184353579195917950L;
	/**
	 * Leaves every field at its default: null for the strings and fileList, 0 for Kid and
	 * F_BuildingKid, and false for the boolean flags.
	 */
	public DefineCustomer() {
		super();
	}
	/**
	 * Null until setFileList is called; the setter keeps the given list reference rather than a
	 * copy, so later changes to that list show through getFileList.
	 */
	private List<RejectImage> fileList;
	private String F_ConfirmRemark;       //确认拒绝原因
	private String FirstPushDate;         //订单推送时间
	private String F_ConfirmMan;      //审核人
	private String CountdownTime;         //倒计时
	/**
	 * Reads TheFieldAdminName, which is declared further down the class; declaration order has no
	 * effect on field access in Java.
	 */
	public String getTheFieldAdminName() {
		return TheFieldAdminName;
	}
	public void setTheFieldAdminName(String theFieldAdminName) {
		TheFieldAdminName = theFieldAdminName;
	}
	private String F_EditTime;    //事件更新时间


	public String getFirstPushDate() {
		return FirstPushDate;
	}
	public void setFirstPushDate(String firstPushDate) {
		FirstPushDate = firstPushDate;
	}
	public String getF_ConfirmMan() {
		return F_ConfirmMan;
	}
	public void setF_ConfirmMan(String f_ConfirmMan) {
		F_ConfirmMan = f_ConfirmMan;
	}
	public List<RejectImage> getFileList() {
		return fileList;
	}
	public void setFileList(List<RejectImage> fileList) {
		this.fileList = fileList;
	}
	public String getF_ConfirmRemark() {
		return F_ConfirmRemark;
	}
	public void setF_ConfirmRemark(String f_ConfirmRemark) {
		F_ConfirmRemark = f_ConfirmRemark;
	}
	private String F_RequestAgainPushTime;		//客户申请时间
	private String TheFieldAdminName;
	public String getF_RequestAgainPushTime() {
		return F_RequestAgainPushTime;
	}
	public void setF_RequestAgainPushTime(String f_RequestAgainPushTime) {
		F_RequestAgainPushTime = f_RequestAgainPushTime;
	}
	/**
	 * Starts false; setIsListSelected and setListSelected both write it, so either name may be
	 * used and the last call wins.
	 */
	private boolean isListSelected = false;
	public void setIsListSelected(boolean isListSelected) {
		this.isListSelected = isListSelected;
	}
	private String F_BrokerPhone;      //经纪人手机电话
	public String getF_BrokerPhone() {
		return F_BrokerPhone;
	}
	public void setF_BrokerPhone(String f_BrokerPhone) {
		F_BrokerPhone = f_BrokerPhone;
	}
	public String getF_EditTime() {
		return F_EditTime;
	}
	public void setF_EditTime(String f_EditTime) {
		F_EditTime = f_EditTime;
	}
	public String getF_Remark() {
		return F_Remark;
	}
	public void setF_Remark(String f_Remark) {
		F_Remark = f_Remark;
	}
	private String F_Remark;      //打回备注
	public String getF_BuildingTitle() {
		return F_BuildingTitle;
	}
	public void setF_BuildingTitle(String f_BuildingTitle) {
		F_BuildingTitle = f_BuildingTitle;
	}
	private String F_BuildingTitle;       //楼盘名称
	public boolean isF_IsAnewPush() {
		return F_IsAnewPush;
	}
	public void setF_IsAnewPush(boolean f_IsAnewPush) {
		F_IsAnewPush = f_IsAnewPush;
	}
	private boolean F_IsAnewPush;  //是否为重新推送的客户
	public String getCountdownTime() {
		return CountdownTime;
	}
	public void setCountdownTime(String countdownTime) {
		CountdownTime = countdownTime;
	}
	private boolean F_IsWaitConfirm; //是否是待确认

	public boolean isF_IsWaitConfirm() {
		return F_IsWaitConfirm;
	}
	public void setF_IsWaitConfirm(boolean f_IsWaitConfirm) {
		F_IsWaitConfirm = f_IsWaitConfirm;
	}
	public boolean isF_IsOutflow() {
		return F_IsOutflow;
	}
	public void setF_IsOutflow(boolean f_IsOutflow) {
		F_IsOutflow = f_IsOutflow;
	}
	private boolean F_IsOutflow; //是否已流失

	public boolean isListSelected() {
		return isListSelected;
	}
	public void setListSelected(boolean isListSelected) {
		this.isListSelected = isListSelected;
	}
	/**
	 * Defaults to 0 when never set, since it is a primitive int; the same holds for F_BuildingKid.
	 */
	private int Kid;
	public int getKid() {
		return Kid;
	}
	public void setKid(int kid) {
		Kid = kid;
	}
	private String F_Title;

	public String getF_Title() {
		return F_Title;
	}

	public void setF_Title(String f_Title) {
		F_Title = f_Title;
	}

	private int F_BuildingKid;

	public int getF_BuildingKid() {
		return F_BuildingKid;
	}

	public void setF_BuildingKid(int f_BuildingKid) {
		F_BuildingKid = f_BuildingKid;
	}
	private String F_ProcessText;

	public String getF_ProcessText() {
		return F_ProcessText;
	}

	public void setF_ProcessText(String f_ProcessText) {
		F_ProcessText = f_ProcessText;
	}
	private String F_AddTime;

	public String getF_AddTime() {
		return F_AddTime;
	}

	public void setF_AddTime(String f_AddTime) {
		F_AddTime = f_AddTime;
	}
	private String F_Phone;

	public String getF_Phone() {
		return F_Phone;
	}

	public void setF_Phone(String f_Phone) {
		F_Phone = f_Phone;
	}
	/**
	 * F_Phone, F_Phone2 and F_Phone3 are separate fields; none is filled from another, so an unset
	 * one stays null.
	 */
	private String F_Phone2;

	public String getF_Phone2() {
		return F_Phone2;
	}

	public void setF_Phone2(String f_Phone2) {
		F_Phone2 = f_Phone2;
	}
	private String F_Phone3;

	public String getF_Phone3() {
		return F_Phone3;
	}

	public void setF_Phone3(String f_Phone3) {
		F_Phone3 = f_Phone3;
	}
	private String F_Sex;

	public String getF_Sex() {
		return F_Sex;
	}

	public void setF_Sex(String f_Sex) {
		F_Sex = f_Sex;
	}
	private String WeiXinBrokerName;

	public String getWeiXinBrokerName() {
		return WeiXinBrokerName;
	}

	public void setWeiXinBrokerName(String weiXinBrokerName) {
		WeiXinBrokerName = weiXinBrokerName;
	}
	private String F_ConfirmTime;

	public String getF_ConfirmTime() {
		return F_ConfirmTime;
	}

	public void setF_ConfirmTime(String f_ConfirmTime) {
		F_ConfirmTime = f_ConfirmTime;
	}
	/**
	 * Set on its own; nothing ties it to the F_IsOutflow flag, so the time may be null while the
	 * flag is true or the other way round.
	 */
	private String F_IsOutflowTime;

	public String getF_IsOutflowTime() {
		return F_IsOutflowTime;
	}

	public void setF_IsOutflowTime(String f_IsOutflowTime) {
		F_IsOutflowTime = f_IsOutflowTime;
	}
	/**
	 * Independent of F_IsWaitConfirm: no setter clears one when the other is set, so both can be
	 * true at once.
	 */
	private boolean F_IsConfirm;

	public boolean isF_IsConfirm() {
		return F_IsConfirm;
	}

	public void setF_IsConfirm(boolean f_IsConfirm) {
		F_IsConfirm = f_IsConfirm;
	}
	private String BrokerCompany;

	public String getBrokerCompany() {
		return BrokerCompany;
	}

	public void setBrokerCompany(String brokerCompany) {
		BrokerCompany = brokerCompany;
	}
}
