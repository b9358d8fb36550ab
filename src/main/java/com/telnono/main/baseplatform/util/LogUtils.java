/*
 * Passes messages to android.util.Log only while a static flag is on; the flag starts off, and
 * setDEBUG changes it for the whole process.
 */
package com.telnono.main.baseplatform.util;

import android.util.Log;

/**
 * 日志，仅在 DEBUG 打开时输出
 */
public class LogUtils {

    private static boolean DEBUG = false;

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }

    public static boolean isDEBUG() {
        return DEBUG;
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf turns a null message into the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
