package com.obratro.im.cache;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录后的数据缓存
 */
public class DataCacheManager {

    public static void buildDataCache() {
        NimUserInfoCache.getInstance().buildCache();
    }

    /**
     * Builds the cache on a background thread, then tells the user-info observers on the main thread
     * which accounts it now knows, so that screens opened meanwhile show their names.
     */
    public static void buildDataCacheAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                buildDataCache();
                final List<String> accounts = new ArrayList<>();
                for (NimUserInfo user : NimUserInfoCache.getInstance().getAllUsers()) {
                    accounts.add(user.getAccount());
                }
                if (!accounts.isEmpty()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            NimUserInfoCache.getInstance().notifyUserInfoChanged(accounts);
                        }
                    });
                }
            }
        }, "im-data-cache").start();
    }

    public static void clearDataCache() {
        NimUserInfoCache.getInstance().clear();
    }

    /**
     * register true: profile changes in the IM client update the cache; false stops that.
     */
    public static void observeSDKDataChanged(boolean register) {
        NimUserInfoCache.getInstance().registerObservers(register);
    }
}
