/*
 * Lazily created singleton that binds GatewayApiImpl to the TOP_SALES_URL host and forwards the
 * pushed-customer list request through wrapObservable. ipHostChange must run before that request,
 * because topSalesApi is null until it does.
 */
package com.alvevan.loop.httpapi;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.dorvono.dorvono.config.UrlHostConfig;
import com.alvevan.loop.bean.DefineListParam;

import rx.Observable;

public class GatewayApi extends BaseBrokerApiManager {

    private GatewayApiImpl topSalesApi;

    private static class HelperHolder {
        public static final GatewayApi helper = new GatewayApi();
    }

    public static GatewayApi getInstance() {
        return GatewayApi.HelperHolder.helper;
    }

    @Override
    public void ipHostChange() {
        initRetrofit(UrlHostConfig.TOP_SALES_URL);
        topSalesApi = create(GatewayApiImpl.class);
    }

    /**
     * Returns a raw Observable, so callers do not see the DelayBuildingCustomerInfoList result
     * type.
     */
    public Observable GetBrokerPushCustomerListPageV1(DefineListParam defineListParam) {
        return wrapObservable(topSalesApi.GetBrokerPushCustomerListPageV1(defineListParam));
    }
}
