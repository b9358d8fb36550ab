// Stand-in for NewbieGuide's ScreenUtils (com.app.hubert.guide, not served from Maven Central): screen size.
package com.app.hubert.guide.util;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
