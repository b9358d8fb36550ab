package com.xg.appupdate.utils;

import androidx.core.content.FileProvider;

/**
 * Shares the downloaded package with the installer.
 */
public class UpdateFileProvider extends FileProvider {
    public static final String AUTHORITY = "com.xg.appupdate.fileprovider";
}
