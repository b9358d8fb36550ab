/*
 * A plain bean for a broker profile: private fields, each with one getter and one setter, and no
 * logic or validation.
 */
package com.kakao.club.vo;

/**
 * 经纪人信息实体类
 */
public class OfficialBrokerVO {
    /**
     * brokerId is an int here, while BrokerInfoVO and SimpleBrokerInfoVO keep the broker ID as a
     * String, so moving an ID between these classes needs a conversion.
     */
    private int brokerId;
    private String brokerName;
    /**
     * Unlike SimpleBrokerInfoVO, this class has no getShowName: alias and brokerName are returned
     * as stored, with no fallback from one to the other.
     */
    private String alias;
    private String headImageUrl;
    private String companyName;
    private String levelShow;
    private boolean isStar;

    private String desc;
    private boolean isAdmin;

    private String cityName;
    private String storeName;

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLevelShow() {
        return levelShow;
    }

    public void setLevelShow(String levelShow) {
        this.levelShow = levelShow;
    }

    /**
     * The boolean accessors are named isIsStar and isIsAdmin, so a bean tool that derives property
     * names from getters reads them as isStar and isAdmin.
     */
    public boolean isIsStar() {
        return isStar;
    }

    public void setIsStar(boolean isStar) {
        this.isStar = isStar;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(boolean admin) {
        isAdmin = admin;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
