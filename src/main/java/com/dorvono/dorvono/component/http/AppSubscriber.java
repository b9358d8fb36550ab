/*
 * A base RxJava Subscriber for plain results: completion is ignored and errors are only logged, so
 * subclasses just implement onNext.
 */
package com.dorvono.dorvono.component.http;

import com.dorvono.dorvono.utils.AbLazyLogger;

import rx.Subscriber;

/**
 * 不带外层结构的普通订阅者：子类只需实现 onNext，出错时记录日志。
 */
public abstract class AppSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        AbLazyLogger.e(e, "AppSubscriber onError");
    }
}
