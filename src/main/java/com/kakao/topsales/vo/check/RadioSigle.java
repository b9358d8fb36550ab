/*
 * Holds a list of allowed string values and a default value; nothing checks that Default appears
 * in Values or that Values is non-null.
 */
package com.kakao.topsales.vo.check;

import java.util.List;

public class RadioSigle {
	private List<String> Values;
	private String Default;

	public List<String> getValues() {
		return Values;
	}

	public void setValues(List<String> Values) {
		this.Values = Values;
	}

	public String getDefault() {
		return Default;
	}

	public void setDefault(String Default) {
		this.Default = Default;
	}
}
