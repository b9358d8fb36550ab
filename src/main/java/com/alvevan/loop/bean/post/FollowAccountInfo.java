package com.alvevan.loop.bean.post;

/**
 * 跟进的项目的信息
 */
public
class FollowAccountInfo {

    // 开发商进度完成情况
    public Integer developerProgressCompleted;

    // 开发商进度完成情况string
    public String developerProgressCompletedStr;

    // 预计返款金额
    public Double expectReturnAmount;


    // 预计返款时间
    public String expectReturnDate;
}
