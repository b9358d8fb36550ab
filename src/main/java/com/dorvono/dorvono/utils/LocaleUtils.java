/*
 * Holds the fixed GMT+08:00 zone used as the server time zone, and reformats server time strings
 * in that zone.
 */
package com.dorvono.dorvono.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 服务器时区（东八区）下的时间处理。
 */
public class LocaleUtils {

    private static final TimeZone SERVER_TIME_ZONE = TimeZone.getTimeZone("GMT+08:00");

    public static TimeZone getServerTimeZone() {
        return SERVER_TIME_ZONE;
    }

    /**
     * 把服务器时间 "yyyy-MM-dd HH:mm" 按 pattern 重新格式化（均按服务器时区）；无法解析时原样返回。
     */
    public static String getCurrentTime(String date, String pattern) {
        try {
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            // Parsing and formatting both use the server zone, so the output does not depend on
            // the device zone. For example, ("2020-01-02 09:30", "HH:mm") gives "09:30" on every
            // device.
            parser.setTimeZone(SERVER_TIME_ZONE);
            Date d = parser.parse(date);
            SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.CHINA);
            formatter.setTimeZone(SERVER_TIME_ZONE);
            return formatter.format(d);
        } catch (ParseException e) {
            return date;
        }
    }
}
