package com.kakao.topsales.vo;

/**
 * One page of customers waiting for definition (GetBrokerCustomerWaitAllListPageV1), in the
 * Records/RecordsNumber shape of {@link WrapList}.
 */
public class DefineCustomerList extends WrapList<DefineCustomer> {
}
