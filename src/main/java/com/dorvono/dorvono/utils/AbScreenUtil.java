/*
 * Reads DisplayMetrics from the application Context on every call and converts between dp, sp and
 * pixels.
 */
package com.dorvono.dorvono.utils;

import android.util.DisplayMetrics;

import com.dorvono.dorvono.config.BaseLibConfig;

/**
 * 屏幕尺寸与 dp/px/sp 换算，使用 BaseLibConfig 的应用 Context。
 */
public class AbScreenUtil {

    private static DisplayMetrics getDisplayMetrics() {
        return BaseLibConfig.getContext().getResources().getDisplayMetrics();
    }

    public static float getDensity() {
        return getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px, while -10 dp at density 2 gives
        // (int)(-19.5) = -19.
        return (int) (dpValue * getDensity() + 0.5f);
    }

    public static int px2dip(float pxValue) {
        return (int) (pxValue / getDensity() + 0.5f);
    }

    public static int px2sp(float pxValue) {
        // scaledDensity includes the user's font-size setting, so sp results differ from dp
        // results whenever the system font scale is not 1.
        return (int) (pxValue / getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int sp2px(float spValue) {
        return (int) (spValue * getDisplayMetrics().scaledDensity + 0.5f);
    }
}
