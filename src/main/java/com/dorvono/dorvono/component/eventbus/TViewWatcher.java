/*
 * A process-wide singleton list of watchers. notifyAll hands a BaseResponse to each registered
 * watcher on the main thread. It calls them directly when it is already on the main thread, and
 * otherwise posts the delivery through a Handler on the main looper.
 */
package com.dorvono.dorvono.component.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 进程内的观察者登记表：页面 register 一个 {@link ViewWatcher}，
 * notifyAll(BaseResponse) 把事件在主线程按登记顺序交给每个观察者的 onReceive。
 */
public class TViewWatcher {

    /**
     * 接收事件的观察者。
     */
    public interface ViewWatcher {
        void onReceive(BaseResponse response);
    }

    /**
     * A CopyOnWriteArrayList lets watchers register or unregister from inside onReceive: the loop
     * in dispatch walks a snapshot and does not fail when the list changes.
     */
    private final List<ViewWatcher> mWatchers = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private TViewWatcher() {
    }

    /**
     * 进程内唯一的登记表。
     */
    public static TViewWatcher newInstance() {
        // The Holder class creates the single instance lazily and safely on first use, so every
        // call returns the same object.
        return Holder.INSTANCE;
    }

    public void register(ViewWatcher watcher) {
        // Null watchers and duplicate watchers are ignored, so each watcher receives each event
        // once.
        if (watcher != null && !mWatchers.contains(watcher)) {
            mWatchers.add(watcher);
        }
    }

    public void unregister(ViewWatcher watcher) {
        mWatchers.remove(watcher);
    }

    public boolean isRegistered(ViewWatcher watcher) {
        return mWatchers.contains(watcher);
    }

    /**
     * 通知所有观察者；在主线程调用时立即分发，否则投递到主线程分发。
     */
    public void notifyAll(final BaseResponse response) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread, delivery finishes before notifyAll returns. From other threads
            // it happens later, in the order the posts were made.
            dispatch(response);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(response);
                }
            });
        }
    }

    private void dispatch(BaseResponse response) {
        for (ViewWatcher watcher : mWatchers) {
            // The snapshot can still hold a watcher that an earlier watcher unregistered during
            // this same dispatch; this check skips it.
            if (mWatchers.contains(watcher)) {
                watcher.onReceive(response);
            }
        }
    }

    private static class Holder {
        static final TViewWatcher INSTANCE = new TViewWatcher();
    }
}
