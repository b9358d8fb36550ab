/*
 * Groups a month label with its day rows; both start null.
 */
package com.alvevan.loop.bean.appbean;

import java.util.List;

public class SaleRecordMonthBean {
    public String monthAndYear;
    public List<SaleRecordDayBean> saleRecordDayBeans;
}
