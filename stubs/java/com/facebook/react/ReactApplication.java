// Stand-in for React Native's ReactApplication (React Native is not served from Maven Central; it is a
// host runtime whose JS bundle is not in this tree): the Application that owns the ReactNativeHost.
package com.facebook.react;

public interface ReactApplication {

    ReactNativeHost getReactNativeHost();
}
