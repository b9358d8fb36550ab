package com.kakao.club.enums;

/**
 * 动态类型
 * 普通类型以1开头
 * 系统类型以2开头
 */
public interface PostType {
    int HOT_TOPIC = -2;//热门话题
    int FRIEND_RECOMMEND = -3;//好友推荐
    int NO_DATA = -4;//无数据
    int NORMAL=111;//普通
    int HOUSE_SOURCE=112;//放盘圈
    int CUSTOMER_SOURCE=113;//客源单
    int SYSTEM_BULLETIN=221;//系统公告
    int SYSTEM_HOTBLOCK=222;//系统热点索引
    int SYSTEM_INFO=223;//系统信息汇总
    int SYSTEM_ACTIVITY=224;//系统活动
    int SYSTEM_TOPIC=320;//论坛系统活动
    int BROKER_TOPIC=310;//本特区帖子
    int SYSTEM_BANNER=230;//banner
    int SYSTEM_HEADLINE_BULLETIN=211;//群头条系统公告
    int SYSTEM_HEADLINE_HOTBLOCK=212;//群头条系统热点索引
    int SYSTEM_HEADLINE_INFO=213;//群头条系统信息汇总
    int SYSTEM_HEADLINE_ACTIVITY=214;//群头条系统活动
    int SYSTEM_BOSS_BULLETIN=241;//老板圈系统公告
    int SYSTEM_BOSS_HOTBLOCK=242;//老板圈系统热点索引
    int SYSTEM_BOSS_INFO=243;//老板圈系统信息汇总
    int SYSTEM_BOSS_ACTIVITY=244;//老板圈系统活动
}
