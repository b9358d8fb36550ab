/*
 * Single hook, ipHostChange(), which BaseBrokerApiManager calls from its constructor.
 */
package com.common.support.httpconfigue.baseapimanage;

public interface IIpHostList {
    void ipHostChange();
}
