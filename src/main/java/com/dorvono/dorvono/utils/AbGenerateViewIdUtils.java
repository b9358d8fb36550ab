package com.dorvono.dorvono.utils;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * View.generateViewId的兼容实现
 */
public class AbGenerateViewIdUtils {

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public static int generateViewId() {
        // View.generateViewId exists only from API 17, so older devices use the local counter.
        if (Build.VERSION.SDK_INT < 17) {
            return generateViewIdLess17();
        } else {
            return View.generateViewId();
        }
    }

    private static int generateViewIdLess17() {
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            // compareAndSet fails if another thread moved the counter since the read; the loop
            // then retries, so concurrent callers never get the same id before rollover.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                // Returns the value before the increment, so the first id handed out is 1.
                return result;
            }
        }
    }
}
