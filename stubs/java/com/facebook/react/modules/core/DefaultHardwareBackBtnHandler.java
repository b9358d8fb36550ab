// Stand-in for React Native's DefaultHardwareBackBtnHandler (React Native is not served from Maven
// Central): the host's default back action, run when JS does not take a back press.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {

    void invokeDefaultOnBackPressed();
}
