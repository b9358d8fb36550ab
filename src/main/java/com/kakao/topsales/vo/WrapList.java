/*
 * Pairs a list of records of any element type with a count that is stored separately; nothing
 * keeps RecordsNumber equal to Records.size().
 */
package com.kakao.topsales.vo;

import java.util.List;

public class WrapList<T> {
	private int RecordsNumber;
	private List<T> Records;

	public int getRecordsNumber() {
		return RecordsNumber;
	}

	public void setRecordsNumber(int RecordsNumber) {
		this.RecordsNumber = RecordsNumber;
	}

	public List<T> getRecords() {
		return Records;
	}

	public void setRecords(List<T> Records) {
		this.Records = Records;
	}
}
