/*
 * Whole-string regex checks whose patterns are compiled once. Both checks reject null, and they
 * reject the empty string because each pattern needs at least one character.
 */
package com.dorvono.dorvono.utils;

import java.util.regex.Pattern;

/**
 * 常用正则校验。
 */
public class AbRegexUtils {

    private static final Pattern DIGIT = Pattern.compile("^\\d+$");
    /**
     * Only this one ideograph range matches, so a single space or punctuation mark fails the whole
     * string.
     */
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");

    /**
     * 全部由数字组成（不为空）。
     */
    public static boolean checkDigit(String str) {
        return str != null && DIGIT.matcher(str).matches();
    }

    /**
     * 全部由汉字组成（不为空）。
     */
    public static boolean checkChinese(String str) {
        return str != null && CHINESE.matcher(str).matches();
    }
}
