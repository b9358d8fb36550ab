/*
 * One row of a sales list: either a day with its sale count, or a header that carries a
 * year-and-month label.
 */
package com.alvevan.loop.bean.appbean;

public class SaleRecordDayBean {

    public int saleNum;
    public int dayOfMonth;
    public String date;

    public boolean isHead;

    public String yearAndMonth;

    public SaleRecordDayBean(int saleNum, int dayOfMonth, String date) {
        this.saleNum = saleNum;
        this.dayOfMonth = dayOfMonth;
        this.date = date;
    }

    /**
     * Day fields stay 0 or null for header rows.
     */
    public SaleRecordDayBean(boolean isHead, String yearAndMonth) {
        this.isHead = isHead;
        this.yearAndMonth = yearAndMonth;
    }
}
