/*
 * Storage categories, each carrying a relative subdirectory name ending in "/" that StorageUtil
 * places under the base directory.
 */
package com.telnono.main.baseplatform.util.storage;

/**
 * 存储分类，每类对应基础目录下的一个子目录
 */
public enum StorageType {
    TYPE_IMAGE("image/");

    private final String storageDirectoryName;

    StorageType(String storageDirectoryName) {
        this.storageDirectoryName = storageDirectoryName;
    }

    public String getStoragePath() {
        return storageDirectoryName;
    }
}
