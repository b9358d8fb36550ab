/*
 * Lazily created shared manager that builds Retrofit services against UrlHostConfig.TOP_SALES_URL
 * through RetrofitClient, and wraps strings as JSON request bodies.
 */
package com.common.support.httpconfigue.baseapimanage;

import androidx.annotation.NonNull;

import com.dorvono.dorvono.component.http.RetrofitClient;
import com.dorvono.dorvono.config.UrlHostConfig;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

/**
 * baseApi
 */
public class BaseApiManager extends BaseBrokerApiManager {

    public static BaseApiManager instance;

    /**
     * super() runs BaseBrokerApiManager's constructor, which calls ipHostChange(); the override
     * here does nothing.
     */
    public BaseApiManager() {
        super();
    }

    public static BaseApiManager getInstance() {
        if (instance == null) {
            synchronized (BaseApiManager.class) {
                if (instance == null) {
                    instance = new BaseApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * body请求,post请求
     *
     * @param body
     * @return
     */
    @NonNull
    public RequestBody getJsonRequestBody(String body) {
        // The body is tagged as JSON with a UTF-8 charset, so OkHttp encodes the string as UTF-8.
        return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                body
        );
    }

    public Retrofit newARetrofit() {
        return newARetrofit(UrlHostConfig.TOP_SALES_URL);
    }

    @Override
    public Retrofit newARetrofit(String baseUrl) {
        return RetrofitClient.getInstance().getRetrofit(baseUrl);
    }

    @Override
    public <T> T create(Class<T> apiClass) {
        // create() asks RetrofitClient for a Retrofit on every call and builds the service
        // interface from it.
        Retrofit retrofit = newARetrofit();
        return retrofit.create(apiClass);
    }

    @Override
    public void ipHostChange() {

    }
}
