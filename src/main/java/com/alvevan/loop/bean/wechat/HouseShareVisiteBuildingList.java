/*
 * Groups one building's share with its visit detail records, plus per-building maxima, share type,
 * link and flags. The detail list is sorted parent-first by HouseShareVisitDetail.sort the first
 * time it is read through its getter. The hasSort flag keeps later reads from sorting again.
 */
package com.alvevan.loop.bean.wechat;

import java.util.List;

public class HouseShareVisiteBuildingList {

    private String houseName;
    private int houseType;
    private String originalHouseType;
    private int houseShareId;
    private int houseId;
    private int sourceId;
    private int maxVisitTime;//该楼盘最大停留时间
    private int maxVisitCount;//该楼盘最大查看次数
    /**
     * Set once the getter has sorted; no method clears it, so it stays true for the object's
     * lifetime.
     */
    private boolean hasSort; //是否已排序
    private boolean isAgentDeveloper; // 是否是代理商，开发商标签
    private String url; //微信H5链接
    private ShareType shareTypeDTO;
    private List<HouseShareVisitDetail> houseShareVisitDetailDTOS;

    /**
     * Stored and returned as is; nothing in this class reads it.
     */
    private boolean localOpen;

    public ShareType getShareTypeDTO() {
        return shareTypeDTO;
    }

    public void setShareTypeDTO(ShareType shareTypeDTO) {
        this.shareTypeDTO = shareTypeDTO;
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



    public int getHouseShareId() {
        return houseShareId;
    }

    public void setHouseShareId(int houseShareId) {
        this.houseShareId = houseShareId;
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

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }



    public int getMaxVisitTime() {
        return maxVisitTime;
    }

    public void setMaxVisitTime(int maxVisitTime) {
        this.maxVisitTime = maxVisitTime;
    }

    public int getMaxVisitCount() {
        return maxVisitCount;
    }

    public void setMaxVisitCount(int maxVisitCount) {
        this.maxVisitCount = maxVisitCount;
    }

    public List<HouseShareVisitDetail> getHouseShareVisitDetailDTOS() {
        // The flag is set before sorting, so a sort is tried only on the first read even when the
        // list is still null; a list passed to the setter after that is returned unsorted.
        if (!hasSort){
            hasSort = true;
            sortItem();
        }
        return houseShareVisitDetailDTOS;
    }

    public void setHouseShareVisitDetailDTOS(List<HouseShareVisitDetail> houseShareVisitDetailDTOS) {
        this.houseShareVisitDetailDTOS = houseShareVisitDetailDTOS;
    }

    public boolean isLocalOpen() {
        return localOpen;
    }

    public void setLocalOpen(boolean localOpen) {
        this.localOpen = localOpen;
    }

    /**
     * Sorts whatever list is held, ignoring hasSort, and rebinds the field to the result; the sort
     * works in place, so the list the caller passed to the setter is reordered too.
     */
    public void sortItem(){
        houseShareVisitDetailDTOS = HouseShareVisitDetail.sort(houseShareVisitDetailDTOS);
    }
}
