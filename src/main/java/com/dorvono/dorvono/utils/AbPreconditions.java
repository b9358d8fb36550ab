/*
 * Null, emptiness and index checks that return a boolean instead of throwing, so callers branch on
 * the result.
 */
package com.dorvono.dorvono.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 空值与下标检查，返回 boolean。
 */
public class AbPreconditions {

    public static boolean checkNotNullRetureBoolean(Object reference) {
        return reference != null;
    }

    public static boolean checkNotEmptyList(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean checkNotEmptyMap(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    /**
     * 0 <= index < size 时为 true。
     */
    public static boolean checkElementIndexReturnBoolean(int index, int size) {
        // The index must lie in [0, size). For example, size 3 accepts 0..2, and size 0 rejects
        // every index.
        return index >= 0 && index < size;
    }
}
