// Stand-in for React Native's AppRegistry JS module (React Native is not served from Maven Central): how a
// root view tells JS to run or unmount its component; the calls are recorded by the CatalystInstance.
package com.facebook.react.modules.appregistry;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableMap;

public interface AppRegistry extends JavaScriptModule {

    void runApplication(String appKey, WritableMap appParameters);

    void unmountApplicationComponentAtRootTag(int rootNodeTag);
}
