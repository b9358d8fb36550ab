/*
 * Reads and writes key-value pairs in one private SharedPreferences file, looked up through the
 * application Context on every call. Writers use apply, so later reads see the new value at once
 * while the disk write happens in the background. Every user of this file shares the same key
 * space, so SConstant gathers the keys that several callers share.
 */
package com.dorvono.dorvono.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvono.dorvono.config.BaseLibConfig;

/**
 * SharedPreferences 读写，使用 BaseLibConfig 的应用 Context。
 */
public class AbSharedUtil {

    /**
     * Name of the single preferences file that all methods share. Changing it leaves values saved
     * under the old name unreachable.
     */
    private static final String SHARED_PATH = "dorvono_shared";

    /**
     * 公共的存储键。
     */
    public interface SConstant {
        /** 服务器时间 - 本机时间（毫秒），由网络层按响应头 Date 更新 */
        String CorrentTimeChange = "CorrentTimeChange";
        /** 意见反馈提示是否已显示（前面拼上用户 id 和反馈账号） */
        String FeedBackHint = "FeedBackHint";
    }

    public static SharedPreferences getDefaultSharedPreferences() {
        return BaseLibConfig.getContext().getSharedPreferences(SHARED_PATH, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // Each write opens a fresh editor that changes only this one key.
        getDefaultSharedPreferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getDefaultSharedPreferences().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getDefaultSharedPreferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getDefaultSharedPreferences().getBoolean(key, defValue);
    }

    public static void putLong(String key, long value) {
        getDefaultSharedPreferences().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getDefaultSharedPreferences().getLong(key, defValue);
    }

    public static void putInt(String key, int value) {
        getDefaultSharedPreferences().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getDefaultSharedPreferences().getInt(key, defValue);
    }
}
