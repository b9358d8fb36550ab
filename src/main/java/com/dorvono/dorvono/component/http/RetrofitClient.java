/*
 * A process-wide singleton holding one OkHttpClient, with 30-second connect, read and write
 * timeouts and a SignInterceptor on every request. It also keeps a cache of Retrofit instances
 * keyed by base URL. getRetrofit can rewrite http to https when BaseLibConfig.HTTPS_WRAP is set.
 * It then returns the cached instance or builds a new one with Gson conversion and the RxJava call
 * adapter.
 */
package com.dorvono.dorvono.component.http;

import com.dorvono.dorvono.component.http.interceptor.SignInterceptor;
import com.dorvono.dorvono.component.retrofitadapters.RxJavaCallAdapterFactory;
import com.dorvono.dorvono.config.BaseLibConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 每个服务器地址缓存一个 Retrofit，共用一个带签名拦截器的 OkHttpClient。
 */
public class RetrofitClient {

    private static final int TIME_OUT_SECONDS = 30;

    /**
     * A plain HashMap, touched only inside the synchronized getRetrofit.
     */
    private final Map<String, Retrofit> mRetrofits = new HashMap<>();
    private final OkHttpClient mOkHttpClient;

    private RetrofitClient() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new SignInterceptor())
                .build();
    }

    public static RetrofitClient getInstance() {
        return Holder.INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public synchronized Retrofit getRetrofit(String baseUrl) {
        if (BaseLibConfig.HTTPS_WRAP && baseUrl.startsWith("http://")) {
            baseUrl = "https://" + baseUrl.substring("http://".length());
        }
        Retrofit retrofit = mRetrofits.get(baseUrl);
        if (retrofit == null) {
            // Retrofit rejects a base URL whose path does not end in "/", and in that case nothing
            // is cached.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mOkHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            mRetrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    private static class Holder {
        static final RetrofitClient INSTANCE = new RetrofitClient();
    }
}
