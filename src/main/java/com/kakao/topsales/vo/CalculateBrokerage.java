/*
 * Carries two calculated amounts, commission and award, as Strings in a Serializable bean. Nothing
 * here computes or parses them, so arithmetic requires the caller to convert the text.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;

public class CalculateBrokerage implements Serializable {
	private String F_Brokerage_Reckon;//经纪人提成
	private String F_MoneyAward_Reckon;//经纪人奖励
	
	public String getF_Brokerage_Reckon() {
		return F_Brokerage_Reckon;
	}
	public void setF_Brokerage_Reckon(String f_Brokerage_Reckon) {
		F_Brokerage_Reckon = f_Brokerage_Reckon;
	}
	public String getF_MoneyAward_Reckon() {
		return F_MoneyAward_Reckon;
	}
	public void setF_MoneyAward_Reckon(String f_MoneyAward_Reckon) {
		F_MoneyAward_Reckon = f_MoneyAward_Reckon;
	}
}
