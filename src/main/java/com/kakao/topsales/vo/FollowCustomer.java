/*
 * Carries a list of Customer items together with three counts; each count is set on its own and
 * nothing ties allCount, phoneCount or comeCount to the list size.
 */
package com.kakao.topsales.vo;

import java.util.List;

public class FollowCustomer {

	private int allCount;
	private List<Customer> list;
	private int phoneCount;
	private int comeCount;
	public int getAllCount() {
		return allCount;
	}
	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}

	public List<Customer> getList() {
		return list;
	}
	public void setList(List<Customer> list) {
		this.list = list;
	}
	public int getPhoneCount() {
		return phoneCount;
	}
	public void setPhoneCount(int phoneCount) {
		this.phoneCount = phoneCount;
	}
	public int getComeCount() {
		return comeCount;
	}
	public void setComeCount(int comeCount) {
		this.comeCount = comeCount;
	}

}
