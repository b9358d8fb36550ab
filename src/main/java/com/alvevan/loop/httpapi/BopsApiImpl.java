package com.alvevan.loop.httpapi;

import com.dorvono.dorvono.component.http.KKHttpResult;
import com.alvevan.loop.bean.TenantItem;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit service of the back-office (BOPS) server, relative to UrlHostConfig.BOPS_URL.
 */
public interface BopsApiImpl {

    /**
     * 手机号所属的公司（租户）列表
     */
    @GET("user/tenantList")
    Observable<Response<KKHttpResult<List<TenantItem>>>> tenantList(@Query("phone") String phone);

    /**
     * 当前账号状态：1 为模拟账号
     */
    @GET("user/accountState")
    Observable<Response<KKHttpResult<Integer>>> checkAccountState();
}
