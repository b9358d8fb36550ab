// Stand-in for the Baidu map SDK's SDKInitializer (not served from Maven Central): keeps the
// application context that the map, search and location stand-ins use; no key check, no network.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context given to initialize, or null before it. */
    public static Context getContext() {
        return sContext;
    }
}
