/*
 * Reports connectivity from the active network of the ConnectivityManager, reached through the
 * application Context in BaseLibConfig.
 */
package com.dorvono.dorvono.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorvono.dorvono.config.BaseLibConfig;

/**
 * 网络状态。
 */
public class AbNetUtil {

    /**
     * 当前是否有可用网络。
     */
    public static boolean hasAvailableNet() {
        ConnectivityManager cm = (ConnectivityManager) BaseLibConfig.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // The active network info is null when no default network exists, and that case yields
        // false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
