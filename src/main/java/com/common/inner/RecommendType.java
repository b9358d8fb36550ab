/*
 * Integer codes for where a recommendation comes from; the values skip 4 and 5.
 */
package com.common.inner;

/**
 * 推荐类型接口
 */
public interface RecommendType {
    public final int FROM_QUICK_RECOMMEND_TYPE = 1;//快速推荐楼盘
    public final int FROM_CUSTOMER_RECOMMEND_BUILDINGS_TYPE = 2;//向客户推荐楼盘
    public final int FROM_BUILDING_RECOMMEND_CUSTOMERS_TYPE = 3;//向楼盘推荐客户
    int FROM_TOURISM_ROUTE = 6;//推荐到旅游路线
}
