/*
 * Holds the extension data of a cleaning order, as carried in OrderDetailResult.cleanBizContent.
 * It covers the chosen service and price item, the service amount and duration with their units,
 * the unit and starting prices, the appointment time and the price option id.
 */
package com.kakao.secretary.model;

/**
 * 保洁订单扩展类
 */
public class CleanOrderExtData {
    /**
     * 轮播标题
     */
    public String serviceTitle;
    /**
     * 轮播ID
     */
    public int serviceId;
    /**
     * 保洁项目标题
     */
    public String priceTitle;
    /**
     * 保洁项目ID
     */
    public int priceId;
    /**
     * 评论显示类型
     */
    public int priceShowType;
    /**
     * 保洁按钮显示
     */
    public double serviceNum;
    public String serviceNumUnit;
    /**
     * 服务时长显示
     */
    public String numText;
    /**
     * 服务时长单位
     */
    public String numName;
    /**
     * 服务时长请求参数
     */
    public double startNum;
    /**
     * 服务单位
     */
    public double unitPrice;
    /**
     * 单位价格
     */
    public String unitPriceMonad;
    /**
     * 按钮显示
     */
    public double startPrice;

    /**
     * 订单预约时间
     */
    public String appointTime;

    /**
     * 服务价格ID
     */
    public long servicePriceOptId;
}
