/*
 * Lazily builds one OkHttpClient and returns that same instance to every caller, so all requests
 * share its timeouts and both signing interceptors.
 */
package com.kakao.secretary.repository.client;

import com.kakao.secretary.repository.interceptor.OauthSignInterceptor;
import com.kakao.secretary.repository.interceptor.SignInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 秘书接口共用的 OkHttpClient：网关签名（SignInterceptor）和 OAuth 表单签名（OauthSignInterceptor）。
 */
public class HttpClient {

    /**
     * Applied to connect, read and write alike.
     */
    private static final int TIME_OUT_SECONDS = 30;

    /**
     * Null until the first getHttpClient call, and assigned only there.
     */
    private static OkHttpClient sHttpClient;

    /**
     * synchronized stops two threads calling at once from each building a client.
     */
    public static synchronized OkHttpClient getHttpClient() {
        if (sHttpClient == null) {
            // Interceptors run in the order added, so OauthSignInterceptor handles each request
            // before SignInterceptor does.
            sHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new OauthSignInterceptor())
                    .addInterceptor(new SignInterceptor())
                    .build();
        }
        return sHttpClient;
    }
}
