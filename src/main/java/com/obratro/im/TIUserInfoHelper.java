package com.obratro.im;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.obratro.im.cache.NimUserInfoCache;
import com.obratro.im.model.TIUser;
import com.obratro.im.observable.TIObservable;

import java.util.List;

/**
 * IM 用户资料
 */
public class TIUserInfoHelper {

    /**
     * Null when the profile is not cached yet; the IM client is then asked for it, and the
     * observers hear of it if it is known there.
     */
    public static TIUser getTiUser(String account) {
        NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
        if (user == null) {
            if (account != null && account.length() > 0) {
                NimUserInfoCache.getInstance().getUserInfoFromRemote(account, null);
            }
            return null;
        }
        return new TIUser(user);
    }

    /**
     * 昵称；没有资料时为账号本身
     */
    public static String getNikeName(String account) {
        return NimUserInfoCache.getInstance().getUserDisplayName(account);
    }

    /**
     * The observer gets the accounts whose profiles changed, on the main thread.
     */
    public static void registerObserver(TIObservable<List<String>> observer) {
        NimUserInfoCache.getInstance().addUserInfoObserver(observer);
    }

    public static void unregisterObserver(TIObservable<List<String>> observer) {
        NimUserInfoCache.getInstance().removeUserInfoObserver(observer);
    }
}
