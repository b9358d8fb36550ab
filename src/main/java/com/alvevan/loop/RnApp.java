/*
 * Registers the app's route and user-info handlers with the shared NativeModuleHelper;
 * MainApplication calls init first in onCreate.
 */
package com.alvevan.loop;

import com.alvevan.loop.rn.NativeRouteHandler;
import com.alvevan.loop.rn.UserInfoHandler;
import com.jalraren.rn.NativeModuleHelper;

public class RnApp {

    public static void init(){
        NativeModuleHelper nativeModuleHelper = NativeModuleHelper.getInstance();
        nativeModuleHelper.setRouteHandler(new NativeRouteHandler());
        nativeModuleHelper.setUserInfoHandler(new UserInfoHandler());
    }

}
