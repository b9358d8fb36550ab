/*
 * Carries one entry with consultant and broker-company data, a channel flag, wait and request
 * values, a custom level with its option list, a Type string, and a second group of customer,
 * broker, building and recommender fields. Most accessors read and write directly, but getType and
 * getF_BuildingKid swap a stored null for an empty string on read and keep it. The class is
 * Serializable with a fixed serialVersionUID.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;
import java.util.List;

public class ConfirmLookInfo implements Serializable {

	private static final long serialVersionUID = -6416855300639574091L;

	/**
	 * ConsultantKid is a String here, while Consultant and Commission hold their Kid values as
	 * int.
	 */
	private String ConsultantKid;
	private String F_BrokerCompanyName;// 经纪公司名称
	private String ConsultantName;// 所属人名称
	private boolean F_IsChannelDefine;
	private String waitKid;
	private String reqTime;
	private String CustomLevelValue;
	/**
	 * Options for the custom level; CustomLevelValue is stored separately and is not checked
	 * against these items.
	 */
	private List<ChanceItem>  CustomLevelItem;
	public String getConsultantKid() {
		return ConsultantKid;
	}

	public void setConsultantKid(String consultantKid) {
		ConsultantKid = consultantKid;
	}

	public String getF_BrokerCompanyName() {
		return F_BrokerCompanyName;
	}

	public void setF_BrokerCompanyName(String f_BrokerCompanyName) {
		F_BrokerCompanyName = f_BrokerCompanyName;
	}

	public String getConsultantName() {
		return ConsultantName;
	}

	public void setConsultantName(String consultantName) {
		ConsultantName = consultantName;
	}

	public boolean isF_IsChannelDefine() {
		return F_IsChannelDefine;
	}

	public void setF_IsChannelDefine(boolean f_IsChannelDefine) {
		F_IsChannelDefine = f_IsChannelDefine;
	}

	public String getWaitKid() {
		return waitKid;
	}

	public void setWaitKid(String waitKid) {
		this.waitKid = waitKid;
	}

	public String getReqTime() {
		return reqTime;
	}

	public void setReqTime(String reqTime) {
		this.reqTime = reqTime;
	}

	public String getCustomLevelValue() {
		return CustomLevelValue;
	}

	public void setCustomLevelValue(String customLevelValue) {
		CustomLevelValue = customLevelValue;
	}

	public List<ChanceItem> getCustomLevelItem() {
		return CustomLevelItem;
	}

	public void setCustomLevelItem(List<ChanceItem> customLevelItem) {
		CustomLevelItem = customLevelItem;
	}

	private String Type;

	public String getType() {
		// Replaces a null with an empty string and stores it, so this getter never returns null
		// but its first call changes the object; setType(null) brings null back until the next
		// read.
		if (Type == null) {
			Type = "";
		}
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	// 微信数据

	private String F_WeiXinCustomerKid;
	private String F_WeiXinBrokerKid;
	private String F_BuildingKid;

	/**
	 * This Kid is separate from waitKid and ConsultantKid; all three are strings.
	 */
	private String Kid;
	private String F_Name;
	private String F_Phone;
	private String RecommendName;
	private String RecommendPhone;
	private String F_WeiXinAddTime;// 微信添加时间

	
	public String getF_WeiXinCustomerKid() {
		return F_WeiXinCustomerKid;
	}

	public void setF_WeiXinCustomerKid(String f_WeiXinCustomerKid) {
		F_WeiXinCustomerKid = f_WeiXinCustomerKid;
	}

	public String getF_WeiXinBrokerKid() {
		return F_WeiXinBrokerKid;
	}

	public void setF_WeiXinBrokerKid(String f_WeiXinBrokerKid) {
		F_WeiXinBrokerKid = f_WeiXinBrokerKid;
	}

	public String getF_BuildingKid() {
		// Same null-to-empty rule as getType; F_BuildingKid is a String here, while Consultant
		// stores it as an int.
		if (F_BuildingKid == null) {
			F_BuildingKid = "";
		}
		return F_BuildingKid;
	}

	public void setF_BuildingKid(String f_BuildingKid) {
		F_BuildingKid = f_BuildingKid;
	}

	public String getKid() {
		return Kid;
	}

	public void setKid(String kid) {
		Kid = kid;
	}

	public String getF_Name() {
		return F_Name;
	}

	public void setF_Name(String f_Name) {
		F_Name = f_Name;
	}

	public String getF_Phone() {
		return F_Phone;
	}

	public void setF_Phone(String f_Phone) {
		F_Phone = f_Phone;
	}

	public String getRecommendName() {
		return RecommendName;
	}

	public void setRecommendName(String recommendName) {
		RecommendName = recommendName;
	}

	public String getRecommendPhone() {
		return RecommendPhone;
	}

	public void setRecommendPhone(String recommendPhone) {
		RecommendPhone = recommendPhone;
	}

	public String getF_WeiXinAddTime() {
		return F_WeiXinAddTime;
	}

	public void setF_WeiXinAddTime(String f_WeiXinAddTime) {
		F_WeiXinAddTime = f_WeiXinAddTime;
	}

	/**
	 * Static accessor for the constant; Java serialization reads the private field itself, not
	 * this method.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
