/*
 * Registers one route handler and one info handler on the shared NativeModuleHelper; calling init
 * again replaces both with new instances.
 */
package com.jalraren;

import com.jalraren.rn.NativeModuleHelper;

//启动rn
public class DemoRnApp {
    public static void init(){
        //rn主动调用原生的信息
        NativeModuleHelper helper = NativeModuleHelper.getInstance();
        DemoRouteHandler routeHandler = new DemoRouteHandler();
        helper.setRouteHandler(routeHandler);
        DemoInfoHandler infoHandler = new DemoInfoHandler();
        helper.setUserInfoHandler(infoHandler);
    }
}
