/*
 * Summarizes one share record for listing: the house shared, share type code and its ShareType
 * label, new and total view counts, visitor count and the visitors themselves. Two flags, isOpen
 * and isClickOpen, are plain state with getters and setters. Nothing here computes any count, so
 * each value is whatever the caller set.
 */
package com.alvevan.loop.bean.wechat;

import java.util.List;

public class WechatShareRecordBean {

    private int houseShareId;//分享ID
    private int houseId;//楼盘ID
    private String houseName;//楼盘名称
    /**
     * The int code is kept apart from shareTypeDTO; setting one does not update the other.
     */
    private int shareType;//分享类型
    /**
     * New and total view counts are set independently; newViewNum is neither added to nor
     * subtracted from totalViewNum here.
     */
    private int newViewNum;//新增查看次数
    private int totalViewNum;//查看次数
    private String createTime;
    private int visitorCount; // 查看用户数

    /**
     * Exposed as isOpen/setOpen and isClickOpen/setClickOpen, dropping the is prefix from the
     * setter names.
     */
    private boolean isOpen;
    private boolean isClickOpen;


    /**
     * Each HouseShareVisitorList sorts its own detail records on first read, so reading this list
     * does not sort anything by itself.
     */
    private List<HouseShareVisitorList> houseShareVisiterListDTO;
    private ShareType shareTypeDTO; // 分享标签项


    public ShareType getShareTypeDTO() {
        return shareTypeDTO;
    }

    public void setShareTypeDTO(ShareType shareTypeDTO) {
        this.shareTypeDTO = shareTypeDTO;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isClickOpen() {
        return isClickOpen;
    }

    public void setClickOpen(boolean clickOpen) {
        isClickOpen = clickOpen;
    }

    public int getHouseShareId() {
        return houseShareId;
    }

    public void setHouseShareId(int houseShareId) {
        this.houseShareId = houseShareId;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getNewViewNum() {
        return newViewNum;
    }

    public void setNewViewNum(int newViewNum) {
        this.newViewNum = newViewNum;
    }

    public int getTotalViewNum() {
        return totalViewNum;
    }

    public void setTotalViewNum(int totalViewNum) {
        this.totalViewNum = totalViewNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getVisitorCount() {
        return visitorCount;
    }

    public void setVisitorCount(int visitorCount) {
        this.visitorCount = visitorCount;
    }

    public List<HouseShareVisitorList> getHouseShareVisiterListDTO() {
        return houseShareVisiterListDTO;
    }

    public void setHouseShareVisiterListDTO(List<HouseShareVisitorList> houseShareVisiterListDTO) {
        this.houseShareVisiterListDTO = houseShareVisiterListDTO;
    }
}
