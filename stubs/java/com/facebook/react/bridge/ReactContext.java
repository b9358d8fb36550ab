// Stand-in for React Native's ReactContext (React Native is not served from Maven Central, and there is no
// JS engine here): the context native modules live in. It knows the host activity that is in front and
// gives access to JS modules (their calls are recorded by the CatalystInstance) and to the native modules.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;

import javax.annotation.Nullable;

public class ReactContext extends ContextWrapper {

    private volatile CatalystInstance mCatalystInstance;
    private WeakReference<Activity> mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public void initializeWithInstance(CatalystInstance catalystInstance) {
        if (mCatalystInstance != null) {
            throw new IllegalStateException("ReactContext has been already initialized");
        }
        mCatalystInstance = catalystInstance;
    }

    /**
     * The bridge: its native modules, and the calls sent to JS.
     */
    public CatalystInstance getCatalystInstance() {
        if (mCatalystInstance == null) {
            throw new IllegalStateException("Tried to access the CatalystInstance before the React instance was set up");
        }
        return mCatalystInstance;
    }

    public boolean hasActiveCatalystInstance() {
        CatalystInstance catalystInstance = mCatalystInstance;
        return catalystInstance != null && !catalystInstance.isDestroyed();
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return getCatalystInstance().getJSModule(jsInterface);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        return getCatalystInstance().getNativeModule(nativeModuleInterface);
    }

    @Nullable
    public Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    public boolean hasCurrentActivity() {
        return getCurrentActivity() != null;
    }

    public void onHostResume(@Nullable Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    public void onHostDestroy() {
        mCurrentActivity = null;
    }

    public void destroy() {
        CatalystInstance catalystInstance = mCatalystInstance;
        if (catalystInstance != null) {
            catalystInstance.destroy();
        }
        mCurrentActivity = null;
    }
}
