/*
 * Adds screen-size helpers to AbScreenUtil. Static metric fields are filled once when the class
 * loads. The methods read current metrics for width minus a margin, status bar height and
 * navigation bar height.
 */
package com.telnono.main.baseplatform.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbScreenUtil;

/**
 * 屏幕尺寸与单位换算：dip2px / px2dip / sp2px 由 AbScreenUtil 提供，另有显示区域、状态栏、导航栏的尺寸
 */
public class ScreenUtil extends AbScreenUtil {

    /**
     * Filled only by the static initializer here, so nothing in this class updates them after a
     * rotation.
     */
    public static float density;
    public static int screenWidth;
    public static int screenMin;

    static {
        Context context = BaseLibConfig.getContext();
        // Falls back to the system's display metrics when BaseLibConfig has no context yet.
        init(context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics());
    }

    private static void init(DisplayMetrics dm) {
        density = dm.density;
        screenWidth = dm.widthPixels;
        // The shorter side, which is the same in portrait and landscape.
        screenMin = Math.min(dm.widthPixels, dm.heightPixels);
    }

    public static int getDisplayWidth() {
        return getScreenWidth();
    }

    public static int getDisplayHeight() {
        return getScreenHeight();
    }

    /**
     * 屏幕宽度减去 marginDp（dp）后的像素宽度
     */
    public static int getDisplayWidth(Context context, float marginDp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width 1080, density 3 and a 15dp margin give 45px, so the result is 1035.
        return dm.widthPixels - (int) (marginDp * dm.density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return res.getDimensionPixelSize(id);
        }
        return 0;
    }

    /**
     * 虚拟导航栏高度：屏幕真实高度与可用高度之差，没有导航栏时为 0
     */
    public static int getNavBarHeight(Context context) {
        // The WindowManager comes from an Activity, so any other context gives 0.
        if (!(context instanceof Activity)) {
            return 0;
        }
        WindowManager wm = ((Activity) context).getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        // getSize leaves out a bottom navigation bar, so real minus usable is its height, e.g.
        // 2340 - 2200 = 140; the result is clamped at 0.
        return Math.max(0, real.y - usable.y);
    }
}
