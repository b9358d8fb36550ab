/*
 * Request body recording a sale or negotiation entry for a project on a given date.
 */
package com.alvevan.loop.bean.post;

/**
 * 添加渠道保护期楼盘成交信息的参数
 *
 */
public class AddSaleDataParam {

    public long projectManagementId;
    public String sellDate;
    public int sellNum;
    //成交，#{#static.SELL_TYPE.SUCCESS}：成交；#{#static.SELL_TYPE.NEGOTIATE}：商谈
    public int type;

}
