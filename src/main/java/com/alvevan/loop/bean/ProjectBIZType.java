package com.alvevan.loop.bean;

public interface ProjectBIZType {
    int ASSET = 1;//在营项目
    int QUICK = 2;//报备飞单
    int DISTRIBUTE = 3;//在营分渠

    /**
     * Declaration order differs from value order here: ALL_AGENCY is 4 and COMMON_AGENCY is 5.
     */
    int COMMON_AGENCY = 5;//价保经纪人渠道
    int ALL_AGENCY = 4;//全民经纪人渠道


    int CHANNEL_DISTRIBUTE = 7;//分销（报备飞单）
    int CHANNEL_ALL = 6;//全民营销（在营分渠+价保）

}
