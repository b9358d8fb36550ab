/*
 * Static pass-through to LazyLogger. Each method hands its arguments on unchanged, so the tag,
 * formatting and level filtering all come from LazyLogger and from the Settings object that init
 * returns, which the caller can adjust further.
 */
package com.dorvono.dorvono.utils;

import com.robin.lazy.logger.LazyLogger;
import com.robin.lazy.logger.Settings;

/**
 * 日志，交给 com.robin.lazy.logger 输出。在 Application 里用 init(tag) 设置。
 * message 可带 String.format 的占位符，args 依次填入。
 */
public class AbLazyLogger {

    public static Settings init(String tag) {
        return LazyLogger.init(tag);
    }

    public static void d(String message, Object... args) {
        LazyLogger.d(message, args);
    }

    public static void i(String message, Object... args) {
        LazyLogger.i(message, args);
    }

    public static void w(String message, Object... args) {
        LazyLogger.w(message, args);
    }

    public static void v(String message, Object... args) {
        LazyLogger.v(message, args);
    }

    public static void e(String message, Object... args) {
        LazyLogger.e(message, args);
    }

    /**
     * Overload that passes the throwable through to LazyLogger.e together with the message and its
     * arguments.
     */
    public static void e(Throwable throwable, String message, Object... args) {
        LazyLogger.e(throwable, message, args);
    }

    public static void json(String json) {
        LazyLogger.json(json);
    }
}
