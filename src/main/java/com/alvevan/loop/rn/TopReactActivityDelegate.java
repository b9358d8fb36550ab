package com.alvevan.loop.rn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;

import javax.annotation.Nullable;

/**
 * Runs a React component inside a TopReactActivity: the activity forwards its lifecycle, back, key,
 * intent and permission callbacks here. Unlike a plain React activity, the root view goes into the
 * view group given by setContentView (the activity's own layout), so the activity keeps its header bar.
 * The activity must implement DefaultHardwareBackBtnHandler, and its Application ReactApplication.
 */
public class TopReactActivityDelegate {

    private final Activity mActivity;
    @Nullable
    private final String mMainComponentName;
    @Nullable
    private ViewGroup mContentView;
    @Nullable
    private ReactRootView mReactRootView;
    @Nullable
    private PermissionListener mPermissionListener;

    /**
     * Called from the activity's constructor: nothing here may touch the activity yet.
     */
    public TopReactActivityDelegate(Activity activity, @Nullable String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    /**
     * Initial props of the component; the activity overrides this.
     */
    @Nullable
    protected Bundle getLaunchOptions() {
        return null;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(getContext());
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) mActivity.getApplication()).getReactNativeHost();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }

    /**
     * The view group the root view is added to. Set before onCreate (the activity does it while
     * loading its layout).
     */
    public void setContentView(ViewGroup contentView) {
        mContentView = contentView;
    }

    protected void onCreate(Bundle savedInstanceState) {
        // A screen without a component name shows nothing from React.
        if (mMainComponentName != null) {
            loadApp(mMainComponentName);
        }
    }

    protected void loadApp(String appKey) {
        if (mReactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        mReactRootView = createRootView();
        mReactRootView.startReactApplication(getReactNativeHost().getReactInstanceManager(), appKey,
                getLaunchOptions());
        if (mContentView != null) {
            mContentView.addView(mReactRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mActivity.setContentView(mReactRootView);
        }
    }

    protected void onPause() {
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostPause(mActivity);
        }
    }

    protected void onResume() {
        // From here on the modules see this activity as the current one, and back presses the React
        // side does not take come back to it.
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostResume(mActivity,
                    (DefaultHardwareBackBtnHandler) mActivity);
        }
    }

    protected void onDestroy() {
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostDestroy(mActivity);
        }
    }

    /**
     * Results the activity gets are handled by the activity itself (photo requests) or by
     * RxActivityResult (the map point of UserInfoHandler); no native module of the app waits for
     * one, so nothing is passed to the React side.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Keys only reach React through its developer menu, which runs with developer support; the app
     * runs its bundle without it, so no key is consumed here.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Returns true when React takes the press; it calls the activity's invokeDefaultOnBackPressed if
     * JS does not handle it.
     */
    public boolean onBackPressed() {
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onBackPressed();
            return true;
        }
        return false;
    }

    public boolean onNewIntent(Intent intent) {
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onNewIntent(intent);
            return true;
        }
        return false;
    }

    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mPermissionListener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mActivity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * The listener is dropped once it says it is done with the result.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionListener != null
                && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            mPermissionListener = null;
        }
    }

    protected Context getContext() {
        return mActivity;
    }
}
