/*
 * Registers the app's two native modules with React Native and, as a side effect, hands the React
 * context to EventEmitter.
 */
package com.jalraren.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

public class NativeReactPackage implements ReactPackage {
    @Nonnull
    @Override
    public List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new NativeRouteModule(reactContext));
        modules.add(new NativeUseInfoModule(reactContext));
        // This call is what lets EventEmitter.sendEventToRn work, and each new React context
        // replaces the stored one.
        EventEmitter.setReactContext(reactContext);
        return modules;
    }

    @Nonnull
    @Override
    public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext reactContext) {
        // No custom view managers are registered.
        return Collections.emptyList();
    }
}
