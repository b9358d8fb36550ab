/*
 * Hands the app's own screens to the shared plugin hooks: a scan request starts ActivityScan from
 * the calling activity, and a map request wraps the coordinates in a LatLng for BaiduMapActivity.
 */
package com.alvevan.loop;

import android.app.Activity;
import android.content.Intent;

import com.baidu.mapapi.model.LatLng;
import com.common.KkExtPluginImpl;
import com.alvevan.loop.activity.BaiduMapActivity;
import com.alvevan.loop.toplinkqrcode.ActivityScan;

public class AppLinkExtPluginImpl extends KkExtPluginImpl {
    @Override
    public void gotoScanQrcode(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ActivityScan.class);
        activity.startActivity(intent);
    }

    @Override
    public void gotoMapActivity(Activity activity, double latitude, double longitude) {
        BaiduMapActivity.start(activity, new LatLng(latitude, longitude), true);
    }
}
