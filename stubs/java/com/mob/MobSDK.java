// Stand-in for the Mob SDK entry point MobSDK (not served from Maven Central): keeps the
// application context that the ShareSDK stand-in uses; no key check, no network.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context given to init, or null before it. */
    public static Context getContext() {
        return sContext;
    }
}
