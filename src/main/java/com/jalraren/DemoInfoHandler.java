/*
 * Supplies user, device, location and image data to React Native through InfoHandler, answering
 * with hard-coded values. The map-returning methods build a new WritableMap on each call.
 * getMapPoint and showImagePicker answer through a Promise and skip all work when it is null. The
 * two refresh methods are empty, so calling them has no effect.
 */
package com.jalraren;

import android.app.Activity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.jalraren.rn.utils.InfoHandler;

public class DemoInfoHandler implements InfoHandler {
    @Override
    public WritableMap getUserInfo() {
        WritableMap map = Arguments.createMap();
        map.putString("accessToken", "YOUR_ACCESS_TOKEN");//改为正式的key
        // Authorization repeats the accessToken string under a separate key, so each key has to be
        // updated on its own.
        map.putString("Authorization","YOUR_ACCESS_TOKEN");//改为正式的key
        // brokerId goes in as an integer and tenantId as a string, so JS receives a number for one
        // and a string for the other.
        map.putInt("brokerId", 19360);//改为正式
        map.putString("headImageUrl", "http://images.example/TEST/broker/20180417/bd7f2482d8054cd3ba2944f672616b82.png");//改为正式
        map.putString("brokerName","测试Demo");//改为正式
        map.putBoolean("isModeling", false);
        map.putString("tenantId", "7411");//改为正式
        map.putInt("obtainDecorateCase", 0);
        return map;
    }
    @Override
    public WritableMap getDeviceInfo() {
        WritableMap map = Arguments.createMap();
        map.putString("userAgent", "TopKber/1.0.0 (Android 9;Linux) ART/1.0.0 (MHA-AL00; HWMHA) normal");
        map.putString("currentLanguage", "");
        map.putInt("timeInterval", 0);
        map.putString("serverEnv", "test");
        WritableMap city = Arguments.createMap();
        city.putInt("id", 112);
        city.putString("name", "杭州");
        map.putMap("currentCity", city);
        map.putInt("roleCode", 3);
        map.putInt("kid", 100);
        map.putInt("buildingId", 1200365);
        map.putInt("obtainDecorateCase", 0);
        // currentBuilding is an empty map, not null, so JS gets an object with no keys.
        map.putMap("currentBuilding", Arguments.createMap());
        map.putString("cubeCompanyName", "");
        return map;
    }
    @Override
    public void getMapPoint(Activity context, Promise promise) {
        if (promise != null) {
            WritableMap map = Arguments.createMap();
            map.putDouble("latitude", 39.916527);
            map.putDouble("longitude", 116.397128);
            promise.resolve(map);
        }
    }
    @Override
    public void showImagePicker(Activity context, ReadableMap options, Promise promise) {
        if (promise != null) {
            WritableArray array = new WritableNativeArray();
            // Resolves with an array of exactly one absolute file path, and options is never read.
            array.pushString("/storage/emulated/0/Pictures/Screenshots/Screenshot_2021-02-05-16-46-29.png");
            promise.resolve(array);
        }
    }
    @Override
    public WritableMap getBrokerDetailBrokerId(Activity context) {
        WritableMap map = Arguments.createMap();
        // This brokerId differs from the one returned by getUserInfo.
        map.putInt("brokerId", 10241130);//传对应人员对应的id
        return map;
    }
    @Override
    public void refreshBrokerList(Activity context) {
    }
    @Override
    public void refreshTodoList(Activity context) {
    }
}
