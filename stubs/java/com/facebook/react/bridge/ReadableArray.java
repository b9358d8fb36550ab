// Stand-in for React Native's ReadableArray (React Native is not served from Maven Central): a JS array as
// native code reads it.
package com.facebook.react.bridge;

import java.util.ArrayList;

import javax.annotation.Nullable;

public interface ReadableArray {

    int size();

    @Nullable
    String getString(int index);

    /**
     * Plain Java copy: nested maps become HashMaps and arrays ArrayLists.
     */
    ArrayList<Object> toArrayList();
}
