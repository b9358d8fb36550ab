package com.alvevan.loop.bean.get;

import java.util.List;

/**
 * Project list row; projectValue, sellTotalCount and soldCount are boxed and may be null, so
 * unboxing them needs a check.
 */
public class ProjectItemVO {


    /**
     * 报出价值
     */
    public Double projectValue;

    /**
     * 总套数
     */
    public Integer sellTotalCount;

    /**
     * 已售套数
     */
    public Integer soldCount;

    /**
     * 性质类型名称
     */
    public List<String> businessTypeNames;

    /**
     * 楼盘名称
     */
    public String buildingName;

    /**
     * 是否失效项目
     */
    public boolean closeFlag;

    /**
     * 项目库等级: {1:已报备, 2: 预报备, 3: 待定, 10: beta}
     */
    public String projectLevel;

    /**
     * 关单日期
     */
    public String followeTimeString;

    /**
     * 项目状态: {88: 待完成, 98: 已成交, 99: 已失效, 999: 其他}
     */
    public int projectState;

    /**
     * Display name sent alongside the numeric projectState; followStateName pairs with followState
     * the same way.
     */
    public String projectStateName;

    /**
     * 跟进状态：0：待完成，1：已完成，2：已成交，9：已失效，11：其他，12：永久失效
     */
    public int followState;

    public String followStateName;

    /**
     * 到期颜色值，1.2表格中，红色；3表格中，绿色；4表格中，黑色
     */
    public int labelColor;

    /**
     * 项目状态:
     * {0: 正常, 1: 无需处理, 2: 即将过期, 3: 已过期}
     */
    public int displayStatus;

    /**
     * 项目管理id
     */
    public int projectManagementId;

    /**
     * 是否超出跟进期限, 进入公海
     */
    public boolean expiredFlag;

    /**
     * 已成交状态，到期颜色值 1,2表格中，红色；3表格中，绿色
     */
    public int strikeOrderNum;

    /**
     * 被帮助总人数
     */
    public int followedNum;

    /**
     * 项目更新状态
     */
    public String stateSource;


}
