/*
 * Stores and loads whole strings as files in the app's cache directory. Both write and read
 * resolve the file through getCachePath, which prefers external storage when it is mounted and
 * falls back to the internal cache. The two calls therefore reach the same file only when they see
 * the same storage state. Failures are printed, not thrown.
 */
package com.kakao.topsales.utils;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件操作工具类
 */

public class FileUtil {
    public static void write(Context context, String filName, String str) {
        // A null string is written as empty text, leaving a zero-length file.
        if (str == null) {
            str = "";
        }
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(getCachePath(context) + File.separator + filName);
            // FileOutputStream opened without append truncates, so each write replaces the whole
            // file.
            fileOutputStream = new FileOutputStream(file);
            // getBytes uses the platform default charset, which matches the toString used by read.
            byte[] b = str.getBytes();
            fileOutputStream.write(b);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String read(Context context, String filName) {
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            File file = new File(getCachePath(context) + File.separator + filName);
            fileInputStream = new FileInputStream(file);
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int l;
            while ((l = fileInputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, l);
            }
            return byteArrayOutputStream.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached after any failure, including a missing file, so callers can't tell an absent
        // file from an empty one.
        return "";
    }

    public static String getCachePath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (context.getExternalCacheDir() != null) {
                return context.getExternalCacheDir().getAbsolutePath();
            }
            // When the external cache dir can't be obtained, a path of the same shape is built by
            // hand under external storage and created if absent.
            String path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getApplicationContext().getPackageName() + "/cache";
            File cachePath=new File(path);
            if(!cachePath.exists()){
                cachePath.mkdirs();
            }
            return path;
        }
        return context.getCacheDir().getAbsolutePath();
    }
}
