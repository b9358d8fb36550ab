// Stand-in for React Native's ReactApplicationContext (React Native is not served from Maven Central): the
// ReactContext of the application, given to every package when the React instance is built.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
