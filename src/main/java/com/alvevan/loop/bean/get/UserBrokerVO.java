/*
 * Carries one broker's binding status with a user, protection-period day counts, channel totals,
 * broker profile fields and a list of building recommendations. It holds no logic: every member is
 * a plain field read or written through a getter or setter. bindFlag is meant to hold one of the
 * four BIND_* codes, and selfBindFlag, remainDay and the totals are stored exactly as given,
 * without being checked against one another.
 */
package com.alvevan.loop.bean.get;

import java.io.Serializable;
import java.util.List;

public class UserBrokerVO implements Serializable {

    /**
     * These are the codes for bindFlag. An int field starts at 0, so an object whose bindFlag was
     * never set reads as BIND_NORMAL.
     */
    public static final int BIND_NORMAL = 0;
    public static final int BIND_SELF = 1;
    public static final int BIND_OTHER = 2;
    public static final int BIND_NO_SCAN = 3;

    private int id;
    private int userId;
    //是否和自己绑定
    private boolean selfBindFlag;
    //绑定状态，取值见 BIND_* 常量
    private int bindFlag;

    //剩余多少天在保护期
    private int remainDay;

    //保护期总天数
    private int protectTotalDay;

    //可以转绑的剩余天数
    private int canScanDay;

    //渠道总成交量
    private int dealCount;

    //渠道总来访
    private int visitCount;

    //渠道总带看
    private int recommendCount;

    //渠道总佣金
    private double totalAmount;

    //绑定人姓名(自己or邀请你的真人姓名)
    private String bindUserName;

    //渠道是否定位
    private boolean isFirst;
    /**
     * Like isFirst, these are only stored values. No code in this class derives them from other
     * fields.
     */
    private boolean isLast;
    private String firstChar;

    /**
     * The brokerRole and brokerRoleValue accessors come before the fields they use. Java allows
     * this because instance fields are visible throughout the class body.
     */
    public int getBrokerRole() {
        return brokerRole;
    }

    public void setBrokerRole(int brokerRole) {
        this.brokerRole = brokerRole;
    }

    public String getBrokerRoleValue() {
        return brokerRoleValue;
    }

    public void setBrokerRoleValue(String brokerRoleValue) {
        this.brokerRoleValue = brokerRoleValue;
    }

    /**
     * Broker profile values are kept exactly as received. brokerHireDate is a String whose format
     * is not checked here, and brokerSex is a bare int with no codes defined in this class.
     */
    private int brokerId;
    private String brokerPhone;
    private String brokerAvatar;
    private String brokerName;
    private String brokerTag;
    private int brokerSex;
    private String brokerOutletName;
    private String brokerOutletAddress;
    private String brokerHireDate;
    private int brokerRole;
    private String brokerRoleValue;

    //信用等级
    private int creditGrade;

    //渠道所在的门店ID
    private int outletId;

    /**
     * This list is null until set. The getter returns this same list object, so a caller who adds
     * or removes items changes this object's contents.
     */
    private List<BuildingRecommendBizDTO> buildingRecommendList;

    /**
     * The setter stores any int, not only the BIND_* codes.
     */
    public int getBindFlag() {
        return bindFlag;
    }

    public void setBindFlag(int bindFlag) {
        this.bindFlag = bindFlag;
    }

    public int getRemainDay() {
        return remainDay;
    }

    public void setRemainDay(int remainDay) {
        this.remainDay = remainDay;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public String getBrokerPhone() {
        return brokerPhone;
    }

    public void setBrokerPhone(String brokerPhone) {
        this.brokerPhone = brokerPhone;
    }

    public String getBrokerAvatar() {
        return brokerAvatar;
    }

    public void setBrokerAvatar(String brokerAvatar) {
        this.brokerAvatar = brokerAvatar;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getBrokerTag() {
        return brokerTag;
    }

    public void setBrokerTag(String brokerTag) {
        this.brokerTag = brokerTag;
    }

    public int getBrokerSex() {
        return brokerSex;
    }

    public void setBrokerSex(int brokerSex) {
        this.brokerSex = brokerSex;
    }

    public String getBrokerOutletName() {
        return brokerOutletName;
    }

    public void setBrokerOutletName(String brokerOutletName) {
        this.brokerOutletName = brokerOutletName;
    }

    public String getBrokerOutletAddress() {
        return brokerOutletAddress;
    }

    public void setBrokerOutletAddress(String brokerOutletAddress) {
        this.brokerOutletAddress = brokerOutletAddress;
    }

    public String getBrokerHireDate() {
        return brokerHireDate;
    }

    public void setBrokerHireDate(String brokerHireDate) {
        this.brokerHireDate = brokerHireDate;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    /**
     * isFirst() and setFirst() follow JavaBeans boolean naming, so introspection-based tools see a
     * property named "first", not "isFirst". The same applies to "last" below.
     */
    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    /**
     * selfBindFlag is stored separately from bindFlag. Nothing here keeps it in step with bindFlag
     * == BIND_SELF, so the caller decides whether the two agree.
     */
    public boolean isSelfBindFlag() {
        return selfBindFlag;
    }

    public void setSelfBindFlag(boolean selfBindFlag) {
        this.selfBindFlag = selfBindFlag;
    }

    /**
     * protectTotalDay and remainDay are set independently. No bound such as remainDay <=
     * protectTotalDay is enforced here.
     */
    public int getProtectTotalDay() {
        return protectTotalDay;
    }

    public void setProtectTotalDay(int protectTotalDay) {
        this.protectTotalDay = protectTotalDay;
    }

    public String getBindUserName() {
        return bindUserName;
    }

    public void setBindUserName(String bindUserName) {
        this.bindUserName = bindUserName;
    }

    /**
     * The total is held as a double, so it is a floating-point value rather than an exact decimal.
     */
    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getRecommendCount() {
        return recommendCount;
    }

    public void setRecommendCount(int recommendCount) {
        this.recommendCount = recommendCount;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public int getDealCount() {
        return dealCount;
    }

    public void setDealCount(int dealCount) {
        this.dealCount = dealCount;
    }

    public List<BuildingRecommendBizDTO> getBuildingRecommendList() {
        return buildingRecommendList;
    }

    public void setBuildingRecommendList(List<BuildingRecommendBizDTO> buildingRecommendList) {
        this.buildingRecommendList = buildingRecommendList;
    }

    public int getOutletId() {
        return outletId;
    }

    public void setOutletId(int outletId) {
        this.outletId = outletId;
    }

    public int getCanScanDay() {
        return canScanDay;
    }

    public void setCanScanDay(int canScanDay) {
        this.canScanDay = canScanDay;
    }

    public int getCreditGrade() {
        return creditGrade;
    }

    public void setCreditGrade(int creditGrade) {
        this.creditGrade = creditGrade;
    }

}
