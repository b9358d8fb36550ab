/*
 * Adds to BaseResult a list of QueRenKehu records and a count that is set separately, never
 * computed from the list's size.
 */
package com.kakao.topsales.vo;

import java.util.List;

public class ConfirmInfo extends BaseResult {
	private List<QueRenKehu> Records;
	private int RecordsNumber;

	public List<QueRenKehu> getRecords() {
		return Records;
	}

	public void setRecords(List<QueRenKehu> records) {
		Records = records;
	}

	public int getRecordsNumber() {
		return RecordsNumber;
	}

	public void setRecordsNumber(int recordsNumber) {
		RecordsNumber = recordsNumber;
	}

}
