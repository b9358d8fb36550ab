// Stand-in for React Native's WritableNativeArray (React Native is not served from Maven Central): a JS
// array backed by a plain list (the real one lives in native memory).
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class WritableNativeArray implements WritableArray {

    private final List<Object> mValues = new ArrayList<>();

    /**
     * Used by Arguments when it copies Java values.
     */
    void add(@Nullable Object value) {
        mValues.add(value);
    }

    @Override
    public int size() {
        return mValues.size();
    }

    @Nullable
    @Override
    public String getString(int index) {
        return (String) mValues.get(index);
    }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> list = new ArrayList<>();
        for (Object value : mValues) {
            list.add(Arguments.toJava(value));
        }
        return list;
    }

    @Override
    public void pushString(@Nullable String value) {
        mValues.add(value);
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
