/*
 * Carries a customer id and one coupon-use id, both set through setters after the constructor's
 * base setup.
 */
package com.kakao.secretary.repository.param;

/**
 * 把客户的一张卡券标为已使用。
 */
public class CouponUpdateBean extends GenericParameters {
    private int customerId;
    /**
     * Selects the single coupon to mark; 0 if never set.
     */
    private int userCouponUseId;

    public CouponUpdateBean() {
        setup(new GenericParameters.Factory().create());
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getUserCouponUseId() {
        return userCouponUseId;
    }

    public void setUserCouponUseId(int userCouponUseId) {
        this.userCouponUseId = userCouponUseId;
    }
}
