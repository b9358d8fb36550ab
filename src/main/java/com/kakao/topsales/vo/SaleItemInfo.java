/*
 * Pairs a record count with a list of SaleItem records; the count is set on its own and nothing
 * ties it to the list size.
 */
package com.kakao.topsales.vo;

import java.util.List;

public class SaleItemInfo {

	private int RecordsNumber;
	public int getRecordsNumber() {
		return RecordsNumber;
	}

	public void setRecordsNumber(int recordsNumber) {
		RecordsNumber = recordsNumber;
	}

	public List<SaleItem> getRecords() {
		return Records;
	}

	public void setRecords(List<SaleItem> records) {
		Records = records;
	}

	private List<SaleItem> Records;
}
