/*
 * Base activity that publishes each lifecycle callback into a BehaviorSubject and keeps the
 * activity in KJActivityManager's page stack from onCreate to onDestroy. The RxLifecycle
 * transformers below read that subject to end subscriptions at a chosen or a matching event.
 */
package com.dorvono.rxlibui.control.kkbase.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * 所有页面的最底层：AppCompatActivity + 生命周期事件流（RxLifecycle），并把自己登记到
 * KJActivityManager 的页面栈中（onCreate 入栈，onDestroy 出栈）。
 */
public abstract class BaseKkActivity extends AppCompatActivity {

    /**
     * BehaviorSubject replays the latest event to new subscribers, so a stream bound after
     * onResume still sees the current phase.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        KJActivityManager.create().addActivity(this);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        // Teardown events are sent before the super call, while create, start and resume are sent
        // after it, so bound streams stop before the framework tears the activity down.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        // Removed from the page stack before super.onDestroy; subclasses that override these
        // callbacks must call super, as @CallSuper marks.
        KJActivityManager.create().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 页面生命周期事件流。
     */
    public final Observable<ActivityEvent> lifecycle() {
        // asObservable hides the subject so callers cannot push events into it.
        return lifecycleSubject.asObservable();
    }

    /**
     * 在指定的生命周期事件时解除订阅。
     */
    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * 在与订阅时相对应的生命周期事件时解除订阅（onCreate 中订阅则 onDestroy 解除，onResume 中订阅则 onPause 解除…）。
     */
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // The matching end event is chosen from the subject's latest event at subscription time.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    /**
     * 在页面销毁时解除订阅。
     */
    public <T> LifecycleTransformer<T> bindToLifecycleDestroy() {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY);
    }

    /**
     * 带共享元素等转场参数启动页面。
     */
    public void startActivityWithTransition(Intent intent, Bundle options) {
        startActivity(intent, options);
    }
}
