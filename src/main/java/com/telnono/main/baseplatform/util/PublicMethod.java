/*
 * Passes through to ScreenUtil.getDisplayWidth, which subtracts the margin in pixels from the
 * screen width.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;

public class PublicMethod {

    /**
     * 屏幕宽度减去 marginDp（dp）后的像素宽度
     */
    public static int getWidthPixels(Context context, float marginDp) {
        return ScreenUtil.getDisplayWidth(context, marginDp);
    }
}
