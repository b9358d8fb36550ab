/*
 * Adds to the base library's LocaleUtils one helper that reformats a server time string.
 */
package com.kakao.secretary.utils;

import android.text.TextUtils;

import com.dorvono.dorvono.utils.AbStdDateUtils;

import java.text.ParseException;

/**
 * 时间文字的处理（服务器时区的部分见基础库的 LocaleUtils）。
 */
public class LocaleUtils extends com.dorvono.dorvono.utils.LocaleUtils {

    /**
     * 把服务器时间（yyyy-MM-dd HH:mm:ss 等）按 pattern 重新格式化；为空时返回 ""，无法解析时原样返回。
     */
    public static String parseTime(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // Only ParseException is caught; any other exception from getTimeFormat still propagates
        // to the caller.
        try {
            return AbStdDateUtils.getTimeFormat(time, pattern);
        } catch (ParseException e) {
            return time;
        }
    }
}
