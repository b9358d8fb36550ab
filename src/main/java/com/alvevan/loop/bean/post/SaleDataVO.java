/*
 * Pairs a sale date string with the number of units sold on it.
 */
package com.alvevan.loop.bean.post;

public class SaleDataVO {

    /**
     * 销售日期
     */
    public String sellDate;

    /**
     * 楼盘销售套数
     */
    public int sellNum;
}
