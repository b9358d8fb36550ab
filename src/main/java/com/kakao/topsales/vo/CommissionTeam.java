/*
 * Describes one selectable entry with an int Value, an IsSelfRole flag, Name and Title strings and
 * an int Order, each behind a plain getter and setter.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;

public class CommissionTeam implements Serializable {

	private int Value;
	private boolean IsSelfRole;
	private String Name;
	private String Title;
	/**
	 * Order is only stored; nothing here sorts by it.
	 */
	private int Order;
	public int getValue() {
		return Value;
	}
	public void setValue(int value) {
		Value = value;
	}
	public boolean isIsSelfRole() {
		return IsSelfRole;
	}
	public void setIsSelfRole(boolean isSelfRole) {
		IsSelfRole = isSelfRole;
	}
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
	
	
}
