/*
 * Accumulates foreground usage time in shared preferences. open turns timing on and stamps a
 * start, onBackground folds the running span into the total and zeroes the start, onForeground
 * stamps a new start, and close folds in the last span before turning timing off. A start of 0
 * means no span is running, and nothing here resets the total.
 */
package com.alvevan.loop.statistics;

import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.dorvono.utils.AbSharedUtil;

/**
 * 使用时长统计：登录后 open() 开始计时，退出登录 close() 结束；应用退到后台时暂停（由 ActivityLifeCycle 通知）。
 * 累计的前台使用时长（毫秒）保存在本地。
 */
public class AppRunStatistics {
    private static final String KEY_OPEN = "app_run_statistics_open";
    private static final String KEY_START = "app_run_statistics_start";
    private static final String KEY_TOTAL = "app_run_statistics_total";

    private boolean foreground = true;

    private AppRunStatistics() {
    }

    public static AppRunStatistics getInstance() {
        return HelperHolder.helper;
    }

    private static class HelperHolder {
        public static final AppRunStatistics helper = new AppRunStatistics();
    }

    /**
     * 开始统计（登录成功后）
     */
    public synchronized void open() {
        AbSharedUtil.putBoolean(KEY_OPEN, true);
        // If open is called while the app is in the background, start stays 0 until onForeground
        // stamps one.
        AbSharedUtil.putLong(KEY_START, foreground ? System.currentTimeMillis() : 0L);
    }

    /**
     * 结束统计（退出登录时）
     */
    public synchronized void close() {
        addRunTime();
        AbSharedUtil.putBoolean(KEY_OPEN, false);
        AbLazyLogger.d("app run time: " + getTotalRunTime() + " ms");
    }

    /**
     * 应用回到前台
     */
    public synchronized void onForeground() {
        foreground = true;
        if (AbSharedUtil.getBoolean(KEY_OPEN, false)) {
            AbSharedUtil.putLong(KEY_START, System.currentTimeMillis());
        }
    }

    /**
     * 应用退到后台
     */
    public synchronized void onBackground() {
        foreground = false;
        addRunTime();
    }

    /**
     * 累计的前台使用时长（毫秒）
     */
    public synchronized long getTotalRunTime() {
        long total = AbSharedUtil.getLong(KEY_TOTAL, 0L);
        long start = AbSharedUtil.getLong(KEY_START, 0L);
        if (AbSharedUtil.getBoolean(KEY_OPEN, false) && start > 0) {
            total += System.currentTimeMillis() - start;
        }
        return total;
    }

    /**
     * Example: open at 1000 ms and background at 5000 add 4000; foreground at 9000 and close at
     * 10000 add 1000 more, for a total of 5000. Math.max keeps a clock set back from lowering the
     * total.
     */
    private void addRunTime() {
        long start = AbSharedUtil.getLong(KEY_START, 0L);
        if (AbSharedUtil.getBoolean(KEY_OPEN, false) && start > 0) {
            long now = System.currentTimeMillis();
            AbSharedUtil.putLong(KEY_TOTAL, AbSharedUtil.getLong(KEY_TOTAL, 0L) + Math.max(0L, now - start));
        }
        AbSharedUtil.putLong(KEY_START, 0L);
    }
}
