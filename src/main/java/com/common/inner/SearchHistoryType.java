/*
 * Integer codes, 1 through 10 without gaps, that mark which search screen a stored search history
 * entry belongs to.
 */
package com.common.inner;

/**
 * 推荐搜索历史标识
 */
public interface SearchHistoryType {
    int SEARCH_CUSTOMER = 1;//查询客户
    int SEARCH_BUILDNAME = 2;//查询楼盘
    int SEARCH_OPENCITY = 3;//切换城市
    int SEARCH_SECOND_HOUSE = 4;//查询二手房
    int SEARCH_MY_SECOND_SELL_HOUSE = 5;//查询二手房出售
    int SEARCH_MY_SECOND_RENT_HOUSE = 6;//查询二手房出租
    int SEARCH_VILLAGE = 7;
    int SEARCH_NEIGHBORHOOD = 8;
    int SEARCH_BROKER = 9;
    int SEARCH_KBER_CUSTOMER = 10;//Kber客户搜索历史
}
