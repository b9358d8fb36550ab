/*
 * Shows toasts by forwarding each overload straight to AbToast, using the short duration where the
 * caller gives none. showToast and the two-argument String showMessage make the same call.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;
import android.widget.Toast;

import com.dorvono.dorvono.utils.AbToast;

/**
 * Toast 提示，由 AbToast 显示（应用 Context，任意线程可调用）
 */
public class ToastUtils {

    public static void showMessage(Context context, String message) {
        AbToast.show(message, Toast.LENGTH_SHORT);
    }

    /**
     * Only the resource id is passed here, with no duration.
     */
    public static void showMessage(Context context, int resId) {
        AbToast.show(resId);
    }

    /**
     * @param duration Toast.LENGTH_SHORT / Toast.LENGTH_LONG
     */
    public static void showMessage(Context context, String message, int duration) {
        AbToast.show(message, duration);
    }

    public static void showToast(Context context, String message) {
        AbToast.show(message, Toast.LENGTH_SHORT);
    }
}
