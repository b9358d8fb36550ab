/*
 * Carries one building's data as a Serializable bean of private fields with plain getters and
 * setters. The int fields read 0 and the String fields read null until set. isSelected is a
 * separate flag that no other field depends on.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes the stream version from the class shape, and
 * that version shifts whenever fields or members change.
 */
public class Building implements Serializable{
	private int Kid;						//楼盘Key
	private String F_Title;					//楼盘名称
	private String F_Number;
	private String F_Phone;
	private String F_Address;
	private String F_Taxis;
	private String F_WeiXinCount;
	private int F_Status;		//	预约状态
	private String F_Remark;//	备注
	private int FollowIntentCount; /*联系意向次数*/

	private boolean isSelected;

	private int F_FollowComeDay;//往来间隔
	private int F_FollowPhoneDay;//呼出间隔

	public int getF_FollowComeDay() {
		return F_FollowComeDay;
	}

	public void setF_FollowComeDay(int F_FollowComeDay) {
		this.F_FollowComeDay = F_FollowComeDay;
	}

	public int getF_FollowPhoneDay() {
		return F_FollowPhoneDay;
	}

	/**
	 * The parameter starts with a lower-case f, so the bare assignment writes the field. Naming
	 * the parameter exactly like the field would make the line assign the parameter to itself.
	 */
	public void setF_FollowPhoneDay(int f_FollowPhoneDay) {
		F_FollowPhoneDay = f_FollowPhoneDay;
	}

	public boolean isSelected() {
        return isSelected;
    }

    /**
     * Bean tools read isSelected/setSelected as a boolean property named selected.
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

	public int getFollowIntentCount() {
		return FollowIntentCount;
	}

	public void setFollowIntentCount(int followIntentCount) {
		FollowIntentCount = followIntentCount;
	}

	public int getF_Status() {
        return F_Status;
    }

    public void setF_Status(int f_Status) {
        F_Status = f_Status;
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
	public void setF_Title(String f_title) {
		F_Title = f_title;
	}
	public String getF_Number() {
		return F_Number;
	}
	public void setF_Number(String f_number) {
		F_Number = f_number;
	}
	public String getF_Phone() {
		return F_Phone;
	}
	public void setF_Phone(String f_phone) {
		F_Phone = f_phone;
	}
	public String getF_Address() {
		return F_Address;
	}
	public void setF_Address(String f_address) {
		F_Address = f_address;
	}
	public String getF_Taxis() {
		return F_Taxis;
	}
	public void setF_Taxis(String f_taxis) {
		this.F_Taxis = f_taxis;
	}
	public String getF_WeiXinCount() {
		return F_WeiXinCount;
	}
	public void setF_WeiXinCount(String f_WeiXinCount) {
		F_WeiXinCount = f_WeiXinCount;
	}
	public String getF_Remark() {
		return F_Remark;
	}
	public void setF_Remark(String F_Remark) {
		this.F_Remark = F_Remark;
	}
}
