// Stand-in for React Native's ReactInstanceManager (React Native is not served from Maven Central, and
// there is no JS engine or bundle here). It builds the React context from the packages (so their native
// modules exist and can be called as JS would call them), starts the root views' components, follows the
// host activity's lifecycle and hands back presses on. Calls that would go to JS are recorded by the
// context's CatalystInstance.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class ReactInstanceManager {

    private enum LifecycleState {
        BEFORE_CREATE, BEFORE_RESUME, RESUMED
    }

    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private final String mJSMainModulePath;
    private final String mBundleAssetName;
    private final boolean mUseDeveloperSupport;
    private final List<ReactRootView> mAttachedRootViews = new ArrayList<>();
    private volatile ReactContext mCurrentReactContext;
    private boolean mHasStartedCreatingInitialContext;
    private Activity mCurrentActivity;
    private DefaultHardwareBackBtnHandler mDefaultBackButtonImpl;
    private LifecycleState mLifecycleState = LifecycleState.BEFORE_CREATE;

    ReactInstanceManager(Application application, List<ReactPackage> packages, String jsMainModulePath,
                         @Nullable String bundleAssetName, boolean useDeveloperSupport) {
        mApplication = application;
        mPackages = new ArrayList<>(packages);
        mJSMainModulePath = jsMainModulePath;
        mBundleAssetName = bundleAssetName;
        mUseDeveloperSupport = useDeveloperSupport;
    }

    /**
     * With no JS bundle to load, the context is built at once on the calling thread: every package
     * creates its native modules with it, then the attached root views start their components.
     */
    public void createReactContextInBackground() {
        if (mHasStartedCreatingInitialContext) {
            return;
        }
        mHasStartedCreatingInitialContext = true;
        ReactApplicationContext reactContext = new ReactApplicationContext(mApplication);
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : mPackages) {
            modules.addAll(reactPackage.createNativeModules(reactContext));
        }
        reactContext.initializeWithInstance(new CatalystInstance(modules));
        mCurrentReactContext = reactContext;
        if (mCurrentActivity != null && mLifecycleState == LifecycleState.RESUMED) {
            reactContext.onHostResume(mCurrentActivity);
        }
        for (ReactRootView rootView : new ArrayList<>(mAttachedRootViews)) {
            rootView.runApplication(reactContext);
        }
    }

    public boolean hasStartedCreatingInitialContext() {
        return mHasStartedCreatingInitialContext;
    }

    @Nullable
    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public String getJSMainModulePath() {
        return mJSMainModulePath;
    }

    @Nullable
    public String getBundleAssetName() {
        return mBundleAssetName;
    }

    public boolean getDevSupportEnabled() {
        return mUseDeveloperSupport;
    }

    public void attachRootView(ReactRootView rootView) {
        if (mAttachedRootViews.contains(rootView)) {
            return;
        }
        mAttachedRootViews.add(rootView);
        ReactContext reactContext = mCurrentReactContext;
        if (reactContext != null) {
            rootView.runApplication(reactContext);
        }
    }

    public void detachRootView(ReactRootView rootView) {
        if (mAttachedRootViews.remove(rootView)) {
            ReactContext reactContext = mCurrentReactContext;
            if (reactContext != null && reactContext.hasActiveCatalystInstance()) {
                rootView.stopApplication(reactContext);
            }
        }
    }

    /**
     * The root views whose components are running, in the order they were started.
     */
    public List<ReactRootView> getAttachedRootViews() {
        return new ArrayList<>(mAttachedRootViews);
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        mDefaultBackButtonImpl = defaultBackButtonImpl;
        mCurrentActivity = activity;
        mLifecycleState = LifecycleState.RESUMED;
        ReactContext reactContext = mCurrentReactContext;
        if (reactContext != null) {
            reactContext.onHostResume(activity);
        }
    }

    /**
     * Only the current activity's pause counts: another activity may already have resumed.
     */
    public void onHostPause(Activity activity) {
        if (activity != mCurrentActivity) {
            return;
        }
        mLifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        if (activity != mCurrentActivity) {
            return;
        }
        mLifecycleState = LifecycleState.BEFORE_CREATE;
        ReactContext reactContext = mCurrentReactContext;
        if (reactContext != null) {
            reactContext.onHostDestroy();
        }
        mCurrentActivity = null;
        mDefaultBackButtonImpl = null;
    }

    /**
     * The press goes to JS as the "hardwareBackPress" event. No JS back handler is loaded to take it,
     * so the host's default back action follows, as it does in JS when no handler consumes it.
     */
    public void onBackPressed() {
        ReactContext reactContext = mCurrentReactContext;
        if (reactContext != null && reactContext.hasActiveCatalystInstance()) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("hardwareBackPress", null);
        }
        if (mDefaultBackButtonImpl != null) {
            mDefaultBackButtonImpl.invokeDefaultOnBackPressed();
        }
    }

    /**
     * A VIEW intent with data reaches JS as the "url" event, as React Native's Linking gets it.
     */
    public void onNewIntent(Intent intent) {
        ReactContext reactContext = mCurrentReactContext;
        if (reactContext == null || !reactContext.hasActiveCatalystInstance() || intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && uri != null) {
            WritableMap map = Arguments.createMap();
            map.putString("url", uri.toString());
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("url", map);
        }
    }

    public void destroy() {
        for (ReactRootView rootView : new ArrayList<>(mAttachedRootViews)) {
            rootView.unmountReactApplication();
        }
        mAttachedRootViews.clear();
        ReactContext reactContext = mCurrentReactContext;
        if (reactContext != null) {
            reactContext.destroy();
        }
        mCurrentReactContext = null;
        mHasStartedCreatingInitialContext = false;
        mCurrentActivity = null;
        mDefaultBackButtonImpl = null;
    }
}
