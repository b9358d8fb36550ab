/*
 * Tells whether a Gregorian date is a solar term. It computes the day of each of that month's two
 * terms from the year's last two digits, a per-term constant and a leap-year count. Only years
 * 2000–2099 are answered; other years give null.
 */
package com.telnono.main.baseplatform.util;

import java.util.Calendar;

/**
 * 二十四节气（2000-2099 年，按通用的"年份×0.2422+C"公式推算日期）
 */
public class SolarTermsUtils {

    /**
     * 按公历月份排列，每月两个节气
     */
    private static final String[] TERM_NAMES = {
            "小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
            "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"
    };

    /**
     * 21 世纪各节气的 C 值
     */
    private static final double[] TERM_C = {
            5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1, 5.52, 21.04, 5.678, 21.37,
            7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438, 7.438, 22.36, 7.18, 21.94
    };

    private static final double D = 0.2422;

    /**
     * 今天是节气则返回节气名，否则返回 null
     */
    public static String getTodaySolatName() {
        Calendar calendar = Calendar.getInstance();
        return getSolarTermName(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * @param month 1-12
     */
    public static String getSolarTermName(int year, int month, int day) {
        if (year < 2000 || year > 2099) {
            return null;
        }
        // Month m checks indices 2(m-1) and 2(m-1)+1, so March checks 惊蛰 and 春分.
        for (int i = (month - 1) * 2; i < month * 2; i++) {
            if (getSolarTermDay(year, i) == day) {
                return TERM_NAMES[i];
            }
        }
        return null;
    }

    /**
     * 第 index 个节气（0 为小寒）在当月的日子
     */
    static int getSolarTermDay(int year, int index) {
        // For 2024 and index 5: y = 24, 24×0.2422 + 20.646 = 26.4588, truncated to 26, minus 24/4
        // = 6, gives day 20.
        int y = year % 100;
        // 小寒、大寒、立春、雨水用上一年的闰年数
        int leapYears = index < 4 ? (y - 1) / 4 : y / 4;
        if (index < 4 && y == 0) {
            leapYears = 0;
        }
        // The cast truncates the sum before the leap-year count is subtracted.
        return (int) (y * D + TERM_C[index]) - leapYears;
    }
}
