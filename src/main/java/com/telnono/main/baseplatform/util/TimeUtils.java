/*
 * Date and time helpers: formatting and parsing through shared SimpleDateFormat instances,
 * converting between colon-separated durations and seconds, and getting the Chinese weekday name
 * of a date. getTime and getJokeTime pass their argument unchanged to
 * com.kakao.club.util.TimeUtils and return its result.
 */
package com.telnono.main.baseplatform.util;

import com.dorvono.dorvono.utils.AbStdDateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * Public mutable instances shared by every caller. Each fixes one pattern, and callers hand
     * them to getCurrentTime or getDate.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat dateFormat6 = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat dateFormat8 = new SimpleDateFormat("MM-dd");

    /**
     * 当前时间按 format 格式化（与圈子模块的 TimeUtils 同一实现）
     */
    public static String getTime(String format) {
        return com.kakao.club.util.TimeUtils.getTime(format);
    }

    public static String getCurrentTime(SimpleDateFormat format) {
        return format.format(new Date());
    }

    /**
     * 按 format 解析，失败返回 null
     */
    public static Date getDate(String time, SimpleDateFormat format) {
        // Returns null in two cases: input that StringUtil.isNull rejects, and text that does not
        // match the pattern.
        if (StringUtil.isNull(time)) {
            return null;
        }
        try {
            return format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 相对时间（"x分钟前"、"x小时前"、"MM-dd"），与圈子模块的 TimeUtils 同一实现
     */
    public static String getJokeTime(String time) {
        return com.kakao.club.util.TimeUtils.getJokeTime(time);
    }

    /**
     * "mm:ss" 或 "HH:mm:ss" 转成秒数，无法解析时为 0
     */
    public static int getStringToSeconds(String time) {
        if (StringUtil.isNull(time)) {
            return 0;
        }
        String[] parts = time.trim().split(":");
        int seconds = 0;
        try {
            for (String part : parts) {
                // Each part shifts the running total one base-60 place, so "01:29" gives 1*60+29 =
                // 89 and "1:02:03" gives 3723.
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        } catch (NumberFormatException e) {
            // One non-numeric part makes the whole result 0. For example, ":5" splits into an
            // empty first part, which fails to parse.
            return 0;
        }
        return seconds;
    }

    /**
     * 秒数转成 "mm:ss"，如 89 -> "01:29"
     */
    public static String getSecondsToString(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Minutes are not folded into hours, so 3600 gives "60:00" and 6000 gives "100:00".
        int minutes = seconds / 60;
        int second = seconds % 60;
        return (minutes < 10 ? "0" + minutes : String.valueOf(minutes)) + ":" + (second < 10 ? "0" + second : String.valueOf(second));
    }

    /**
     * 星期几，如 "星期一"
     */
    public static String getWeekOfDate(Date date) {
        // The weekday is found with the default time zone and locale.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return AbStdDateUtils.getWeekDayCN2(calendar);
    }
}
