package com.kakao.utils;

import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the push payload from the intent that starts the app when a notification delivered through a
 * phone maker's channel is tapped.
 */
public class PushOpenClickHelper {
    /**
     * Extra (or data URI) holding the notification as JSON.
     */
    private static final String KEY_MESSAGE_EXTRA = "JMessageExtra";
    /**
     * Field of that JSON holding the notification's extras.
     */
    private static final String KEY_EXTRAS = "n_extras";

    /**
     * @return the notification's extras as JSON text, or "" when the app was not opened from a
     * notification
     */
    public static String handleOpenClick(Intent intent) {
        if (intent == null) {
            return "";
        }
        String data = null;
        if (intent.getData() != null) {
            data = intent.getData().toString();
        }
        if (TextUtils.isEmpty(data) && intent.getExtras() != null) {
            data = intent.getExtras().getString(KEY_MESSAGE_EXTRA);
        }
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject message = new JSONObject(data);
            return message.optString(KEY_EXTRAS);
        } catch (JSONException e) {
            return "";
        }
    }
}
