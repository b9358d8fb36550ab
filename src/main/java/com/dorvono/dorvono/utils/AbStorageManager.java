/*
 * Lazily created singleton that stores images and crash logs in named subfolders of the app's
 * external files directory. When that directory is unavailable, it falls back to internal storage.
 * Each save builds its file name from the current time and returns the absolute path, or null on
 * failure.
 */
package com.dorvono.dorvono.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.dorvono.dorvono.config.BaseLibConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用自己的存储目录（外部私有目录，不可用时为内部目录）下保存图片和崩溃日志。
 */
public class AbStorageManager {

    private static final String IMAGE_DIR = "image";
    private static final String CRASH_DIR = "crash";

    private AbStorageManager() {
    }

    public static AbStorageManager getInstance() {
        return Holder.INSTANCE;
    }

    public File getRootDir() {
        Context context = BaseLibConfig.getContext();
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not mounted, and the internal
        // files directory is used in that case.
        return dir != null ? dir : context.getFilesDir();
    }

    public File getDir(String name) {
        File dir = new File(getRootDir(), name);
        if (!dir.exists()) {
            // Creates any missing parent folders too. If creation fails, the later write into the
            // folder fails, and the save method returns null.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 把图片存为 JPEG，返回文件路径；bitmap 为空或写入失败返回 null。
     */
    public String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(getDir(IMAGE_DIR), "IMG_" + System.currentTimeMillis() + ".jpg");
        // The path is returned only when AbFileUtils.bitmapToFile reports success.
        return AbFileUtils.bitmapToFile(bitmap, file.getAbsolutePath()) ? file.getAbsolutePath() : null;
    }

    /**
     * 把异常的时间和堆栈写成一个日志文件，返回文件路径；写入失败返回 null。
     */
    public String saveCrashLog(Throwable throwable) {
        if (throwable == null || BaseLibConfig.getContext() == null) {
            return null;
        }
        // The same timestamp goes into the file name and onto the first line of the log, e.g.
        // "2020-01-02_09-30-15-123". Underscores and dashes stand in for spaces and colons, so the
        // name is a valid file name.
        String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.CHINA).format(new Date());
        File file = new File(getDir(CRASH_DIR), "crash_" + time + ".log");
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println(time);
        // The stack trace is collected in memory first, so the file is opened only once the whole
        // text is ready.
        throwable.printStackTrace(pw);
        pw.flush();
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            os.write(sw.toString().getBytes(Charset.forName("UTF-8")));
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                    // 已写完
                }
            }
        }
    }

    /**
     * Holder is loaded on the first getInstance call, so class initialization creates INSTANCE
     * exactly once without explicit locking.
     */
    private static class Holder {
        static final AbStorageManager INSTANCE = new AbStorageManager();
    }
}
