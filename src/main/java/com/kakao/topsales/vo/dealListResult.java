/*
 * Carries today's business count, amount and percentage alongside one page of records, passing T
 * through to WrapList as the record type.
 */
package com.kakao.topsales.vo;

public class dealListResult<T> {
	private int TodayBusinessCount;
	private double TodayBusinessMoney;
	/**
	 * Percent is stored as supplied and is not derived here from the count or the amount.
	 */
	private double Percent;
	private WrapList<T> Page;

	public int getTodayBusinessCount() {
		return TodayBusinessCount;
	}

	public void setTodayBusinessCount(int TodayBusinessCount) {
		this.TodayBusinessCount = TodayBusinessCount;
	}

	public double getTodayBusinessMoney() {
		return TodayBusinessMoney;
	}

	public void setTodayBusinessMoney(double TodayBusinessMoney) {
		this.TodayBusinessMoney = TodayBusinessMoney;
	}

	public double getPercent() {
		return Percent;
	}

	public void setPercent(double Percent) {
		this.Percent = Percent;
	}

	public WrapList<T> getPage() {
		return Page;
	}

	public void setPage(WrapList<T> Page) {
		this.Page = Page;
	}
}
