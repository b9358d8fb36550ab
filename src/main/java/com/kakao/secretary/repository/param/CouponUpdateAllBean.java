/*
 * Carries just a customer id, which stays 0 until setCustomerId is called after the constructor's
 * base setup.
 */
package com.kakao.secretary.repository.param;

/**
 * 把客户的全部卡券标为已使用。
 */
public class CouponUpdateAllBean extends GenericParameters {
    private int customerId;

    public CouponUpdateAllBean() {
        setup(new GenericParameters.Factory().create());
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }
}
