/*
 * Turns startActivityForResult into an RxJava 1 Observable. On subscription, the Builder finds or
 * adds a headless retained fragment under one tag on the given activity: the androidx kind for a
 * FragmentActivity, the platform kind otherwise. The subscriber is stored in that fragment's
 * Pending map by request code, and the intent is started from the fragment. When the fragment's
 * onActivityResult fires, Pending hands that subscriber one ActivityResult, completes it and drops
 * it. Because results pass through the fragment, they arrive on the main thread where Android
 * delivers activity results.
 */
package com.dorvono.dorvono.component.rxactivityresult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import rx.Observable;
import rx.Subscriber;

/**
 * 以 RxJava 1 的方式 startActivityForResult：
 * RxActivityResult.getInstance(context).from(activity).startActivityForResult(intent, requestCode)
 * 返回的 Observable 在结果返回时发出一个 {@link ActivityResult} 并结束。
 * 由加到 activity 上的无界面 Fragment 发起请求并接收结果。
 */
public class RxActivityResult {

    private static final String FRAGMENT_TAG = "RxActivityResult";

    /**
     * One shared instance holding no state; each from call creates a new Builder for its activity.
     */
    private static final RxActivityResult INSTANCE = new RxActivityResult();

    private RxActivityResult() {
    }

    public static RxActivityResult getInstance(Context context) {
        return INSTANCE;
    }

    public Builder from(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * 订阅时启动页面；结果在主线程发出。
         */
        public Observable<ActivityResult> startActivityForResult(final Intent intent, final int requestCode) {
            // The call body runs on every subscription, so subscribing twice launches the activity
            // twice; subscription must happen on the main thread because it commits fragment
            // transactions.
            return Observable.create(new Observable.OnSubscribe<ActivityResult>() {
                @Override
                public void call(Subscriber<? super ActivityResult> subscriber) {
                    if (activity instanceof FragmentActivity) {
                        supportFragment((FragmentActivity) activity).start(intent, requestCode, subscriber);
                    } else {
                        platformFragment(activity).start(intent, requestCode, subscriber);
                    }
                }
            });
        }
    }

    private static ResultFragment supportFragment(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Reusing the fragment found by tag keeps one fragment per activity, so subscribers
        // waiting on different request codes share one map.
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // commitNow attaches the fragment before start calls startActivityForResult on it,
            // which requires an attached fragment; the AllowingStateLoss form also lets this run
            // after onSaveInstanceState.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    @SuppressWarnings("deprecation")
    private static PlatformResultFragment platformFragment(Activity activity) {
        android.app.FragmentManager fm = activity.getFragmentManager();
        PlatformResultFragment fragment = (PlatformResultFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PlatformResultFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            // executePendingTransactions plays the role commitNow plays for androidx: the fragment
            // is attached before it is used.
            fm.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * 按 requestCode 记下等待结果的订阅者。
     */
    private static class Pending {
        /**
         * One subscriber per request code; a second start with the same code replaces the first,
         * which then never receives a result.
         */
        private final SparseArray<Subscriber<? super ActivityResult>> subscribers = new SparseArray<>();

        void put(int requestCode, Subscriber<? super ActivityResult> subscriber) {
            subscribers.put(requestCode, subscriber);
        }

        void deliver(int requestCode, int resultCode, Intent data) {
            Subscriber<? super ActivityResult> subscriber = subscribers.get(requestCode);
            // Results for codes with no entry in the map are ignored.
            if (subscriber == null) {
                return;
            }
            // Removed before emitting so each subscriber gets at most one result, and entries for
            // unsubscribed subscribers are still cleared.
            subscribers.remove(requestCode);
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(new ActivityResult(requestCode, resultCode, data));
                subscriber.onCompleted();
            }
        }
    }

    /**
     * androidx 的无界面 Fragment。
     */
    public static class ResultFragment extends androidx.fragment.app.Fragment {
        private final Pending pending = new Pending();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps the fragment and its pending map across configuration
            // changes such as rotation, so a later result still finds its subscriber.
            setRetainInstance(true);
        }

        void start(Intent intent, int requestCode, Subscriber<? super ActivityResult> subscriber) {
            pending.put(requestCode, subscriber);
            // Registering first means the entry is already in place when the result comes back.
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // super runs first; the subscriber then receives onNext and onCompleted on the main
            // thread.
            pending.deliver(requestCode, resultCode, data);
        }
    }

    /**
     * 不是 FragmentActivity 时用的框架 Fragment。
     */
    @SuppressWarnings("deprecation")
    public static class PlatformResultFragment extends android.app.Fragment {
        private final Pending pending = new Pending();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retained for the same reason as the androidx fragment: pending subscribers survive
            // activity recreation.
            setRetainInstance(true);
        }

        void start(Intent intent, int requestCode, Subscriber<? super ActivityResult> subscriber) {
            pending.put(requestCode, subscriber);
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            pending.deliver(requestCode, resultCode, data);
        }
    }
}
