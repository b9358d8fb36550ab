/*
 * Parses, formats and shifts dates with a new SimpleDateFormat on every call, so no formatter is
 * shared between threads. Most methods use Locale.CHINA and the device time zone.
 * getCurrentTimeZone instead formats in English, in the server zone, and adds the stored
 * server-clock offset. getDate(String) tries a fixed list of patterns, and parseStringToDate and
 * getTimeFormat build on it.
 */
package com.dorvono.dorvono.utils;

import com.dorvono.dorvono.config.BaseLibConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的解析、格式化与计算（默认格式 yyyy-MM-dd HH:mm:ss）。
 */
public class AbStdDateUtils {

    public static final String PATTERN_DEFAULT = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_RFC1123 = "EEE, dd MMM yyyy HH:mm:ss";

    /**
     * getDate(String) 依次尝试的格式。
     */
    private static final String[] PARSE_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd"
    };

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so index 0 is Sunday.
     */
    private static final String[] WEEK_CN = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] WEEK_CN2 = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static Date getCurrentDate() {
        return new Date();
    }

    public static long getCurrentDateToLong() {
        return System.currentTimeMillis();
    }

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss。
     */
    public static String getCurrentDateStr() {
        return getParseDateToStr(getCurrentDate(), PATTERN_DEFAULT);
    }

    public static String getParseDateToStr(Date date) {
        return getParseDateToStr(date, PATTERN_DEFAULT);
    }

    public static String getParseDateToStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 英文的月份与星期名（用于 RFC1123 形式的时间）。
     */
    public static String getParseDateToStrEn(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /**
     * 按服务器时间（本机时间加上 AbSharedUtil.SConstant.CorrentTimeChange）取东八区的
     * "EEE, dd MMM yyyy HH:mm:ss GMT+0800"，用作签名请求的 Date。
     */
    public static String getCurrentTimeZone() {
        // Without a Context the stored offset cannot be read, so the local clock is used
        // unchanged.
        long change = BaseLibConfig.getContext() == null ? 0L
                : AbSharedUtil.getLong(AbSharedUtil.SConstant.CorrentTimeChange, 0L);
        SimpleDateFormat format = new SimpleDateFormat(PATTERN_RFC1123, Locale.ENGLISH);
        format.setTimeZone(LocaleUtils.getServerTimeZone());
        // The pattern has no zone field, so the fixed suffix supplies one. For example, a local
        // clock of 10:00:00 UTC plus an offset of 5000 ms formats as "Thu, 02 Jan 2020 18:00:05
        // GMT+0800".
        return format.format(new Date(System.currentTimeMillis() + change)) + " GMT+0800";
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss / yyyy-MM-dd HH:mm / yyyy-MM-dd（或以 / 分隔）。
     */
    public static Date getDate(String dateStr) throws ParseException {
        if (dateStr == null) {
            throw new ParseException("null", 0);
        }
        String str = dateStr.trim();
        for (String pattern : PARSE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // over into the next year.
            format.setLenient(false);
            try {
                return format.parse(str);
            } catch (ParseException ignored) {
                // 试下一个格式
            }
        }
        throw new ParseException("Unparseable date: " + dateStr, 0);
    }

    /**
     * month 从 1 开始。
     */
    public static Date getDate(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, milliseconds included, so two calls with the same arguments
        // give equal Dates.
        calendar.clear();
        // Calendar months start at zero, so month 1 (January) is stored as 0. The time zone is the
        // device default.
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTime();
    }

    /**
     * 同 getDate(String)，无法解析时返回 null。
     */
    public static Date parseStringToDate(String dateStr) {
        try {
            return getDate(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date getDateByLongTime(long time) {
        return new Date(time);
    }

    public static long getDateToLong(Date date) {
        return date.getTime();
    }

    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 把时间字符串按 pattern 重新格式化，如 ("2020-01-02 09:30", "HH") -> "09"。
     */
    public static String getTimeFormat(String dateStr, String pattern) throws ParseException {
        return getParseDateToStr(getDate(dateStr), pattern);
    }

    /**
     * 把 calendar 往后推 n 天（会改动传入的 calendar），返回推后的日期按 pattern 格式化的文字。
     */
    public static String getDayAfterNDay(Calendar calendar, String pattern, int n) {
        calendar.add(Calendar.DAY_OF_MONTH, n);
        return getParseDateToStr(calendar.getTime(), pattern);
    }

    /**
     * 周一 ... 周日。
     */
    public static String getWeekDayCN(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so Sunday maps to "周日" and Monday to
        // "周一".
        return WEEK_CN[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 星期一 ... 星期日。
     */
    public static String getWeekDayCN2(Calendar calendar) {
        return WEEK_CN2[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
