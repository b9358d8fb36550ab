package com.alvevan.loop.httpapi;

import com.dorvono.dorvono.component.http.KKHttpResult;
import com.alvevan.loop.bean.ListSimpleProject;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import rx.Observable;

/**
 * Retrofit service of the agent server, relative to UrlHostConfig.AGENT.
 */
public interface AgentApiImpl {

    /**
     * 我的项目（id、名称），用于客户列表的项目筛选
     */
    @GET("project/listSimpleProject")
    Observable<Response<KKHttpResult<List<ListSimpleProject>>>> listSimpleProject();
}
