/*
 * Serializable holder for one customer coupon, so it can travel in an Intent or Bundle. subType
 * and status stay raw ints whose meanings are listed in the class comment, and nothing here checks
 * or converts them.
 */
package com.kakao.secretary.model;

import java.io.Serializable;

/**
 * 客户的卡券（subType 1 认购卡、2 预约来访卡；status 1 已使用、2 使用中、其他 未使用）
 */
public class CouponItemBean implements Serializable {
    /**
     * Fixed at 1, so serialized instances stay readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private int userCouponUseId;
    private String couponTitle;
    private String subTitle;
    private int subType;
    private int status;

    public int getUserCouponUseId() {
        return userCouponUseId;
    }

    public void setUserCouponUseId(int userCouponUseId) {
        this.userCouponUseId = userCouponUseId;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
