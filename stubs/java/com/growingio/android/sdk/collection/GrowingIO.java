// Stand-in for the GrowingIO analytics SDK's GrowingIO (not served from Maven Central): analytics
// is not sent anywhere here; the calls are accepted and record nothing.
package com.growingio.android.sdk.collection;

import android.app.Application;
import android.view.View;

import java.util.List;

public class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    private GrowingIO() {
    }

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        return INSTANCE;
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public GrowingIO trackBanner(View banner, List<String> descriptions) {
        return this;
    }

    public GrowingIO setPeopleVariable(String key, String value) {
        return this;
    }

    public GrowingIO setPeopleVariable(String key, Number value) {
        return this;
    }
}
