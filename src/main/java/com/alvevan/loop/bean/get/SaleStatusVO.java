/*
 * Pairs a sale status code with its name, both strings.
 */
package com.alvevan.loop.bean.get;

public class SaleStatusVO {

    // 销售id
    public String sellStatusCode;

    // 销售状态名称
    public String sellStatusName;

}
