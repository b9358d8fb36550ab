/*
 * Holds one process-wide route handler and one info handler, which the app sets and other code
 * reads back.
 */
package com.jalraren.rn;

import com.jalraren.rn.utils.InfoHandler;
import com.jalraren.rn.utils.RouteHandler;

/**
 * 提供rn的相关id。路由
 *
 */
public class NativeModuleHelper {
    private static NativeModuleHelper instance;
    private RouteHandler routeHandler;
    private InfoHandler userInfoHandler;
    private NativeModuleHelper() {

    }
    /**
     * The instance is created lazily under the class lock, so concurrent first calls share one
     * instance.
     */
    public static synchronized NativeModuleHelper getInstance() {
        if (instance == null) {
            instance = new NativeModuleHelper();
        }
        return instance;
    }

    public void setRouteHandler(RouteHandler routeHandler) {
        this.routeHandler = routeHandler;
    }

    /**
     * Returns null until setRouteHandler has run, for example from DemoRnApp.init.
     */
    public RouteHandler getRouteHandler() {
        return routeHandler;
    }

    public InfoHandler getUserInfoHandler() {
        return userInfoHandler;
    }

    public void setUserInfoHandler(InfoHandler userInfoHandler) {
        this.userInfoHandler = userInfoHandler;
    }
}
