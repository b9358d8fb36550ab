/*
 * Holds two money values as strings, ReturnMoney and ReturnBalanceMoney, with plain accessors. Any
 * arithmetic on them needs parsing first.
 */
package com.kakao.topsales.vo.tradeInfo;

public class CustomerFund {
	private String ReturnMoney;//上期佣金
	private String ReturnBalanceMoney;//返佣操作
	
	
	
	
	public CustomerFund() {
		super();
	}
	public String getReturnMoney() {
		return ReturnMoney;
	}
	public void setReturnMoney(String returnMoney) {
		ReturnMoney = returnMoney;
	}
	public String getReturnBalanceMoney() {
		return ReturnBalanceMoney;
	}
	public void setReturnBalanceMoney(String returnBalanceMoney) {
		this.ReturnBalanceMoney = returnBalanceMoney;
	}
	
	
}
