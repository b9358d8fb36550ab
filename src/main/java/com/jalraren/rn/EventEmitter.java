/*
 * Sends named events from native code to the JS device event emitter, using a React context kept
 * in one static field.
 */
package com.jalraren.rn;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class EventEmitter {
    private static final String TAG = "EventEmitter";
    private static ReactApplicationContext mReactContext;

    public static void setReactContext(ReactApplicationContext reactContext) {
        mReactContext = reactContext;
    }
    public static void sendEventToRn(String eventName, Object eventData) {
        // Until a context is stored and its JS instance is live, events are dropped with an error
        // log.
        if (mReactContext == null || !mReactContext.hasActiveCatalystInstance()) {
            Log.e(TAG, "ReactContext is null or mCatalystInstance is null");
            return;
        }
        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, eventData);
    }
}
