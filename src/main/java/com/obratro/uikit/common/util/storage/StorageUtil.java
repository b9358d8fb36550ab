package com.obratro.uikit.common.util.storage;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * IM 文件的存放目录
 */
public class StorageUtil {

    private static String root;

    /**
     * @param rootPath folder holding the IM folders; null: the app's external files folder, or its
     *                 internal one when there is no external storage
     */
    public static synchronized void init(Context context, String rootPath) {
        String path = rootPath;
        if (TextUtils.isEmpty(path)) {
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            path = dir.getAbsolutePath();
        }
        root = path.endsWith("/") ? path : path + "/";
        for (StorageType type : StorageType.values()) {
            new File(root + type.getStoragePath()).mkdirs();
        }
    }

    /**
     * The folder of that type, ending with "/", made if missing; null before init.
     */
    public static synchronized String getDirectoryByDirType(StorageType type) {
        if (root == null) {
            return null;
        }
        String dir = root + type.getStoragePath();
        new File(dir).mkdirs();
        return dir;
    }
}
