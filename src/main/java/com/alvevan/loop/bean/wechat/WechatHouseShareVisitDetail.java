/*
 * Holds one visitor's profile data, the name and phone noted for them, two visit totals and the
 * list of buildings they visited.
 */
package com.alvevan.loop.bean.wechat;

import java.util.List;

/**
 * A WeChat visitor and the buildings they visited.
 */
public class WechatHouseShareVisitDetail {

    private String headImgUrl;
    private String nickName;
    /**
     * remarkName and remarkPhone are stored separately from nickName; this class never falls back
     * from one to the other.
     */
    private String remarkName;
    private String remarkPhone;
    /**
     * Both totals are stored ints and are not computed from the building list here, so
     * totalVisitBuilding need not equal that list's size.
     */
    private int maxVisitCount;
    private int totalVisitBuilding;
    private List<HouseShareVisiteBuildingList> houseShareVisiteBuildingListDTOS;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getRemarkPhone() {
        return remarkPhone;
    }

    public void setRemarkPhone(String remarkPhone) {
        this.remarkPhone = remarkPhone;
    }

    public int getMaxVisitCount() {
        return maxVisitCount;
    }

    public void setMaxVisitCount(int maxVisitCount) {
        this.maxVisitCount = maxVisitCount;
    }

    public int getTotalVisitBuilding() {
        return totalVisitBuilding;
    }

    public void setTotalVisitBuilding(int totalVisitBuilding) {
        this.totalVisitBuilding = totalVisitBuilding;
    }

    public List<HouseShareVisiteBuildingList> getHouseShareVisiteBuildingListDTOS() {
        return houseShareVisiteBuildingListDTOS;
    }

    public void setHouseShareVisiteBuildingListDTOS(List<HouseShareVisiteBuildingList> houseShareVisiteBuildingListDTOS) {
        this.houseShareVisiteBuildingListDTOS = houseShareVisiteBuildingListDTOS;
    }
}
