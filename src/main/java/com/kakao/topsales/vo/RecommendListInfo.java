/*
 * Holds one row of a recommendation list as plain mutable fields with pass-through getters and
 * setters, covering the broker, the customer's phones and sex, the building, progress, and edit
 * details. Progress appears in three separate forms (stage, F_ProcessNumber and F_ProcessText),
 * and none is derived from another, so callers must set each one. Times such as CountdownTime,
 * F_AddTime, F_EditTime and F_LastProcessTime are Strings and are never parsed. The class is
 * Serializable with no declared serialVersionUID, so its default stream id comes from the class
 * shape, and adding or removing fields stops data written under the older shape from being read.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;

public class RecommendListInfo implements Serializable {
	
	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	/**
	 * Int with no range check; a new object reads 0.
	 */
	private int stage;
	
	public String getCountdownTime() {
		return CountdownTime;
	}

	public void setCountdownTime(String countdownTime) {
		CountdownTime = countdownTime;
	}

	private String CountdownTime;
	
	public int getF_BrokerCustomerKid() {
		return F_BrokerCustomerKid;
	}

	public void setF_BrokerCustomerKid(int f_BrokerCustomerKid) {
		F_BrokerCustomerKid = f_BrokerCustomerKid;
	}

	private int F_BrokerCustomerKid;

	public String getF_Title() {
		return F_Title;
	}

	public void setF_Title(String f_Title) {
		F_Title = f_Title;
	}

	private String F_Title;

	public String getF_ProcessText() {
		return F_ProcessText;
	}

	public void setF_ProcessText(String f_ProcessText) {
		F_ProcessText = f_ProcessText;
	}

	/**
	 * Stored as given; the codes listed beside it are not enforced, so any String is accepted.
	 */
	private String F_ProcessText;//C13：客户到访成功,
	// C14:认筹成功,C15:认购成功,C16:签约成功,
	// C17:已备案
	// C18:回款,E:无效客户

	public int getF_BrokerKid() {
		return F_BrokerKid;
	}

	public void setF_BrokerKid(int f_BrokerKid) {
		F_BrokerKid = f_BrokerKid;
	}

	private int F_BrokerKid;

	public String getF_AddTime() {
		return F_AddTime;
	}

	public void setF_AddTime(String f_AddTime) {
		F_AddTime = f_AddTime;
	}

	private String F_AddTime;

	public String getF_EditTime() {
		return F_EditTime;
	}

	public void setF_EditTime(String f_EditTime) {
		F_EditTime = f_EditTime;
	}

	private String F_EditTime;

	public String getWeiXinBrokerName() {
		return WeiXinBrokerName;
	}

	public void setWeiXinBrokerName(String weiXinBrokerName) {
		WeiXinBrokerName = weiXinBrokerName;
	}

	private String WeiXinBrokerName;

	public int getF_EditAdminKid() {
		return F_EditAdminKid;
	}

	public void setF_EditAdminKid(int f_EditAdminKid) {
		F_EditAdminKid = f_EditAdminKid;
	}

	private int F_EditAdminKid;

	public String getF_Phone() {
		return F_Phone;
	}

	public void setF_Phone(String f_Phone) {
		F_Phone = f_Phone;
	}

	private String F_Phone;

	public String getF_Sex() {
		return F_Sex;
	}

	public void setF_Sex(String f_Sex) {
		F_Sex = f_Sex;
	}

	private String F_Sex;

	/**
	 * The only boolean in the class; it reads false until setF_IsConfirm(true) is called.
	 */
	public boolean isF_IsConfirm() {
		return F_IsConfirm;
	}

	public void setF_IsConfirm(boolean f_IsConfirm) {
		F_IsConfirm = f_IsConfirm;
	}

	private boolean F_IsConfirm;

	public int getKid() {
		return Kid;
	}

	public void setKid(int kid) {
		Kid = kid;
	}

	private int Kid;

	public int getF_BuildingKid() {
		return F_BuildingKid;
	}

	public void setF_BuildingKid(int f_BuildingKid) {
		F_BuildingKid = f_BuildingKid;
	}

	private int F_BuildingKid;

	public int getF_ProcessNumber() {
		return F_ProcessNumber;
	}

	public void setF_ProcessNumber(int f_ProcessNumber) {
		F_ProcessNumber = f_ProcessNumber;
	}

	private int F_ProcessNumber;

	public String getF_BuildingTitle() {
		return F_BuildingTitle;
	}

	public void setF_BuildingTitle(String f_BuildingTitle) {
		F_BuildingTitle = f_BuildingTitle;
	}

	private String F_BuildingTitle;

	public String getF_Remark() {
		return F_Remark;
	}

	public void setF_Remark(String f_Remark) {
		F_Remark = f_Remark;
	}

	private String F_Remark;

	/**
	 * The second and third phones are independent of F_Phone and can stay null.
	 */
	public String getF_Phone2() {
		return F_Phone2;
	}

	public void setF_Phone2(String f_Phone2) {
		F_Phone2 = f_Phone2;
	}

	public String getF_Phone3() {
		return F_Phone3;
	}

	public void setF_Phone3(String f_Phone3) {
		F_Phone3 = f_Phone3;
	}

	public int getF_BrokerAgreementKid() {
		return F_BrokerAgreementKid;
	}

	public void setF_BrokerAgreementKid(int f_BrokerAgreementKid) {
		F_BrokerAgreementKid = f_BrokerAgreementKid;
	}

	private String F_Phone2;
	private String F_Phone3;
	private int F_BrokerAgreementKid;

	public String getF_LastProcessTime() {
		return F_LastProcessTime;
	}

	public void setF_LastProcessTime(String f_LastProcessTime) {
		F_LastProcessTime = f_LastProcessTime;
	}

	/**
	 * Text like the other times; neither setF_ProcessNumber nor setF_ProcessText updates it.
	 */
	private String F_LastProcessTime;
}
