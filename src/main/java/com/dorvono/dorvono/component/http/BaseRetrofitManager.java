/*
 * A base class for API managers. initRetrofit must be called before create, because create uses
 * mRetrofit directly. The Retrofit comes from RetrofitClient, which keeps one per base URL, so
 * managers with the same address share it. wrapObservable passes results through Transform.
 */
package com.dorvono.dorvono.component.http;

import retrofit2.Response;
import retrofit2.Retrofit;
import rx.Observable;

/**
 * 每个服务器地址一个接口管理类的基类：initRetrofit(baseUrl) 选定地址，create 生成接口，
 * wrapObservable 统一处理结果与线程。
 */
public abstract class BaseRetrofitManager {

    private Retrofit mRetrofit;

    /**
     * 选定（或切换）此管理类使用的服务器地址，之后 create 的接口都指向它。
     */
    protected void initRetrofit(String baseUrl) {
        // Calling this again switches the interfaces that later create calls return; interfaces
        // already created keep the old address.
        mRetrofit = newARetrofit(baseUrl);
    }

    public Retrofit newARetrofit(String baseUrl) {
        return RetrofitClient.getInstance().getRetrofit(baseUrl);
    }

    /**
     * Before initRetrofit, mRetrofit is null and this throws NullPointerException.
     */
    public <T> T create(Class<T> apiClass) {
        return mRetrofit.create(apiClass);
    }

    /**
     * {@code Observable<Response<KKHttpResult<X>>>} -> {@code Observable<KKHttpResult<X>>}：
     * HTTP 错误、code != 0 走 onError，io 线程请求，主线程回调。
     */
    protected <R extends KKHttpResult> Observable<R> wrapObservable(Observable<Response<R>> observable) {
        return Transform.transform(observable);
    }
}
