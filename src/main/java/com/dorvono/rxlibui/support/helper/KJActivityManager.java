/*
 * Keeps a process-wide, ordered list of live activities behind a lazily created singleton, with
 * the last entry being the most recently added. Every read or write of the list holds the instance
 * lock; the two finish methods copy the list under the lock and call finish outside it.
 */
package com.dorvono.rxlibui.support.helper;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面栈：BaseKkActivity 在 onCreate / onDestroy 时登记 / 注销，可按类查找、一次关闭全部，并提供跳转。
 */
public class KJActivityManager {

    /**
     * Insertion order is opening order, which topActivity and findActivity rely on.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    private KJActivityManager() {
    }

    public static KJActivityManager create() {
        // The holder class is loaded on the first call, so class initialization creates the
        // instance lazily and only once.
        return Holder.INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        // Null and duplicate adds are ignored, so each activity appears at most once.
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 栈顶（最后打开）的页面，没有时为 null。
     */
    public synchronized Activity topActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /**
     * 找到该类最近打开、尚未销毁的页面，没有时为 null。
     */
    public synchronized Activity findActivity(Class<?> cls) {
        // Scans from the end so the newest instance of cls wins when several are open.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity activity = mActivities.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    public synchronized int getCount() {
        return mActivities.size();
    }

    /**
     * 关闭栈中所有页面。
     */
    public void finishAllActivity() {
        List<Activity> copy;
        // Clearing before finishing means any removeActivity triggered by finish finds nothing to
        // remove and never touches the list being iterated.
        synchronized (this) {
            copy = new ArrayList<>(mActivities);
            mActivities.clear();
        }
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭该类的所有页面。
     */
    public void finishActivity(Class<?> cls) {
        List<Activity> copy;
        synchronized (this) {
            // Entries are not removed here; they leave the list only when removeActivity is called
            // for them.
            copy = new ArrayList<>(mActivities);
        }
        for (Activity activity : copy) {
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 从 from 打开 cls（不关闭 from）。
     */
    public void goTo(Activity from, Class<? extends Activity> cls) {
        from.startActivity(new Intent(from, cls));
    }

    /**
     * 从 from 按 intent 打开页面（不关闭 from）。
     */
    public void goTo(Activity from, Intent intent) {
        from.startActivity(intent);
    }

    private static class Holder {
        static final KJActivityManager INSTANCE = new KJActivityManager();
    }
}
