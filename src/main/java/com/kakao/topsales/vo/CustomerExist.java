/*
 * Bundles a customer summary with a message and the F_IsExist flag, using a plain getter and
 * setter per field and no checks. The summary covers name, up to three phone numbers, owning admin
 * id and name, creation and follow-up times, and type id and name. Unlike Customer, it does not
 * implement Serializable, so ObjectOutputStream rejects it with NotSerializableException.
 */
package com.kakao.topsales.vo;

public class CustomerExist {
	private int Kid;
	private String F_Name; // 客户名
	private String F_Phone; // 电话号码1
	private String F_Phone2; // 电话2
	private String F_Phone3; // 电话3
	private int F_OwnAdminKid; // 维护顾问kid
	private String F_ConsultantName; // 维护人名字
	private String F_AddTime; // 创建时间
	/**
	 * Customer names its type id F_CustomTypeKid, so name-based copying between the two classes
	 * does not pair it with this field.
	 */
	private int F_TypeKid; // 客源类型 *预约客户 *等
	private String F_CustomTypeName; // 客源Name
	private String FollowLastTime; // 跟进时间
	private String F_Message; // 此号码已跟踪5个月，已上门看房
	/**
	 * Defaults to false, so a new object reports false until setF_IsExist(true) is called.
	 */
	private boolean F_IsExist; // 此号码已存在客源系统中，并已被分配
	
	public int getKid() {
		return Kid;
	}

	public void setKid(int kid) {
		this.Kid = kid;
	}

	public String getF_Name() {
		return F_Name;
	}

	public void setF_Name(String f_Name) {
		this.F_Name = f_Name;
	}

	public String getF_Phone() {
		return F_Phone;
	}

	public void setF_Phone(String f_Phone) {
		this.F_Phone = f_Phone;
	}

	public String getF_Phone2() {
		return F_Phone2;
	}

	public void setF_Phone2(String f_Phone2) {
		this.F_Phone2 = f_Phone2;
	}

	public String getF_Phone3() {
		return F_Phone3;
	}

	public void setF_Phone3(String f_Phone3) {
		this.F_Phone3 = f_Phone3;
	}

	public int getF_OwnAdminKid() {
		return F_OwnAdminKid;
	}

	public void setF_OwnAdminKid(int f_OwnAdminKid) {
		this.F_OwnAdminKid = f_OwnAdminKid;
	}

	public String getF_ConsultantName() {
		return F_ConsultantName;
	}

	public void setF_ConsultantName(String f_ConsultantName) {
		this.F_ConsultantName = f_ConsultantName;
	}

	public String getF_AddTime() {
		return F_AddTime;
	}

	public void setF_AddTime(String f_AddTime) {
		this.F_AddTime = f_AddTime;
	}

	public int getF_TypeKid() {
		return F_TypeKid;
	}

	public void setF_TypeKid(int f_TypeKid) {
		this.F_TypeKid = f_TypeKid;
	}

	public String getF_CustomTypeName() {
		return F_CustomTypeName;
	}

	public void setF_CustomTypeName(String f_CustomTypeName) {
		this.F_CustomTypeName = f_CustomTypeName;
	}

	public String getFollowLastTime() {
		return FollowLastTime;
	}

	public void setFollowLastTime(String followLastTime) {
		// Assigns without this. because the parameter's lower-case first letter makes it a
		// different name from the field.
		FollowLastTime = followLastTime;
	}

	public String getF_Message() {
		return F_Message;
	}

	public void setF_Message(String f_Message) {
		this.F_Message = f_Message;
	}

	public boolean isF_IsExist() {
		return F_IsExist;
	}

	public void setF_IsExist(boolean f_IsExist) {
		this.F_IsExist = f_IsExist;
	}
	
	
}
