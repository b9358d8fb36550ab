/*
 * Pairs each operation state with a display label returned by getValue. Normal's label is empty.
 */
package com.kakao.topsales.enums;

/**
 * 操作类型
 */
public enum Operate {
	//新增
	Add("新增"),
	//变更
	Modify("已变更"),
	//正常
	Normal(""),
	//删除
	Del("已删除");
	
	Operate(String value) {
		this.value = value;
	}

	private String value;

	public String getValue() {
		return value;
	}

}
