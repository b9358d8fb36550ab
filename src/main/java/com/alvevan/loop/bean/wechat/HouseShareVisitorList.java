/*
 * Describes one visitor of a shared house: WeChat identity, remark name and phone, intent level,
 * visit maxima and that visitor's visit detail records. As in the building list, the detail list
 * is sorted parent-first on the first call to its getter and guarded by hasSort. Intent levels run
 * from NONE 0 to LARGE 5, and the static hasHighTendency scans a list for any visitor at HIGH or
 * above.
 */
package com.alvevan.loop.bean.wechat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class HouseShareVisitorList {

    private int houseShareId; // 微信分享ID
    private String houseImgUrl; // 微信分享楼盘图片URL
    private int customerId;//顾客ID
    private String openId;//微信ID
    private String nickName;//客户昵称
    private String headImgUrl;//微信头像
    private String remarkName;
    private String remarkPhone;
    /**
     * Defaults to 0, which is Tendency.NONE, until set.
     */
    private @Tendency int tendency; // 意向度

    private int maxVisitTime;//最大的查看的停留时间，一次
    private int maxVisitCount;//最大的查看的次数
    private List<HouseShareVisitDetail> houseShareVisitDetailDTOS;
    private int totalVisitBuilding; //所有最大楼盘最大的查看次数加起来，也就是所有被查看次数的总和
    private boolean hasSort; //是否已排序
    private boolean localOpen;

    /**
     * Source retention means the annotation only guides compile-time checks on the int values and
     * is dropped from the class file; it does not stop other ints being stored.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Tendency {
        int NONE = 0; //无意向
        int LOW = 1;  //低
        int MIDDLE = 2; //中
        int ABOVE_AVERAGE = 3; //均值以上
        int HIGH = 4; //高
        int LARGE = 5; //大
    }

    public String getHouseImgUrl() {
        return houseImgUrl;
    }

    public void setHouseImgUrl(String houseImgUrl) {
        this.houseImgUrl = houseImgUrl;
    }

    public int getHouseShareId() {
        return houseShareId;
    }

    public void setHouseShareId(int houseShareId) {
        this.houseShareId = houseShareId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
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

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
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
        // Sorts on the first read only; hasSort never resets, so a list set later comes back in
        // the order given, and the sort reorders the caller's own list.
        if (!hasSort){
            hasSort = true;
            sortItem();
        }
        return houseShareVisitDetailDTOS;
    }

    public void setHouseShareVisitDetailDTOS(List<HouseShareVisitDetail> houseShareVisitDetailDTOS) {
        this.houseShareVisitDetailDTOS = houseShareVisitDetailDTOS;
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

    public int getTotalVisitBuilding() {
        return totalVisitBuilding;
    }

    public void setTotalVisitBuilding(int totalVisitBuilding) {
        this.totalVisitBuilding = totalVisitBuilding;
    }

    public boolean isLocalOpen() {
        return localOpen;
    }

    public void setLocalOpen(boolean localOpen) {
        this.localOpen = localOpen;
    }

    public @Tendency int getTendency() {
        return tendency;
    }

    public void setTendency(@Tendency int tendency) {
        this.tendency = tendency;
    }

    /**
     * Unlike the building list, this is private, so sorting happens only through the getter.
     */
    private void sortItem() {
        houseShareVisitDetailDTOS = HouseShareVisitDetail.sort(houseShareVisitDetailDTOS);
    }

    /**
     * 是否高意向
     */
    public boolean isHighTendency() {
        // HIGH (4) and LARGE (5) count as high; ABOVE_AVERAGE (3) does not, and any unchecked
        // value above 5 also counts.
        return tendency >= Tendency.HIGH;
    }

    /**
     * 是否有高意向
     */
    public static boolean hasHighTendency(List<HouseShareVisitorList> list) {
        // Null or empty input gives false; the scan stops at the first high visitor, and a null
        // element throws NullPointerException.
        if (list != null) {
            for (HouseShareVisitorList visitor : list) {
                if (visitor.isHighTendency()) {
                    return true;
                }
            }
        }
        return false;
    }
}
