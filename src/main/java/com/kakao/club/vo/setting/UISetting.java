/*
 * Read-only holder for the festival column switch and its column id, exposed through two getters
 * only.
 */
package com.kakao.club.vo.setting;

/**
 * 圈子的界面设置：节日频道
 */
public class UISetting {
    private boolean brokerFestival;//是否开启节日频道
    private int brokerFestivalColumnId;//节日频道的栏目ID

    public boolean isBrokerFestival() {
        return brokerFestival;
    }

    public int getBrokerFestivalColumnId() {
        return brokerFestivalColumnId;
    }
}
