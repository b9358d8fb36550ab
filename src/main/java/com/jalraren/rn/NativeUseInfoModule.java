/*
 * Exposes user info and device info to JavaScript and forwards two list-refresh requests. Every
 * method looks up the user-info handler from the NativeModuleHelper singleton on each call. The
 * data methods reject with "-1" when the handler is missing, while the refresh methods silently do
 * nothing.
 */
package com.jalraren.rn;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import javax.annotation.Nonnull;

public class NativeUseInfoModule extends ReactContextBaseJavaModule {
    public NativeUseInfoModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        // The registered JS name differs from the class name.
        return "NativeInfoModule";
    }

    @ReactMethod
    public void rctGetUserInfo(Promise promise) {
        if (NativeModuleHelper.getInstance().getUserInfoHandler() != null) {
            WritableMap userInfo = NativeModuleHelper.getInstance().getUserInfoHandler().getUserInfo();
            // A null map is treated like a missing handler, so JS sees the same rejection in both
            // cases.
            if (userInfo != null) {
                promise.resolve(userInfo);
            } else {
                promise.reject("-1", "未登录");
            }
        } else {
            promise.reject("-1", "未登录");

        }
    }

    @ReactMethod
    public void rctGetAPPContext(Promise promise) {
        if (NativeModuleHelper.getInstance().getUserInfoHandler() != null) {
            promise.resolve(NativeModuleHelper.getInstance().getUserInfoHandler().getDeviceInfo());
        }else {
            promise.reject("-1", "获取信息失败");

        }
    }

    /**
     * Takes no promise, so JS cannot tell whether the refresh was forwarded.
     */
    @ReactMethod
    public void refreshBrokerList() {
        if (NativeModuleHelper.getInstance().getUserInfoHandler() != null) {
            NativeModuleHelper.getInstance().getUserInfoHandler().refreshBrokerList(this.getCurrentActivity());
        }
    }

    @ReactMethod
    public void refreshTodoList() {
        if (NativeModuleHelper.getInstance().getUserInfoHandler() != null) {
            NativeModuleHelper.getInstance().getUserInfoHandler().refreshTodoList(this.getCurrentActivity());
        }
    }
}
