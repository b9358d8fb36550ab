/*
 * Exposes a recommended broker's data as public fields, mostly strings including the id, with an
 * int weight and follow and star flags starting false.
 */
package com.kakao.club.vo.broker;

/**
 * 用来标识推荐的经纪人
 */

public class RecommendBrokerVO {

    public String recommendBrokerId;
    public String recommendBrokerName;
    public String recommendBrokerImage;
    public String recommendData;
    public String recommendDesc;
    public String recommendId;
    public String recommendTargetId;
    public String recommendType;
    public int recommendWeight;

    public boolean isFollow = false;
    public boolean isStar = false;
}
