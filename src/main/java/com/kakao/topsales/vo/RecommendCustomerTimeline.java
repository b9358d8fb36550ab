/*
 * Holds one timeline entry as plain Serializable fields: a String apply key, add time and remark,
 * plus an int number and its text form. F_Number and F_NumberText are set separately, so nothing
 * keeps the text matching the number.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;

public class RecommendCustomerTimeline implements Serializable {

	public String getF_ApplyKid() {
		return F_ApplyKid;
	}

	public void setF_ApplyKid(String f_ApplyKid) {
		F_ApplyKid = f_ApplyKid;
	}

	public String getF_AddTime() {
		return F_AddTime;
	}

	public void setF_AddTime(String f_AddTime) {
		F_AddTime = f_AddTime;
	}

	public String getF_Remark() {
		return F_Remark;
	}

	public void setF_Remark(String f_Remark) {
		F_Remark = f_Remark;
	}

	public int getF_Number() {
		return F_Number;
	}

	public void setF_Number(int f_Number) {
		F_Number = f_Number;
	}

	public String getF_NumberText() {
		return F_NumberText;
	}

	public void setF_NumberText(String f_NumberText) {
		F_NumberText = f_NumberText;
	}

	private String F_ApplyKid;
	private String F_AddTime;
	private String F_Remark;
	private int F_Number;
	private String F_NumberText;
}
