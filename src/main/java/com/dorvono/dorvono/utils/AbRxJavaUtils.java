/*
 * Subscribes RxJava 1 observables, optionally passing them through a Transformer first, and turns
 * EditText edits into a debounced event stream. Each method returns the Subscription so the caller
 * can unsubscribe.
 */
package com.dorvono.dorvono.utils;

import android.widget.EditText;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * RxJava 订阅辅助。线程切换由数据源负责（接口经 wrapObservable/Transform 已切到 io/主线程）。
 */
public class AbRxJavaUtils {

    /**
     * 先套上生命周期（如 bindToLifecycleDestroy()），再订阅。
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Subscription toSubscribe(Observable observable, Observable.Transformer transformer, Subscriber subscriber) {
        // compose wraps the whole source before subscribing, so the transformer (for example, a
        // lifecycle binding) can end the stream.
        return observable.compose(transformer).subscribe(subscriber);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Subscription toSubscribe(Observable observable, Subscriber subscriber) {
        return observable.subscribe(subscriber);
    }

    /**
     * 输入框文字变化，停止输入 milliseconds 毫秒后在主线程回调。
     */
    public static Subscription setEditTextChangeLis(EditText editText, long milliseconds, Subscriber<TextViewTextChangeEvent> subscriber) {
        // debounce emits only after milliseconds of quiet, on a background scheduler. observeOn
        // then moves delivery back to the main thread, where the subscriber may touch views.
        return RxTextView.textChangeEvents(editText)
                .debounce(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
