/*
 * Reads the installed app's version name from the package manager, using the context held by
 * BaseLibConfig.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dorvono.dorvono.config.BaseLibConfig;

public class ApplicationUtils {

    /**
     * 当前安装包的版本名，取不到时为 ""
     */
    public static String getNowVersion() {
        Context context = BaseLibConfig.getContext();
        // No context, a failed lookup and a manifest without a version name all give "", so the
        // method never returns null.
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
