/*
 * Shared integer codes, held as interface constants, that callers compare against coupon type and
 * status values.
 */
package com.kakao.secretary.utils;

public interface CouponUtil {
    /**
     * 优惠券类型
     */

    //1─佣金优惠券，2─服务费优惠券


    int COUPON_TYPE_COMMISSION=1;
    int CCOUPON_TYPE_SERVICE=2;

    /**
     * 用户 优惠券状态
     */
   // 0─未领用、1─已领用/消费、2─使用中、-1─未生效
    int STATUS_IS_USEED=1;
    int STATUS_NOT_USE=0;
    int STATUS_USEING=2;
    int STATUS_NOT_ACTIVE=-1;
}
