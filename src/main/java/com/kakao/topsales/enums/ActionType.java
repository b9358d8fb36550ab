/*
 * Maps the string codes "add", "change" and "transmit" to constants and back through getValue.
 */
package com.kakao.topsales.enums;

import com.telnono.main.baseplatform.util.StringUtil;

public enum ActionType {
	//新增
	Add("add"),
	//变更
	Change("change"),
	//已转入
	Transmit("transmit");
	
	private String value;
	
	private ActionType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * A value that StringUtil.isNull rejects, or any unmatched code, falls back to Add. Matching
	 * is case-sensitive, so "Change" also yields Add.
	 */
	public static ActionType getTypeByValue(String value) {
		ActionType type = Add;
		if (StringUtil.isNull(value)) {
			return type;
		}

		switch (value) {
		case "add":
			type = Add;
			break;
		case "change":
			type = Change;
			break;
		case "transmit":
			type = Transmit;
			break;
		default:
			break;
		}
		return type;
	}
}
