/*
 * Resolves writable locations. getWritePath builds a file path inside the category's subdirectory
 * under FileUtil's base directory. getSystemImagePath picks the app's Pictures directory on
 * external storage, or under internal files when that is not available.
 */
package com.telnono.main.baseplatform.util.storage;

import android.content.Context;
import android.os.Environment;

import com.dorvono.dorvono.config.BaseLibConfig;
import com.telnono.main.baseplatform.util.FileUtil;

import java.io.File;

/**
 * 可写的存储路径
 */
public class StorageUtil {

    /**
     * 基础目录下该分类目录中的文件路径（目录不存在时创建），无法创建目录时返回 null
     */
    public static String getWritePath(String fileName, StorageType type) {
        File dir = new File(FileUtil.getBaseDir(), type.getStoragePath());
        // An existing directory is reused. Null is returned only when the directory is missing and
        // mkdirs fails.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * 保存图片的目录（以 "/" 结尾，调用方直接拼文件名）
     */
    public static String getSystemImagePath() {
        Context context = BaseLibConfig.getContext();
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        // getExternalFilesDir can return null even when storage reports mounted, so the internal
        // directory covers that case as well as the unmounted one.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
