/*
 * init overwrites the inherited density, screenWidth and screenMin from this Context's display
 * metrics; for example, 1080 x 2340 gives screenMin 1080.
 */
package com.obratro.uikit.common.util.sys;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算，即 baseplatform 的 ScreenUtil；init 按给定 Context 的显示参数重新取值。
 */
public class ScreenUtil extends com.telnono.main.baseplatform.util.ScreenUtil {

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        screenWidth = dm.widthPixels;
        screenMin = Math.min(dm.widthPixels, dm.heightPixels);
    }
}
