/*
 * Carries one broker's display data: a long id, name, alias, image, IM uid and store name, plus
 * flags for star, followed and followed-me. It is a plain mutable holder where every getter
 * returns the field exactly as set, and unset fields keep Java defaults (null, 0, false).
 */
package com.kakao.club.vo.broker;

public class BrokerVO  {
    /**
     * Kept apart from name; nothing in this class chooses between the two, so callers decide which
     * one to show.
     */
    private String aliasName; // 备注
    private long brokerId;
    private String name; //经纪人名字
    private String image;
    private String imUid;
    private boolean isStar;
    private String storeName;
    private boolean followed;
    /**
     * Kept independently of followed; no method here links the two flags or keeps them consistent.
     */
    private boolean followedMe;

    public boolean isFollowedMe() {
        return followedMe;
    }

    public void setFollowedMe(boolean followedMe) {
        this.followedMe = followedMe;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public long getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(long brokerId) {
        this.brokerId = brokerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImUid() {
        return imUid;
    }

    public void setImUid(String imUid) {
        this.imUid = imUid;
    }

    public boolean isStar() {
        return isStar;
    }

    public void setStar(boolean star) {
        isStar = star;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
