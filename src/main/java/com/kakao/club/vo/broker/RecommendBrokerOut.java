/*
 * One page of recommended users: the current page number and its items.
 */
package com.kakao.club.vo.broker;

import java.util.List;

/**
 * 推荐好友的一页
 */
public class RecommendBrokerOut {
    public int currentPage;//当前页
    public List<RecommendBrokerVO> Items;//推荐的好友

    public RecommendBrokerOut() {
    }
}
