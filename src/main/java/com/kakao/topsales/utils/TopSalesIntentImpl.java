package com.kakao.topsales.utils;

import android.app.Activity;

/**
 * 隐式跳转后台接口
 */

public interface TopSalesIntentImpl {

    /**
     * @param allOpen 是否可以编辑权限
     */
    void openDealYiFang(Activity mActivity, String dealId, boolean allOpen); //打开交易页面

    /**
     *寻佣审核
     * @param allOpen 是否可以编辑权限
     */
    void openChannelAudit(Activity mActivity, String appId, boolean allOpen);

    /**
     * 公客
     * @param allOpen  查看水印
     */
    void openDefineCustomer(Activity mActivity, int appId, boolean allOpen);
}
