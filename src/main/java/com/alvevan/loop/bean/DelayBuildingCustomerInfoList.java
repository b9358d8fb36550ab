/*
 * Holds a list of DefineCustomer records and a separately set record count. The count is never
 * derived from the list, so the two can disagree.
 */
package com.alvevan.loop.bean;

import java.util.List;

public class DelayBuildingCustomerInfoList {
    public int getRecordsNumber() {
        return RecordsNumber;
    }

    public void setRecordsNumber(int recordsNumber) {
        RecordsNumber = recordsNumber;
    }

    public List<DefineCustomer> getRecords() {
        return Records;
    }

    public void setRecords(List<DefineCustomer> records) {
        Records = records;
    }

    private int RecordsNumber;
    private List<DefineCustomer> Records;
}
