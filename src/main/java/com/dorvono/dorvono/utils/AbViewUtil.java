/*
 * Finds child views with an unchecked cast to the caller's type, and wraps click listeners so that
 * repeated taps within CLICK_INTERVAL are dropped.
 */
package com.dorvono.dorvono.utils;

import android.view.View;

/**
 * View 查找与点击辅助。
 */
public class AbViewUtil {

    /**
     * 同一个 View 两次点击的最短间隔（毫秒），间隔内的点击被忽略。
     */
    private static final long CLICK_INTERVAL = 500;

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View view, int id) {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller
        // assigns the result.
        return (T) view.findViewById(id);
    }

    /**
     * 设置点击监听，过滤快速重复点击。
     */
    public static void setOnclickLis(View view, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        if (listener == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            // Each wrapped listener keeps its own time, starting at 0, so the first click always
            // passes. With clicks at 1000 ms and 1300 ms, the second is dropped (300 < 500), and
            // one at 1600 ms is delivered.
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - lastClickTime < CLICK_INTERVAL) {
                    return;
                }
                lastClickTime = now;
                listener.onClick(v);
            }
        });
    }

    public static int dip2px(float dpValue) {
        return AbScreenUtil.dip2px(dpValue);
    }
}
