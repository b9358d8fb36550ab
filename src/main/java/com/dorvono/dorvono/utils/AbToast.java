/*
 * Shows Toasts from any thread, posting to a main-thread Handler when needed. The last Toast is
 * kept in a static field, so a new message cancels the previous one instead of queueing behind it.
 */
package com.dorvono.dorvono.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorvono.dorvono.config.BaseLibConfig;

/**
 * Toast 提示，使用 BaseLibConfig 的应用 Context；可在任意线程调用。
 */
public class AbToast {

    private static Toast mToast;
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void show(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        show(BaseLibConfig.getString(resId));
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    /**
     * @param duration Toast.LENGTH_SHORT / Toast.LENGTH_LONG，或以毫秒计的时长（不少于 3500 按长提示）
     */
    public static void show(final String text, final int duration) {
        if (TextUtils.isEmpty(text) || BaseLibConfig.getContext() == null) {
            return;
        }
        // Any other value maps to one of the two Toast constants. For example, 2000 becomes
        // LENGTH_SHORT and 4000 becomes LENGTH_LONG.
        final int length = (duration == Toast.LENGTH_LONG || duration >= 3500) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text, length);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showNow(text, length);
                }
            });
        }
    }

    private static void showNow(String text, int length) {
        // showNow runs only on the main thread, so mToast is read and replaced from that thread
        // alone.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(BaseLibConfig.getContext(), text, length);
        mToast.show();
    }
}
