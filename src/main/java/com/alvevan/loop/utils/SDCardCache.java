package com.alvevan.loop.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps files it only needs for a while, such as camera photos: the app's cache folder
 * on external storage, or the internal cache folder when external storage is not available.
 */
public class SDCardCache {

    /**
     * The cache folder's path; the folder exists when this returns.
     */
    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
