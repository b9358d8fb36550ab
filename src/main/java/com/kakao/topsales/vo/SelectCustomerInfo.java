/*
 * Serializable holder of one customer entry for selection: id, title, broker name, three phone
 * numbers, deal status text, adding admin id, sex, ID card number and remark. Each value is
 * reached through a plain getter and setter with no checks.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;

public class SelectCustomerInfo implements Serializable {

	/**
	 * Fixed version id, so serialized instances survive compatible class changes.
	 */
	private static final long serialVersionUID = -7374542946227892202L;

	private String F_Remark;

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

	public String getF_Title() {
		return F_Title;
	}

	public void setF_Title(String f_Title) {
		F_Title = f_Title;
	}

	public String getBrokerName() {
		return BrokerName;
	}

	public void setBrokerName(String brokerName) {
		BrokerName = brokerName;
	}

	public String getF_Phone() {
		return F_Phone;
	}

	public void setF_Phone(String f_Phone) {
		F_Phone = f_Phone;
	}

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

	/**
	 * Status arrives as display text and is stored verbatim.
	 */
	public String getDealStatusText() {
		return DealStatusText;
	}

	public void setDealStatusText(String dealStatusText) {
		DealStatusText = dealStatusText;
	}

	/**
	 * The adding admin id is a String, while Kid is an int that reads 0 when unset.
	 */
	public String getF_AddAdminKid() {
		return F_AddAdminKid;
	}

	public void setF_AddAdminKid(String f_AddAdminKid) {
		F_AddAdminKid = f_AddAdminKid;
	}

	public String getF_Sex() {
		return F_Sex;
	}

	public void setF_Sex(String f_Sex) {
		F_Sex = f_Sex;
	}

	public String getIDCardNo() {
		return IDCardNo;
	}

	public void setIDCardNo(String iDCardNo) {
		IDCardNo = iDCardNo;
	}

	/**
	 * Fields are declared after their accessors; Java allows this, and the order changes nothing.
	 */
	private int Kid;
	private String F_Title;
	private String BrokerName;
	private String F_Phone;
	private String F_Phone2;
	private String F_Phone3;
	private String DealStatusText;
	private String F_AddAdminKid;
	private String F_Sex;
	private String IDCardNo;
}
