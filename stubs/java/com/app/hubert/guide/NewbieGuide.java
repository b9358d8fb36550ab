// Stand-in for NewbieGuide (com.app.hubert.guide, not served from Maven Central): guide pages laid over an
// activity, each shown a limited number of times per label.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
