/*
 * Fixed string codes for fund audit kinds, read through getValue. No lookup from a code back to a
 * constant is given.
 */
package com.kakao.topsales.enums;

/**
 * 资金审核类型
 */
public enum FundAuditType {
	ToAccount("101"),
	Delay("110"),
	Refund("102");

	private String value;

	FundAuditType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
