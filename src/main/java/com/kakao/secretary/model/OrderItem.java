/*
 * One order row in CustomerOrderListEntry.items, with customer, service and price titles, order
 * id, creation time, and an orderStatus that is compared against the constants below.
 */
package com.kakao.secretary.model;

/**
 * 订单每个item的实体
 */
public class OrderItem {
    //待付款
    public static final int ORDER_STATUS_WAIT_PAY = 100;
    //已预约 110
    public static final int ORDER_STATUS_BOOK = 110;
    public static final int ORDER_STATUS_BOOK_SUCCESS = 120;
    public static final int ORDER_STATUS_COMPLETE = 200;
    //已取消
    public static final int ORDER_STATUS_CANCEL = -1;

    public String userName;
    public String userPhone;
    /**
     * Holds one of the ORDER_STATUS_ codes, and orderStatusDesc holds its text.
     */
    public int orderStatus;
    public String orderStatusDesc;
    public String serviceTitle;
    public String priceTitle;
    public String orderId;
    public String createTime;
}
