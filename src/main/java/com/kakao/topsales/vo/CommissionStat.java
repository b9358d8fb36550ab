/*
 * Holds one labelled statistic: Name, Title and ShowName strings, a numeric Total and a separate
 * TotalText.
 */
package com.kakao.topsales.vo;

public class CommissionStat {

	private String Name;
	private String Title;
	/**
	 * TotalText is not derived from Total; setting one leaves the other unchanged, so the caller
	 * fills both.
	 */
	private double Total;
	private String TotalText;
	private String ShowName;
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public double getTotal() {
		return Total;
	}
	public void setTotal(double total) {
		Total = total;
	}
	public String getTotalText() {
		return TotalText;
	}
	public void setTotalText(String totalText) {
		TotalText = totalText;
	}
	public String getShowName() {
		return ShowName;
	}
	public void setShowName(String showName) {
		ShowName = showName;
	}

	
	
}
