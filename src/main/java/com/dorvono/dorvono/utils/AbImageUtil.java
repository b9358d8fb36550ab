/*
 * Downscales an image file so its long side is at most 1280 pixels and saves it as a JPEG in the
 * cache's compress folder. compressImage calls begin on the caller's thread, runs the work on the
 * given executor and posts the result back to the main looper. compress reports every failure as a
 * null result instead of throwing. It first subsamples by powers of two, then applies an exact
 * scale so the long side lands on the limit.
 */
package com.dorvono.dorvono.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.ExecutorService;

/**
 * 图片压缩。
 */
public class AbImageUtil {

    /** 压缩后的长边上限（像素） */
    private static final int MAX_SIDE = 1280;

    public interface OnCompressOkListener {
        /** 开始压缩（调用线程） */
        void begin();

        /** 压缩完成（主线程），失败时 file 为 null */
        void compressOk(File file);
    }

    /**
     * 在 executor 里把 path 的图片缩到长边不超过 1280 像素，以 quality 质量存为缓存目录下的 JPEG。
     */
    public static void compressImage(final Context context, ExecutorService executor, final String path, final int quality,
                                     final OnCompressOkListener listener) {
        listener.begin();
        // The Handler is bound to the main looper, so compressOk runs on the main thread whichever
        // thread calls compressImage.
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final File result = compress(context, path, quality);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.compressOk(result);
                    }
                });
            }
        });
    }

    private static File compress(Context context, String path, int quality) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // Non-positive bounds mean the path is missing or cannot be decoded; that gives a null
        // result rather than an exception.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Example: long side 3000 gives sample size 2, since 3000/4=750 is below 1280; about 1500
        // pixels are decoded and then scaled by 1280/1500, about 0.853.
        while (longSide / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            // Math.round keeps the short side in proportion; for example 1500x1000 at about 0.853
            // becomes 1280x853.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = new File(context.getCacheDir(), "compress");
        if (!dir.exists()) {
            // If mkdirs fails, opening the stream throws and the result is null.
            dir.mkdirs();
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + Math.abs(path.hashCode()) + ".jpg");
        File saved = null;
        try {
            java.io.FileOutputStream os = new java.io.FileOutputStream(out);
            try {
                // saved is set only when encoding reports success, so a false return from compress
                // also yields null.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)) {
                    saved = out;
                }
            } finally {
                os.close();
            }
        } catch (java.io.IOException e) {
            saved = null;
        } finally {
            // The decoded bitmap is recycled on every path after decoding, including write
            // failures.
            bitmap.recycle();
        }
        return saved;
    }
}
