/*
 * Emits events to the JS side through the device event emitter. The user-info refresh notice is
 * sent from a background thread after a one-second delay.
 */
package com.jalraren.rn;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * 用于将各种事件，发生到UI
 */

public class MyRCTDeviceEventEmitterHelper {

    public ReactContext myContext;

    public MyRCTDeviceEventEmitterHelper(ReactContext context) {
        myContext = context;
    }


    /**
     * Uses the context argument rather than myContext, so the caller must pass a non-null context
     * whose JS module is available.
     */
    public void sendEventToUi(ReactContext context, String eventName,
                              @Nullable WritableMap params) {
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    //更新PRN的用户信息
    public void sendRefreshUserInfo() {
        new Thread(() -> {
            try {
                // If the wait is interrupted, the trace is printed and the event is still sent.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            WritableMap writableMap = Arguments.createMap();
            writableMap.putBoolean("refresh", true);
            sendEventToUi(myContext, "UpdateUserInfo", writableMap);
        }).start();
    }

}
