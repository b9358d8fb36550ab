/*
 * Writes a debug-level Logcat line only while BaseLibConfig.DEBUG is on, and prints a null message
 * as the text "null".
 */
package com.dorvono.dorvono.utils;

import android.util.Log;

import com.dorvono.dorvono.config.BaseLibConfig;

/**
 * 调试日志，只在 debug 构建输出。
 */
public class AbKJLoger {

    public static void debug(String tag, String msg) {
        if (BaseLibConfig.DEBUG) {
            Log.d(tag, msg == null ? "null" : msg);
        }
    }
}
