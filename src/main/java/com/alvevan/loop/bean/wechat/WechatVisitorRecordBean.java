/*
 * Summarizes a shared house as seen from its visitors: house ids and type, today and total view
 * counts, share image, info and H5 link, the share type label, an online status and the list of
 * visitors. Every field is set and read through plain accessors, so any relation between them,
 * such as todayViewNum against totalViewNum, holds only if whoever fills the object keeps it.
 */
package com.alvevan.loop.bean.wechat;

import java.util.List;

public class WechatVisitorRecordBean {

    private int houseType;//分享的楼盘类型
    /**
     * The int houseType and this string abbreviation are separate fields; neither accessor
     * converts between them.
     */
    private String originalHouseType;//楼盘英文缩写
    private int houseId;//楼盘ID
    private String houseName;//楼盘名称
    /**
     * Defaults to 0 like every int count here; no code keeps it at or below totalViewNum.
     */
    private int todayViewNum;//今日查看次数
    private int totalViewNum;//查看次数
    private String createTime;

    /**
     * sourceId, houseShareId and projectId are independent ints that default to 0 when unset.
     */
    private int sourceId;//来源ID
    private int houseShareId;
    private String houseImgUrl; // 楼盘分享图片url
    private int projectId;
    private String shareInfo; // 分享楼盘的名称跟地址的信息
    /**
     * Read through isAgentDeveloper and written through setAgentDeveloper; defaults to false.
     */
    private boolean isAgentDeveloper; // 是否是代理商，开发商标签

    private String url; // 微信H5链接
    /**
     * Kept alongside houseType; the accessors never derive the label from any other field.
     */
    private ShareType shareTypeDTO; // 分享标签项

    /**
     * Boxed so it can stay null when no status was supplied; unboxing a null result into an int
     * throws NullPointerException.
     */
    private Integer onlineStatus;

    /**
     * Visitors here sort their own detail records lazily; this getter returns the list as stored,
     * possibly null.
     */
    private List<HouseShareVisitorList> houseShareVisiterListDTOS;

    public ShareType getShareTypeDTO() {
        return shareTypeDTO;
    }

    public void setShareTypeDTO(ShareType shareTypeDTO) {
        this.shareTypeDTO = shareTypeDTO;
    }


    public Integer getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(Integer onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isAgentDeveloper() {
        return isAgentDeveloper;
    }

    public void setAgentDeveloper(boolean isAgentDeveloper) {
        this.isAgentDeveloper = isAgentDeveloper;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(String shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getHouseImgUrl() {
        return houseImgUrl;
    }

    public void setHouseImgUrl(String houseImgUrl) {
        this.houseImgUrl = houseImgUrl;
    }

    public String getOriginalHouseType() {
        return originalHouseType;
    }

    public void setOriginalHouseType(String originalHouseType) {
        this.originalHouseType = originalHouseType;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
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

    public int getTodayViewNum() {
        return todayViewNum;
    }

    public void setTodayViewNum(int todayViewNum) {
        this.todayViewNum = todayViewNum;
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

    public List<HouseShareVisitorList> getHouseShareVisiterListDTOS() {
        return houseShareVisiterListDTOS;
    }

    public void setHouseShareVisiterListDTOS(List<HouseShareVisitorList> houseShareVisiterListDTOS) {
        this.houseShareVisiterListDTOS = houseShareVisiterListDTOS;
    }
}
