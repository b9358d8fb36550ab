/*
 * Fields for updating the order named by orderId. orderStatus is boxed, so it can be left null.
 */
package com.kakao.secretary.model;

/**
 * 更新修改订单参数
 */
public class UpdateOrderParam {
    public String orderId;
    public String appointTime;
    public String userName;
    public String userPhone;
    public String userAddr;
    public String userHouseNum;
    public Integer orderStatus;
}
