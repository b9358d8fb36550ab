/*
 * Counts started activities so the app statistics get one foreground event when the count leaves
 * zero and one background event when it returns to zero. Only onActivityStarted and
 * onActivityStopped act; every other callback is empty.
 */
package com.alvevan.loop;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alvevan.loop.statistics.AppRunStatistics;

/**
 * 应用前后台切换：第一个页面可见时回到前台，最后一个页面不可见时退到后台，告知使用时长统计。
 */
public class ActivityLifeCycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities between onStart and onStop.
     */
    private int startedCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment tests the old value, so only the start from zero reports foreground.
        if (startedCount++ == 0) {
            AppRunStatistics.getInstance().onForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The greater-than-zero guard keeps an unmatched stop from driving the count negative;
        // only the step from 1 to 0 reports background.
        if (startedCount > 0 && --startedCount == 0) {
            AppRunStatistics.getInstance().onBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
