/*
 * Pairs an int level id with a level name through plain getters and setters; nothing is validated.
 */
package com.kakao.topsales.vo;

/**
 * 区分放心付
 *
 */
public class CustomerLevel {
	private int customerLevelId;
	private String customerLevelName;
	public int getCustomerLevelId() {
		return customerLevelId;
	}
	public void setCustomerLevelId(int customerLevelId) {
		this.customerLevelId = customerLevelId;
	}
	public String getCustomerLevelName() {
		return customerLevelName;
	}
	public void setCustomerLevelName(String customerLevelName) {
		this.customerLevelName = customerLevelName;
	}
	
}
