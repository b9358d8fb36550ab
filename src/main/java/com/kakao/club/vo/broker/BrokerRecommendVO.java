/*
 * Holds one broker recommendation as mutable fields behind getters and setters: a numeric type,
 * display text, the recommended broker's int id, name and image, plus followed and star flags.
 * Nothing is computed here; callers fill it through setters and read it back, and no value is
 * checked.
 */
package com.kakao.club.vo.broker;

public class BrokerRecommendVO {

    private int recommendType; // 推荐类型
    private String recommendDesc; // 推荐文案
    private String recommendBrokerName; // 被推荐的人
    private String recommendBrokerImage; // 被推荐的人头像
    private boolean followed; // 是否关注过
    /**
     * Stored as an int, whereas BrokerVO keeps its broker id as a long.
     */
    private int recommendBrokerId; // 被推荐的人
    /**
     * The accessors are isStar and setStar, so JavaBeans-style introspection sees a property named
     * star, not isStar.
     */
    private boolean isStar;

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public int getRecommendBrokerId() {
        return recommendBrokerId;
    }

    public void setRecommendBrokerId(int recommendBrokerId) {
        this.recommendBrokerId = recommendBrokerId;
    }

    public String getRecommendDesc() {
        return recommendDesc;
    }

    public void setRecommendDesc(String recommendDesc) {
        this.recommendDesc = recommendDesc;
    }

    public String getRecommendBrokerName() {
        return recommendBrokerName;
    }

    public void setRecommendBrokerName(String recommendBrokerName) {
        this.recommendBrokerName = recommendBrokerName;
    }

    public String getRecommendBrokerImage() {
        return recommendBrokerImage;
    }

    public void setRecommendBrokerImage(String recommendBrokerImage) {
        this.recommendBrokerImage = recommendBrokerImage;
    }

    public boolean isStar() {
        return isStar;
    }

    public void setStar(boolean star) {
        isStar = star;
    }
}
