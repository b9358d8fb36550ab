/*
 * Stores IM UI settings in a private SharedPreferences file. init must run first: before it, every
 * read returns the default and every write is dropped.
 */
package com.obratro.uikit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * IM 界面的用户设置
 */
public class UserPreferences {

    private static final String NAME = "im_user_preferences";
    private static final String KEY_EARPHONE_MODE = "earphone_mode";

    private static Context context;

    public static void init(Context ctx) {
        // Keeps the application context so the static field does not hold an activity that was
        // passed in.
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    /**
     * Whether voice messages play through the earpiece instead of the speaker (default false).
     */
    public static boolean isEarPhoneModeEnable() {
        SharedPreferences preferences = getPreferences();
        return preferences != null && preferences.getBoolean(KEY_EARPHONE_MODE, false);
    }

    public static void setEarPhoneModeEnable(boolean enable) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.edit().putBoolean(KEY_EARPHONE_MODE, enable).apply();
        }
    }

    private static SharedPreferences getPreferences() {
        // Null until init has been called.
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
