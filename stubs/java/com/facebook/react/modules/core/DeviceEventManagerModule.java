// Stand-in for React Native's DeviceEventManagerModule (React Native is not served from Maven Central): only
// its RCTDeviceEventEmitter, the JS module that native events are emitted through. Each emit is recorded by
// the context's CatalystInstance (getJSCalls, addJSCallListener) as module "RCTDeviceEventEmitter", method
// "emit", args {eventName, data}.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

import javax.annotation.Nullable;

public final class DeviceEventManagerModule {

    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, @Nullable Object data);
    }

    private DeviceEventManagerModule() {
    }
}
