// Stand-in for the com.robin.lazy logger's entry point (not served from Maven Central): init(tag)
// sets the default tag and returns the Settings to adjust; d/i/w/v/e/wtf/json log under that tag,
// t(tag) under another one. Output goes through the settings' LogAdapter.
package com.robin.lazy.logger;

public final class LazyLogger {

    private static final String DEFAULT_TAG = "LazyLogger";
    private static volatile String sTag = DEFAULT_TAG;
    private static volatile Settings sSettings = new Settings();

    private LazyLogger() {
    }

    public static Settings init() {
        return init(DEFAULT_TAG);
    }

    public static Settings init(String tag) {
        if (tag == null || tag.trim().isEmpty()) {
            throw new IllegalArgumentException("tag may not be empty");
        }
        sTag = tag;
        sSettings = new Settings();
        return sSettings;
    }

    public static Settings getSettings() {
        return sSettings;
    }

    public static Printer t(String tag) {
        return new Printer(tag, sSettings, sSettings.getMethodCount());
    }

    public static Printer t(String tag, int methodCount) {
        return new Printer(tag, sSettings, methodCount);
    }

    private static Printer printer() {
        return new Printer(sTag, sSettings, sSettings.getMethodCount());
    }

    public static void d(String message, Object... args) {
        printer().d(message, args);
    }

    public static void i(String message, Object... args) {
        printer().i(message, args);
    }

    public static void w(String message, Object... args) {
        printer().w(message, args);
    }

    public static void v(String message, Object... args) {
        printer().v(message, args);
    }

    public static void e(String message, Object... args) {
        printer().e(message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        printer().e(throwable, message, args);
    }

    public static void wtf(String message, Object... args) {
        printer().wtf(message, args);
    }

    public static void json(String json) {
        printer().json(json);
    }
}
