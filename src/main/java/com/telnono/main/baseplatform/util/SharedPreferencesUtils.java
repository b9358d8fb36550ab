/*
 * Process-wide singleton over one private preferences file. Getters return the given default when
 * a key is absent, and setters commit with apply.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvono.dorvono.config.BaseLibConfig;

/**
 * 键值存储（SharedPreferences "baseplatform_config"）
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "baseplatform_config";
    private static SharedPreferencesUtils instance;
    private final SharedPreferences preferences;

    private SharedPreferencesUtils(Context context) {
        // The application context keeps the long-lived singleton from holding on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtils getInstance() {
        if (instance == null) {
            // The first call needs BaseLibConfig to hold a context; later calls reuse the same
            // instance.
            instance = new SharedPreferencesUtils(BaseLibConfig.getContext());
        }
        return instance;
    }

    public String getStrValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putStrValue(String key, String value) {
        // apply updates memory at once and writes to disk later, so a read right after sees the
        // new value.
        preferences.edit().putString(key, value).apply();
    }

    public long getLongValue(String key, long defValue) {
        // SharedPreferences throws ClassCastException if the key was stored with another type.
        return preferences.getLong(key, defValue);
    }

    public void putLongValue(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
