/*
 * Declares operations an implementation must supply: opening a map at given coordinates, opening a
 * post detail, starting QR scanning, and storing or reading tokens, geolocation and a login flag.
 */
package com.dorvono.dorvono.support.helper;

import android.app.Activity;
import android.content.Context;

public interface ExtPluginImpl {
    void gotoMapActivity(Activity activity, double latitude, double longitude);

    void gotoPostDetail(Context context, String moneyAccountId);

    void setAccessAndLoginBiz(String accessToken, String loginBiz);

    String getUserToken();

    String getAccessToken();

    String getGeolocation();

    boolean getLoginTag();

    void gotoScanQrcode(Activity activity);
}
