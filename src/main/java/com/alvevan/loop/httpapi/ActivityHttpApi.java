/*
 * Singleton that rebuilds its Retrofit service for the activity host in ipHostChange and passes
 * each service call through the base class's wrapObservable.
 */
package com.alvevan.loop.httpapi;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.dorvono.dorvono.config.UrlHostConfig;

import rx.Observable;

/**
 * Wraps the Retrofit service {@link ActivityHttpApiImpl} bound to {@link UrlHostConfig#ACTIVITY_URL}.
 */
public class ActivityHttpApi extends BaseBrokerApiManager {

    private ActivityHttpApiImpl mActivityApiImpl;

    public static ActivityHttpApi getInstance() {
        return ActivityHttpApi.HelperHolder.helper;
    }

    /**
     * The holder class delays creating the instance until getInstance first reads it, and JVM
     * class initialisation makes that creation happen only once.
     */
    private static class HelperHolder {
        public static final ActivityHttpApi helper = new ActivityHttpApi();
    }

    @Override
    public void ipHostChange() {
        // The service field is replaced on each host change, so the getters use the service from
        // the latest call.
        initRetrofit(UrlHostConfig.ACTIVITY_URL);
        mActivityApiImpl = create(ActivityHttpApiImpl.class);
    }

    public Observable getTabMenu(String appName) {
        return wrapObservable(mActivityApiImpl.getTabMenu(appName));
    }

    public Observable getLaunchImage(String appName) {
        return wrapObservable(mActivityApiImpl.getLaunchImage(appName));
    }
}
