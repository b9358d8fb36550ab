package com.alvevan.loop.bean;

/**
 * Body of the paged customer-list query (GatewayApi GetBrokerPushCustomerListPageV1): the same
 * body the topsales module posts to that endpoint.
 */
public class DefineListParam extends com.kakao.topsales.vo.DefineListParam {
}
