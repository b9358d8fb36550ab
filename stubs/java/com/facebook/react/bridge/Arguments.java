// Stand-in for React Native's Arguments (React Native is not served from Maven Central): makes the JS
// maps and arrays that pass between native code and JS, and converts plain Java values into them.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class Arguments {

    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    /**
     * Copies a Java map as JS would send it: nested maps, lists and arrays are copied too.
     */
    public static WritableMap makeNativeMap(@Nullable Map<String, ?> map) {
        WritableNativeMap result = new WritableNativeMap();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                result.put(entry.getKey(), toJS(entry.getValue()));
            }
        }
        return result;
    }

    public static WritableArray makeNativeArray(@Nullable List<?> list) {
        WritableNativeArray result = new WritableNativeArray();
        if (list != null) {
            for (Object value : list) {
                result.add(toJS(value));
            }
        }
        return result;
    }

    /**
     * The initial props of a root view as JS receives them.
     */
    public static WritableMap fromBundle(Bundle bundle) {
        WritableNativeMap result = new WritableNativeMap();
        for (String key : bundle.keySet()) {
            result.put(key, toJS(bundle.get(key)));
        }
        return result;
    }

    static Object toJS(@Nullable Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Number
                || value instanceof ReadableMap || value instanceof ReadableArray) {
            return value;
        }
        if (value instanceof Bundle) {
            return fromBundle((Bundle) value);
        }
        if (value instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, ?> map = (Map<String, ?>) value;
            return makeNativeMap(map);
        }
        if (value instanceof List) {
            return makeNativeArray((List<?>) value);
        }
        if (value.getClass().isArray()) {
            WritableNativeArray array = new WritableNativeArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                array.add(toJS(Array.get(value, i)));
            }
            return array;
        }
        if (value instanceof Character) {
            return value.toString();
        }
        // Other objects (e.g. a Parcelable extra) have no JS form; JS sees their text.
        return String.valueOf(value);
    }

    static Object toJava(@Nullable Object value) {
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        }
        if (value instanceof ReadableArray) {
            return ((ReadableArray) value).toArrayList();
        }
        return value;
    }
}
