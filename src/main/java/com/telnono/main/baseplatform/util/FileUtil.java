/*
 * Writes byte data under an app-specific base directory and measures files or whole directory
 * trees. getBaseDir picks the app's external files directory when storage is mounted, otherwise
 * the internal one, and creates it if needed. saveFileToSDCard builds dirName/fileName under that
 * directory and writes the bytes. getFileSize adds up file lengths recursively.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;
import android.os.Environment;

import com.dorvono.dorvono.config.BaseLibConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件读写
 */
public class FileUtil {

    /**
     * 应用的基础目录：外部存储可用时为应用外部文件目录，否则为内部文件目录
     */
    public static String getBaseDir() {
        // Assumes BaseLibConfig already holds a context.
        Context context = BaseLibConfig.getContext();
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        // getExternalFilesDir can return null even when storage reports mounted, so the internal
        // directory is the fallback in both cases.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 把 data 写到基础目录下的 dirName/fileName，成功返回文件路径，失败返回 null
     */
    public static String saveFileToSDCard(String dirName, String fileName, byte[] data) {
        if (data == null || fileName == null) {
            return null;
        }
        // A null dirName puts the file directly in the base directory.
        File dir = new File(getBaseDir(), dirName == null ? "" : dirName);
        // An existing directory passes; otherwise creating it must succeed, or null is returned.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            // FileOutputStream replaces any existing file with the same name.
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 文件大小（字节），目录按其下所有文件累计
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for an unreadable directory, and such a directory counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }
}
