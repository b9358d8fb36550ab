/*
 * Serializable bean of a category's name, title, order and count. The ints read 0 until set, and
 * nothing here sorts by Order or updates TotalCount.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;

public class Categories implements Serializable {
	private String Name;
	private String Title;
	private int Order;
	private int TotalCount;	//意向数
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
	public int getOrder() {
		return Order;
	}
	public void setOrder(int order) {
		Order = order;
	}
	public int getTotalCount() {
		return TotalCount;
	}
	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}
	
}
