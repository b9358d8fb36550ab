package com.kakao.topsales.vo.todo;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, and both ints read 0 until set.
 */
public class MoneyTodoFiltersInfo implements Serializable{
	private int arrivalAccount; // 到账过户
	private int refundAccount; // 退款

	public int getArrivalAccount() {
		return arrivalAccount;
	}

	public void setArrivalAccount(int arrivalAccount) {
		this.arrivalAccount = arrivalAccount;
	}

	public int getRefundAccount() {
		return refundAccount;
	}

	public void setRefundAccount(int refundAccount) {
		this.refundAccount = refundAccount;
	}

}
