/*
 * Holds one record of plain mutable fields with a getter and setter for each, and no logic between
 * them. Each setter stores its argument as given and each getter returns it, so no value is
 * checked, defaulted or derived. Numeric fields start at 0 and object fields at null until set.
 */
package com.alvevan.loop.bean.wechat;

import java.io.Serializable;
import java.util.List;

/**
 * Field types differ and callers must match them: houseId is a long while the other ids are int,
 * and lastVisitTime is a String while maxVisitTime is an int.
 */
public class WeixinCustomerDetailDTOListBean implements Serializable{

    /**
     * isFavor, isKnow, isCall and isRead are plain ints, not booleans, so any int value is stored;
     * the class does not limit them to 0 or 1.
     */
    private int isFavor;
    private int maxVisitTime;
    private int houseShareDetailId;
    private int houseShareId;
    private int brokerId;
    private long houseId;
    private int houseType;
    private String houseName;
    private String openId;
    private String nickName;
    private String userSex;
    private String headImgUrl;
    private int sumViewNum;
    private int isKnow;
    private int isCall;
    private int isRead;
    private String lastVisitTime;
    private int customerId;
    /**
     * Null until setVisitTypes is called, so readers must check for null before iterating.
     */
    private List<VisitTypeDTO> visitTypes;

    public int getIsFavor() {
        return isFavor;
    }

    public void setIsFavor(int isFavor) {
        this.isFavor = isFavor;
    }

    public int getMaxVisitTime() {
        return maxVisitTime;
    }

    public void setMaxVisitTime(int maxVisitTime) {
        this.maxVisitTime = maxVisitTime;
    }

    public int getHouseShareDetailId() {
        return houseShareDetailId;
    }

    public void setHouseShareDetailId(int houseShareDetailId) {
        this.houseShareDetailId = houseShareDetailId;
    }

    public int getHouseShareId() {
        return houseShareId;
    }

    public void setHouseShareId(int houseShareId) {
        this.houseShareId = houseShareId;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public long getHouseId() {
        return houseId;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getSumViewNum() {
        return sumViewNum;
    }

    public void setSumViewNum(int sumViewNum) {
        this.sumViewNum = sumViewNum;
    }

    public int getIsKnow() {
        return isKnow;
    }

    public void setIsKnow(int isKnow) {
        this.isKnow = isKnow;
    }

    public int getIsCall() {
        return isCall;
    }

    public void setIsCall(int isCall) {
        this.isCall = isCall;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getLastVisitTime() {
        return lastVisitTime;
    }

    public void setLastVisitTime(String lastVisitTime) {
        this.lastVisitTime = lastVisitTime;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it show up in this
     * object.
     */
    public List<VisitTypeDTO> getVisitTypes() {
        return visitTypes;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes the caller makes to
     * that list also change this bean.
     */
    public void setVisitTypes(List<VisitTypeDTO> visitTypes) {
        this.visitTypes = visitTypes;
    }


}
