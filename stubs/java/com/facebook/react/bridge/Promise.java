// Stand-in for React Native's Promise (React Native is not served from Maven Central): the JS promise a
// native method settles. PromiseImpl records how it was settled.
package com.facebook.react.bridge;

import javax.annotation.Nullable;

public interface Promise {

    void resolve(@Nullable Object value);

    void reject(String code, String message);
}
