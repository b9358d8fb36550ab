// Stand-in for React Native's ReactRootView (React Native is not served from Maven Central, and there is no
// JS bundle to render): the view a React component is started in. It keeps the component name and the
// initial props it was started with, tells JS to run the component (recorded as the
// AppRegistry.runApplication call) and shows the component name, with the initial route when the props
// carry one, in place of the JS-drawn screen.
package com.facebook.react;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.appregistry.AppRegistry;

import javax.annotation.Nullable;

public class ReactRootView extends FrameLayout {

    private static int sNextRootViewTag = 1;

    private ReactInstanceManager mReactInstanceManager;
    private String mJSModuleName;
    private Bundle mAppProperties;
    private int mRootViewTag;
    private boolean mIsRunning;
    private TextView mComponentView;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
                                      @Nullable Bundle initialProperties) {
        if (mReactInstanceManager != null) {
            throw new IllegalStateException("This root view has already been attached to a catalyst instance manager");
        }
        mReactInstanceManager = reactInstanceManager;
        mJSModuleName = moduleName;
        mAppProperties = initialProperties;
        mRootViewTag = nextRootViewTag();
        if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
            reactInstanceManager.createReactContextInBackground();
        }
        reactInstanceManager.attachRootView(this);
    }

    private static synchronized int nextRootViewTag() {
        int tag = sNextRootViewTag;
        sNextRootViewTag += 10;
        return tag;
    }

    /**
     * Called by the instance manager once its context exists.
     */
    void runApplication(ReactContext reactContext) {
        if (mIsRunning) {
            return;
        }
        mIsRunning = true;
        WritableMap appParams = Arguments.createMap();
        appParams.putDouble("rootTag", mRootViewTag);
        if (mAppProperties != null) {
            appParams.putMap("initialProps", Arguments.fromBundle(mAppProperties));
        }
        reactContext.getJSModule(AppRegistry.class).runApplication(mJSModuleName, appParams);
        showComponent();
    }

    void stopApplication(ReactContext reactContext) {
        if (!mIsRunning) {
            return;
        }
        mIsRunning = false;
        reactContext.getJSModule(AppRegistry.class).unmountApplicationComponentAtRootTag(mRootViewTag);
    }

    private void showComponent() {
        if (mComponentView == null) {
            mComponentView = new TextView(getContext());
            mComponentView.setGravity(Gravity.CENTER);
            mComponentView.setTextColor(Color.parseColor("#333333"));
            mComponentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            addView(mComponentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        String route = mAppProperties != null ? mAppProperties.getString("initialRouteName") : null;
        mComponentView.setText(route != null ? mJSModuleName + "\n" + route : mJSModuleName);
    }

    public void unmountReactApplication() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.detachRootView(this);
            mReactInstanceManager = null;
        }
        mIsRunning = false;
        if (mComponentView != null) {
            removeView(mComponentView);
            mComponentView = null;
        }
    }

    @Nullable
    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    public String getJSModuleName() {
        return mJSModuleName;
    }

    @Nullable
    public Bundle getAppProperties() {
        return mAppProperties;
    }

    public int getRootViewTag() {
        return mRootViewTag;
    }
}
