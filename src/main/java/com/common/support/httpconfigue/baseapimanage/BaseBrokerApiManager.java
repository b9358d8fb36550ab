/*
 * Base manager that calls ipHostChange() while it is being constructed, before any subclass fields
 * are initialised.
 */
package com.common.support.httpconfigue.baseapimanage;

import com.dorvono.dorvono.component.http.BaseRetrofitManager;

/**
 * 抽离基类 自定义方法在此扩展
 */
public abstract class BaseBrokerApiManager extends BaseRetrofitManager implements IIpHostList {

    public BaseBrokerApiManager() {
        ipHostChange();
    }
}
