/*
 * Retrofit interface for the gateway's broker endpoints, with path prefixes kept as constants.
 */
package com.alvevan.loop.httpapi;

import com.dorvono.dorvono.component.http.KKHttpResult;
import com.alvevan.loop.bean.DefineListParam;
import com.alvevan.loop.bean.DelayBuildingCustomerInfoList;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface GatewayApiImpl {
    /**
     * A compile-time constant joined to the literal in the annotation below. Its trailing slash
     * separates Broker from BrokerCustomerWait in the final path.
     */
    String TOP_SALES = "apibuild/Broker/";

    String AGENT = "agent-api/v1/";

    @POST(TOP_SALES + "BrokerCustomerWait/GetBrokerPushCustomerListPageV1")
    Observable<Response<KKHttpResult<DelayBuildingCustomerInfoList>>> GetBrokerPushCustomerListPageV1(@Body DefineListParam defineListParam);
}
