package com.kakao.secretary.model;

import java.util.List;

/**
 * 查看所有订单列表实体
 */
public class CustomerOrderListEntry {
    /**
     * 订单总数
     */
    public int count;
    /**
     * 每一条订单
     */
    public List<OrderItem> items;

}
