// Stand-in for React Native's JavaScriptModule (React Native is not served from Maven Central): marks an
// interface whose calls go from Java to JS (here they are recorded by the CatalystInstance).
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
