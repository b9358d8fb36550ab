// Stand-in for React Native's ReadableMap (React Native is not served from Maven Central): a JS object as
// native code reads it. Reading a key that is absent throws, as in React Native.
package com.facebook.react.bridge;

import java.util.HashMap;

import javax.annotation.Nullable;

public interface ReadableMap {

    boolean hasKey(String name);

    @Nullable
    String getString(String name);

    int getInt(String name);

    double getDouble(String name);

    boolean getBoolean(String name);

    @Nullable
    ReadableMap getMap(String name);

    @Nullable
    ReadableArray getArray(String name);

    /**
     * Plain Java copy: nested maps become HashMaps and arrays ArrayLists.
     */
    HashMap<String, Object> toHashMap();
}
