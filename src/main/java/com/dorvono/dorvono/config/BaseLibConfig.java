/*
 * Static, process-wide settings read by the rest of the library and filled in by initDorvoNo. The
 * short overload stores the application context and the screen size. The long overload also sets
 * the build flags, the version used in the user agent, the https flag and the host plugin.
 * Anything read before initialization sees null, false or 0.
 */
package com.dorvono.dorvono.config;

import android.content.Context;
import android.util.DisplayMetrics;

import com.dorvono.dorvono.support.helper.ExtPluginImpl;

/**
 * 基础库的启动配置：应用 Context、宿主提供的 ExtPluginImpl、构建信息和屏幕宽高。
 * 在 Application.onCreate 里调用 initDorvoNo。
 */
public class BaseLibConfig {

    public static Context context;

    /**
     * 宿主实现的扩展接口（token、定位、跳转等）。
     */
    public static ExtPluginImpl mExtPluginImpl;

    public static boolean DEBUG;
    public static String BUILD_TYPE;
    public static String VERSION_NAME;
    /**
     * 为 true 时 http 地址一律按 https 请求。
     */
    public static boolean HTTPS_WRAP;

    /**
     * 屏幕宽高（像素）。
     */
    public static int UI_WIDTH;
    public static int UI_HEIGHT;

    public static void initDorvoNo(Context ctx) {
        // Prefers the application context so that a passed activity is not held in a static field.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        UI_WIDTH = dm.widthPixels;
        UI_HEIGHT = dm.heightPixels;
    }

    public static void initDorvoNo(Context ctx, boolean debug, String buildType, String versionName,
                                   boolean httpsWrap, ExtPluginImpl extPlugin) {
        initDorvoNo(ctx);
        DEBUG = debug;
        BUILD_TYPE = buildType;
        VERSION_NAME = versionName;
        HTTPS_WRAP = httpsWrap;
        mExtPluginImpl = extPlugin;
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(int resId) {
        // Throws NullPointerException if called before initDorvoNo has set the context.
        return context.getString(resId);
    }
}
