/*
 * Singleton client that points BrokerWebImpl at the BROKER_SERVICE_WEB host and uploads share
 * buried points through it. brokerWeb stays null until ipHostChange has run.
 */
package com.alvevan.loop.httpapi;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.dorvono.dorvono.config.UrlHostConfig;
import com.alvevan.loop.bean.BuriedPoint;

import rx.Observable;

public class BrokerWebHttpApi extends BaseBrokerApiManager {

    private BrokerWebImpl brokerWeb;

    /**
     * The JVM initialises this holder class on the first getInstance call, so the single instance
     * is created lazily and only once.
     */
    private static class HelperHolder {
        public static final BrokerWebHttpApi helper = new BrokerWebHttpApi();
    }

    public static BrokerWebHttpApi getInstance() {
        return BrokerWebHttpApi.HelperHolder.helper;
    }

    @Override
    public void ipHostChange() {
        initRetrofit(UrlHostConfig.BROKER_SERVICE_WEB);
        brokerWeb = create(BrokerWebImpl.class);
    }

    /**
     * 添加分享埋点
     */
    public Observable addBuriedPoint(BuriedPoint buriedPoint) {
        return wrapObservable(brokerWeb.addBuriedPoint(buriedPoint));
    }


}
