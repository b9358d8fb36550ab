/*
 * Turns Retrofit streams of Response<KKHttpResult> into streams of the body alone. A non-2xx
 * response becomes an HttpException, a null body an ApiException with code 601, and a non-zero
 * code an ApiException with the server's code and message; anything else is emitted. The request
 * and unsubscription run on the io scheduler, and observers are called on the Android main thread.
 * applyCommonTransform wraps transform as a raw Transformer for use with compose.
 */
package com.dorvono.dorvono.component.http;

import com.dorvono.dorvono.component.http.exception.ApiException;

import retrofit2.HttpException;
import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 接口结果的统一转换：拆开 Response，HTTP 错误转为 HttpException，code != 0 转为 ApiException，
 * 在 io 线程请求、主线程回调。
 */
public class Transform {

    /** 响应体为空或无法解析 */
    public static final int ERR_EMPTY_BODY = 601;

    /**
     * 返回原始类型的 Transformer，调用处可写成 {@code Transform.<X>applyCommonTransform()}，
     * 也可写成 {@code Transform.<KKHttpResult<X>>applyCommonTransform()}。
     * 输入为 {@code Observable<Response<KKHttpResult<X>>>}，输出为 {@code Observable<KKHttpResult<X>>}。
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> Observable.Transformer applyCommonTransform() {
        // Raw types let one Transformer serve any result type, but the compiler then does not
        // check that the incoming stream really holds Response<KKHttpResult>.
        return new Observable.Transformer<Response<KKHttpResult>, KKHttpResult>() {
            @Override
            public Observable<KKHttpResult> call(Observable<Response<KKHttpResult>> observable) {
                return transform(observable);
            }
        };
    }

    /**
     * 拆开 Response 并切换线程。
     */
    public static <R extends KKHttpResult> Observable<R> transform(Observable<Response<R>> observable) {
        // flatMap lets each failed response become an error notification instead of an emitted
        // value.
        return observable
                .flatMap(new Func1<Response<R>, Observable<R>>() {
                    @Override
                    public Observable<R> call(Response<R> response) {
                        return unwrap(response);
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static <R extends KKHttpResult> Observable<R> unwrap(Response<R> response) {
        // isSuccessful means a 2xx status; a 404, for example, becomes an HttpException that
        // carries the response.
        if (!response.isSuccessful()) {
            return Observable.error(new HttpException(response));
        }
        R body = response.body();
        // A successful status with no parsed body, as with a 204 response, is reported as code
        // 601.
        if (body == null) {
            return Observable.error(new ApiException(ERR_EMPTY_BODY, "数据解析错误"));
        }
        // A body such as {code: 1002, message: "..."} becomes ApiException(1002, "...").
        if (body.getCode() != 0) {
            return Observable.error(new ApiException(body.getCode(), body.getMessage()));
        }
        return Observable.just(body);
    }
}
