/*
 * Loads image files at reduced size by first reading only the bounds and then decoding with a
 * power-of-two sample. JPEG compression is passed on to PhotoUtil.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telnono.main.baseplatform.picture.utils.PhotoUtil;

/**
 * 图片读取与压缩
 */
public class BitmapUtil {

    /**
     * 默认的最长边（像素）
     */
    private static final int DEFAULT_MAX_SIZE = 1080;

    /**
     * 按屏幕较长边读取图片（不超过 1080）
     */
    public static Bitmap getimage(Context context, String path) {
        int max = DEFAULT_MAX_SIZE;
        if (context != null) {
            int screen = Math.max(context.getResources().getDisplayMetrics().widthPixels,
                    context.getResources().getDisplayMetrics().heightPixels);
            // The screen's longer side can only lower the limit: a 1080x1920 screen keeps 1080,
            // and a 480x800 screen gives 800.
            if (screen > 0 && screen < max) {
                max = screen;
            }
        }
        return getimage(path, max);
    }

    /**
     * 读取图片，按 2 的幂采样使较长边不超过 maxSize；读不出时返回 null
     */
    public static Bitmap getimage(String path, int maxSize) {
        if (path == null || path.length() == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        // A missing or non-image file leaves the sizes at -1, so null is returned before the full
        // decode is tried.
        if (longSide <= 0) {
            return null;
        }
        int sample = 1;
        // A maxSize of 0 or less turns off downscaling. With maxSize 1080, a longer side of 3000
        // tests 3000 and 1500 and stops at sample 4 (750).
        while (maxSize > 0 && longSide / sample > maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * JPEG 压缩到 1MB 以内（与 PhotoUtil.compressImage 同一实现，会回收传入的图片）
     */
    public static byte[] compressImage(Bitmap image) {
        return PhotoUtil.compressImage(image);
    }
}
