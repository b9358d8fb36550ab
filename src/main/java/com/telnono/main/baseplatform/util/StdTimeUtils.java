/*
 * Reformats date strings parsed by the inherited parser and builds Calendar values and yyyy-MM-dd
 * strings.
 */
package com.telnono.main.baseplatform.util;

import com.dorvono.dorvono.utils.AbStdDateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 标准时间字符串（如 "yyyy-MM-dd HH:mm:ss"）的格式化；解析 parseStringToDate 由 AbStdDateUtils 提供
 */
public class StdTimeUtils extends AbStdDateUtils {

    /**
     * SimpleDateFormat is not thread-safe, so these shared instances must be used by one thread at
     * a time.
     */
    public static SimpleDateFormat dateFormat6 = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat dateFormat10 = new SimpleDateFormat("yyyy");

    /**
     * 时间字符串按 pattern 重新格式化；无法解析时返回 ""
     */
    public static String formatToString(String time, String pattern) {
        Date date = parseStringToDate(time);
        if (date == null) {
            return "";
        }
        // A new formatter is made for each call; an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(date);
    }

    public static Calendar getCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        // A null date leaves the calendar at the current time.
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    /**
     * 年月日拼成 "yyyy-MM-dd"，month 从 1 开始
     */
    public static String getDay(int year, int month, int day) {
        // (2024, 3, 5) gives "2024-03-05"; the values are not range-checked.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }
}
