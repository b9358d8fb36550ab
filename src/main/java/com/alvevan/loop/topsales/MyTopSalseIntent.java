/*
 * Routes the sales module's open requests to React Native screens, passing each id straight
 * through and turning allOpen into the inverse read-only flag those screens take.
 */
package com.alvevan.loop.topsales;

import android.app.Activity;

import com.alvevan.loop.rn.deal.DealYiFangActivity;
import com.alvevan.loop.rn.topsalse.ChannelApplyActivity;
import com.alvevan.loop.rn.topsalse.DefineCustomerActivity;
import com.kakao.topsales.utils.TopSalesIntentImpl;

/**
 * 案场模块的跳转：交易、渠道审核、公客审核都是 React Native 页面。
 * allOpen 为可以编辑，页面的 readOnly 与之相反。
 */
public class MyTopSalseIntent implements TopSalesIntentImpl {

    @Override
    public void openDealYiFang(Activity mActivity, String dealId, boolean allOpen) {
        // For example, allOpen true opens the deal editable with readOnly false, and allOpen false
        // opens it read-only.
        DealYiFangActivity.launch(mActivity, dealId, !allOpen);
    }

    @Override
    public void openChannelAudit(Activity mActivity, String appId, boolean allOpen) {
        ChannelApplyActivity.launch(mActivity, appId, !allOpen);
    }

    @Override
    public void openDefineCustomer(Activity mActivity, int appId, boolean allOpen) {
        DefineCustomerActivity.launch(mActivity, appId, !allOpen);
    }
}
