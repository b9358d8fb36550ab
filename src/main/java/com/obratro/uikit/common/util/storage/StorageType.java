package com.obratro.uikit.common.util.storage;

/**
 * IM 文件的目录种类
 */
public enum StorageType {
    TYPE_LOG("log/"),
    TYPE_IMAGE("image/");

    private final String storageDirectoryPath;

    StorageType(String storageDirectoryPath) {
        this.storageDirectoryPath = storageDirectoryPath;
    }

    /**
     * Folder under the storage root, ending with "/".
     */
    public String getStoragePath() {
        return storageDirectoryPath;
    }
}
