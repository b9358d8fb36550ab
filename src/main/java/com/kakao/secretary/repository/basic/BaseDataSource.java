/*
 * Base for data sources, giving subclasses one helper that unwraps the data of each response.
 */
package com.kakao.secretary.repository.basic;

import com.dorvono.dorvono.component.http.Transform;

import retrofit2.Response;
import rx.Observable;
import rx.functions.Func1;

/**
 * 数据源基类：把接口返回的 Response&lt;ResponseResult&lt;T&gt;&gt; 拆成 data。
 * HTTP 错误、code != 0 以 onError 交给订阅者；请求在 io 线程，回调在主线程。
 */
public class BaseDataSource {

    /**
     * Runs the stream through Transform.transform, then maps each ResponseResult to getData();
     * RxJava 1 allows null items, so a result without data is emitted as null.
     */
    protected <T> Observable<T> wrapObservable(Observable<Response<ResponseResult<T>>> observable) {
        return Transform.transform(observable)
                .map(new Func1<ResponseResult<T>, T>() {
                    @Override
                    public T call(ResponseResult<T> result) {
                        return result.getData();
                    }
                });
    }
}
