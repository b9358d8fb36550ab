// Stand-in for React Native's @ReactMethod (React Native is not served from Maven Central): marks the
// methods of a native module that JS may call (CatalystInstance.callNativeMethod calls only these).
package com.facebook.react.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactMethod {
}
