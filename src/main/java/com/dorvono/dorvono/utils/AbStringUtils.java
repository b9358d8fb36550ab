/*
 * Null-tolerant string helpers: emptiness tests, null-to-empty conversion, number parsing that
 * falls back to a default, and zero padding.
 */
package com.dorvono.dorvono.utils;

import android.text.TextUtils;

/**
 * 字符串判空与转换。
 */
public class AbStringUtils {

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * null、空白或文字 "null" 都算空。
     */
    public static boolean isNull(String str) {
        // The text is trimmed before comparing, so " NULL " also counts as empty.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isNullOrEmpty(String str) {
        return isNull(str);
    }

    /**
     * null 返回 ""，否则返回其文字。
     */
    public static String nullOrString(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    public static int toInt(String str) {
        return toInt(str, 0);
    }

    public static int toInt(String str, int defValue) {
        if (str == null) {
            return defValue;
        }
        try {
            // Surrounding whitespace is trimmed, so " 42 " gives 42. Non-digits and out-of-range
            // input such as "3000000000" return defValue.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static long toLong(String str) {
        return toLong(str, 0L);
    }

    public static long toLong(String str, long defValue) {
        if (str == null) {
            return defValue;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * 用 0 把字符串补到 strLength 位，isLeft 为 true 时补在左边。
     */
    public static String addZeroForNum(String str, int strLength, boolean isLeft) {
        StringBuilder sb = new StringBuilder(str == null ? "" : str);
        // Pads until the length reaches strLength and never truncates. ("7", 3, true) gives "007",
        // ("12345", 3, true) stays "12345", and null starts from "".
        while (sb.length() < strLength) {
            if (isLeft) {
                sb.insert(0, '0');
            } else {
                sb.append('0');
            }
        }
        return sb.toString();
    }
}
