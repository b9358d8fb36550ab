// Stand-in for React Native's NativeModule (React Native is not served from Maven Central): a Java module
// that JS finds by its name.
package com.facebook.react.bridge;

public interface NativeModule {

    String getName();
}
