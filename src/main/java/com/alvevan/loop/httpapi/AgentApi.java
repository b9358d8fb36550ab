/*
 * Follows the same pattern as ActivityHttpApi: a lazily created singleton whose ipHostChange
 * builds the agent service and whose single method wraps the project list call.
 */
package com.alvevan.loop.httpapi;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.dorvono.dorvono.config.UrlHostConfig;

import rx.Observable;

/**
 * Wraps the Retrofit service {@link AgentApiImpl} bound to {@link UrlHostConfig#AGENT}.
 */
public class AgentApi extends BaseBrokerApiManager {

    private AgentApiImpl mAgentApiImpl;

    public static AgentApi getInstance() {
        return AgentApi.HelperHolder.helper;
    }

    private static class HelperHolder {
        public static final AgentApi helper = new AgentApi();
    }

    @Override
    public void ipHostChange() {
        initRetrofit(UrlHostConfig.AGENT);
        mAgentApiImpl = create(AgentApiImpl.class);
    }

    /**
     * Returns a raw Observable, so callers must cast the emitted items themselves.
     */
    public Observable listSimpleProject() {
        return wrapObservable(mAgentApiImpl.listSimpleProject());
    }
}
