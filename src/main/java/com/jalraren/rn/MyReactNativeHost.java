/*
 * Configures the React Native host: which native packages load, where the JS bundle comes from and
 * whether developer support is on.
 */
package com.jalraren.rn;

import android.app.Application;

import com.BV.LinearGradient.LinearGradientPackage;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.github.amarcruz.rntextsize.RNTextSizePackage;
import com.horcrux.svg.SvgPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.swmansion.rnscreens.RNScreensPackage;

import java.util.Arrays;
import java.util.List;

public class MyReactNativeHost extends ReactNativeHost {

    private boolean useDeveloperSupport;

    public MyReactNativeHost(Application application,boolean useDeveloperSupport) {
        super(application);
        this.useDeveloperSupport = useDeveloperSupport;
    }

    @Override
    public boolean getUseDeveloperSupport() {
        // When true, ReactNativeHost loads JS from the development server using
        // getJSMainModuleName. When false, it reads the asset named by getBundleAssetName.
        return this.useDeveloperSupport;
    }

    @Override
    protected List<ReactPackage> getPackages() {
        // A new fixed-size list is built on each call. NativeReactPackage brings in the app's own
        // route and info modules, and removing any package removes its modules from JS.
        return Arrays.<ReactPackage>asList(
                new MainReactPackage(),
                new NativeReactPackage(),
                new RNGestureHandlerPackage(),
                new RNDeviceInfo(),
                new NetInfoPackage(),
                new LinearGradientPackage(),
                new SvgPackage(),
                new RNTextSizePackage(),
                new RNScreensPackage(),
                new ReanimatedPackage()
        );
    }

    @Override
    protected String getBundleAssetName() {
        // This name must match the bundle file packaged in the app's assets.
        return "index.jsbundle";
    }

    @Override
    protected String getJSMainModuleName() {
        return "index";
    }
}
