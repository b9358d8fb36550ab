package com.kakao.topsales.utils;

/**
 * 跳转页面传递参数的code值
 */

public interface ActivityForResultCode {
    /**
     * 拨打客户电话
     */
    int RESULTPHONECODE = 100;
    /**
     * 约访
     */
    int RESULTVISTICODE = 101;
    /**
     * 编辑客户信息
     */
    int RESULT_EDIT_CUSTOMER = 102;
    /**
     * 关闭上层Activity
     */
    int FINISH_UPPER_ACTIVITY = 103;

    /**
     * 标记拒绝某个申请的原因
     */
    int REQUST_REJECT_REASON = 300;

    /**
     * 分配客户请求码
     */
    int REQUST_ALLOT_CUSTOMER = 400;

    /**
     * 分配客户申请详情请求码
     */
    int REQUST_APPLY_DETAILS = 500;
}
