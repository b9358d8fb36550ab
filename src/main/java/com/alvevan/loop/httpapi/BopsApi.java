/*
 * Singleton client of the back-office service: ipHostChange rebuilds Retrofit on
 * UrlHostConfig.BOPS_URL and creates a fresh BopsApiImpl proxy, and each request method passes
 * that proxy's Observable through wrapObservable. The proxy is only assigned in ipHostChange, so
 * that method must run before any request.
 */
package com.alvevan.loop.httpapi;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.dorvono.dorvono.config.UrlHostConfig;

import rx.Observable;

/**
 * Wraps the Retrofit service {@link BopsApiImpl} bound to {@link UrlHostConfig#BOPS_URL}.
 */
public class BopsApi extends BaseBrokerApiManager {

    private BopsApiImpl mBopsApiImpl;

    public static BopsApi getInstance() {
        return BopsApi.HelperHolder.helper;
    }

    private static class HelperHolder {
        public static final BopsApi helper = new BopsApi();
    }

    @Override
    public void ipHostChange() {
        initRetrofit(UrlHostConfig.BOPS_URL);
        mBopsApiImpl = create(BopsApiImpl.class);
    }

    public Observable tenantList(String phone) {
        return wrapObservable(mBopsApiImpl.tenantList(phone));
    }

    public Observable checkAccountState() {
        return wrapObservable(mBopsApiImpl.checkAccountState());
    }
}
