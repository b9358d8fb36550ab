/*
 * Declares the app-data hooks used with React Native: synchronous getters return WritableMaps,
 * refresh calls return nothing, and getMapPoint and showImagePicker answer later through a
 * Promise.
 */
package com.jalraren.rn.utils;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

public interface InfoHandler {

    void refreshBrokerList(Activity activity);

    void refreshTodoList(Activity activity);

    WritableMap getBrokerDetailBrokerId(Activity activity);

    WritableMap getUserInfo();

    WritableMap getDeviceInfo();

    void getMapPoint(Activity activity, Promise promise);

    void showImagePicker(Activity activity, ReadableMap data, Promise promise);

}
