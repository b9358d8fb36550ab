/*
 * Pairs a list of HistoryTradeItemBean entries with an isDelay flag; the list starts null and the
 * flag false until set.
 */
package com.kakao.topsales.vo;

import java.util.List;

public class HistoryTradeBean {
	private boolean isDelay;
	private List<HistoryTradeItemBean> list;

	public boolean isDelay() {
		return isDelay;
	}

	public void setDelay(boolean isDelay) {
		this.isDelay = isDelay;
	}

	public List<HistoryTradeItemBean> getList() {
		return list;
	}

	public void setList(List<HistoryTradeItemBean> list) {
		this.list = list;
	}

}
