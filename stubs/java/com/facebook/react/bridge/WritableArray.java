// Stand-in for React Native's WritableArray (React Native is not served from Maven Central): a JS array
// that native code builds.
package com.facebook.react.bridge;

import javax.annotation.Nullable;

public interface WritableArray extends ReadableArray {

    void pushString(@Nullable String value);
}
