package com.alvevan.loop.bean;

/***
 *跟进记录状态
 */
public interface ProjectStatus {
    /**
     * These codes are separate from ProjectFollowState, which reuses some names with different
     * values.
     */
    int FOLLOW = 1;//跟进中
    int COOPERATION = 2;//合作中
    int TIME_OUT = 3;//跟进超时
}
