/*
 * Forwards three navigation calls to an implementation registered through setTopSalesIntentImpl.
 * It does this through a lazily created shared instance that itself implements the same interface.
 * Until an implementation is set, or after null is set, each call does nothing.
 */
package com.kakao.topsales.utils;

import android.app.Activity;

/**
 * 隐式Intent跳转后台
 */

public class TopSalesIntent implements TopSalesIntentImpl{

    private static TopSalesIntent topSalesIntent;
    private  TopSalesIntentImpl topSalesIntentImpl;

    private TopSalesIntent(){

    }

    public static TopSalesIntent getInstance(){
        // The instance is created on first use and reused by every later call.
        if (topSalesIntent==null){
            topSalesIntent=new TopSalesIntent();
        }
        return topSalesIntent;
    }

    /**
     * A later call replaces the earlier implementation for everyone who uses the shared instance.
     */
    public void setTopSalesIntentImpl(TopSalesIntentImpl topSalesIntentImpl) {
        this.topSalesIntentImpl = topSalesIntentImpl;
    }



    @Override
    public void openDealYiFang(Activity mContext, String dealId, boolean allOpen) {
        if(topSalesIntentImpl != null){
            topSalesIntentImpl.openDealYiFang(mContext,dealId,allOpen);
        }
    }

    @Override
    public void openChannelAudit(Activity mContext, String appId, boolean allOpen) {
        if (topSalesIntentImpl!=null){
            topSalesIntentImpl.openChannelAudit(mContext,appId,allOpen);
        }
    }

    /**
     * @param allOpen  查看水印
     */
    @Override
    public void openDefineCustomer(Activity mContext, int appId, boolean allOpen) {
        if (topSalesIntentImpl!=null){
            topSalesIntentImpl.openDefineCustomer(mContext,appId,allOpen);
        }
    }
}
