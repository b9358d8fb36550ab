/*
 * Retrofit call adapter factory that hands every lookup to the RxJava 1 factory from Retrofit's
 * adapter-rxjava module, so service methods can return rx Observables.
 */
package com.dorvono.dorvono.component.retrofitadapters;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * RxJava 1 的 Retrofit CallAdapter 工厂，交给 retrofit 的 adapter-rxjava 完成。
 */
public final class RxJavaCallAdapterFactory extends CallAdapter.Factory {

    private final CallAdapter.Factory delegate;

    private RxJavaCallAdapterFactory(CallAdapter.Factory delegate) {
        this.delegate = delegate;
    }

    public static RxJavaCallAdapterFactory create() {
        return new RxJavaCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create());
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returns whatever the delegate returns, including null for return types it does not
        // handle, which lets Retrofit try its other factories.
        return delegate.get(returnType, annotations, retrofit);
    }
}
