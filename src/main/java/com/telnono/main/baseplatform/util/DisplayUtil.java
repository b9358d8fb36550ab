/*
 * Converts dp to pixels and back using the context's display density, rounding by adding 0.5
 * before truncating: 10dp at density 2.75 gives 28px.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;

/**
 * dp 与像素换算（按传入 Context 的屏幕密度）
 */
public class DisplayUtil {

    public static int dip2px(float dipValue, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(float pxValue, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
