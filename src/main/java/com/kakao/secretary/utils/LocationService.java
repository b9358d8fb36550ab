/*
 * Owns one Baidu LocationClient, configured once in the constructor. Callers register listeners,
 * call start() to get a fix, and call stop() when done; unregister removes a listener.
 */
package com.kakao.secretary.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位的封装：高精度、bd09ll 坐标、带地址（城市编码等），单次定位。
 */
public class LocationService {

    private final LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setAddrType("all");
        option.setIsNeedAddress(true);
        option.setScanSpan(0);
        client.setLocOption(option);
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /**
     * start() is skipped while the client is already started, so after a fix, stop() must run
     * before start() can request another. The start-then-stop cycle is therefore the way to get
     * repeated single fixes.
     */
    public void start() {
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        client.stop();
    }
}
