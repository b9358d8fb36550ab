/*
 * Groups a day's business count and money total with a list of SaleItem records. All three are set
 * separately, so the count and money are not computed from the list and can differ from it.
 */
package com.kakao.topsales.vo;

import java.util.List;

public class TodayDeal {

public int getTodayBusinessCount() {
		return todayBusinessCount;
	}

	public void setTodayBusinessCount(int todayBusinessCount) {
		this.todayBusinessCount = todayBusinessCount;
	}

	public double getTodayBusinessMoney() {
		return todayBusinessMoney;
	}

	public void setTodayBusinessMoney(double todayBusinessMoney) {
		this.todayBusinessMoney = todayBusinessMoney;
	}

	public List<SaleItem> getList() {
		return list;
	}

	public void setList(List<SaleItem> list) {
		this.list = list;
	}

	private int todayBusinessCount;
	private double todayBusinessMoney;
	private List<SaleItem> list;
}
