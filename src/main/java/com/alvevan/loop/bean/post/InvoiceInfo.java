package com.alvevan.loop.bean.post;

/**
 * 开票的信息
 */
public
class InvoiceInfo {

    // 开票金额
    public Double invoiceAmount;

    // 快递单号
    public String expressOrder;


    // 服务状态
    public Integer serviceStatus;

    // 服务状态string
    public String serviceStatusStr;
}
