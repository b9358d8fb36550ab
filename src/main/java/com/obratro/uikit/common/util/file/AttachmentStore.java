package com.obratro.uikit.common.util.file;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * 附件文件
 */
public class AttachmentStore {

    /**
     * The file at filePath, made (with its folders) when it does not exist yet; an existing file is
     * kept as it is. Null for an empty path or when it cannot be made.
     */
    public static File create(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (file.exists()) {
            return file.isFile() ? file : null;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return null;
        }
        try {
            return file.createNewFile() || file.isFile() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}
