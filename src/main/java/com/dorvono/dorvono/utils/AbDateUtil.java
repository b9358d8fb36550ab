/*
 * Converts between date strings, Date objects, epoch milliseconds and formatted text, computes
 * calendar offsets and differences, and turns timestamps into relative Chinese labels for display.
 * Most helpers build a fresh GregorianCalendar and SimpleDateFormat per call. They catch their own
 * exceptions, print the stack trace and return null, or -1 for the millisecond helpers, instead of
 * throwing. The relative-label methods parse input with "yyyy-MM-dd HH:mm:ss" and then chain
 * getOffectDay, getOffectHour and getOffectMinutes, each building on the previous one. The helpers
 * at the end share LocaleUtils.getServerTimeZone, so isToday, isYesterday, isThisYear and
 * getGapCount compare days in that zone.
 */
package com.dorvono.dorvono.utils;

import android.text.TextUtils;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class AbDateUtil {

    //转换格式
    /**
     * 按照给定的格式将字符串转换为日期类型
     *
     * @param date
     * @param pattern
     * @return
     */
    public static Date getDateByFormat(String date, String pattern) {
        SimpleDateFormat simp = new SimpleDateFormat(pattern);
        Date time = null;
        try {
            // Default lenient parsing rolls out-of-range fields over instead of rejecting them;
            // text that cannot be parsed at all leaves time null for the caller to handle.
            time = simp.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 得到格式化后的日期
     *
     * @param date         日期
     * @param patternOld   源格式
     * @param patternAfter 目标格式
     * @return 格式化后的日期
     */
    public static String getStringByFormat(String date, String patternOld,
                                           String patternAfter) {
        String mDateTime = null;
        try {
            Calendar calendar = new GregorianCalendar();
            SimpleDateFormat simp = new SimpleDateFormat(patternOld);
            // The string is read with patternOld and written with patternAfter, so "2024-05-10"
            // with "yyyy-MM-dd" to "MM/dd" gives "05/10"; any failure, including a pattern the
            // constructor rejects, returns null.
            Date date1 = simp.parse(date);
            calendar.setTime(date1);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    patternAfter);
            mDateTime = simpleDateFormat.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDateTime;
    }

    public  Date getDateByOffset(Date date, int offsetUnit, int offset) {
        // offsetUnit is a Calendar field constant such as Calendar.DATE, and offset may be
        // negative; a null date throws inside setTime, is caught, and the calendar keeps the
        // current time, which is then returned.
        Calendar cal = new GregorianCalendar();
        try {
            cal.setTime(date);
            cal.add(offsetUnit, offset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal.getTime();
    }

    public static String getStringByOffset(String date, String pattern, int offsetUnit, int offset) {
        String mDateTime = null;
        // The same pattern parses the input and formats the shifted result, and Calendar clamps to
        // the month's last day, so "2024-01-31" with Calendar.MONTH, 1 gives "2024-02-29"; only
        // ParseException is caught, so an invalid pattern's IllegalArgumentException reaches the
        // caller.
        try {
            Calendar cal = new GregorianCalendar();
            SimpleDateFormat sf = new SimpleDateFormat(pattern);
            cal.setTime(sf.parse(date));
            cal.add(offsetUnit, offset);
            mDateTime = sf.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mDateTime;
    }

    public static String getStringByOffset(Date date,String pattern, int offsetUnit, int offset) {
        String mDateTime = null;
        // Same shift as the String overload but starting from a Date, so nothing is parsed and
        // every exception is caught, returning null.
        try {
            Calendar cal = new GregorianCalendar();
            SimpleDateFormat sf = new SimpleDateFormat(pattern);
            cal.setTime(date);
            cal.add(offsetUnit, offset);
            mDateTime = sf.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDateTime;
    }

    /**
     * 按照给定的格式得到日期
     *
     * @param date
     * @param pattern
     * @return
     */
    public static String getStringByFormat(Date date, String pattern) {
        // The formatter is created outside the try, so an invalid pattern throws to the caller;
        // only a failing format call yields null.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        String mDateTime = null;
        try {
            mDateTime = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDateTime;
    }

    /**
     * 按照给定的格式将date 转换为string类型
     *
     * @param date
     * @param pattern 时间显示格式
     * @return
     */
    public static String getStringByFormat(String date, String pattern) {
        String mDateTime = null;
        try {
            Calendar calendar = new GregorianCalendar();
            // The input must match "yyyy-MM-dd HH:mm:ss"; getCurrentDataDes, formatDateStr2Desc
            // and formatDateStr2DescNew use this overload to re-render a parsed time.
            SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = simp.parse(date);
            calendar.setTime(date1);
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            mDateTime = sdf.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDateTime;
    }

    /**
     * 按照给定的格式将毫秒数转换为string类型
     * @param millis
     * @param pattern 时间显示格式
     * @return
     */
    public static String getStringByFormat(long millis, String pattern) {
        String mDateTime = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds, so 0
            // renders the epoch start in the device's default time zone.
            mDateTime = sdf.format(millis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDateTime;
    }

    /**
     * Pattern strings shared by callers; dateFormatMD and dateFormatHM drive getCurrentDataDes,
     * and dateFormatYMD with dateFormatYMDHMS build the day-boundary timestamps.
     */
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String dateFormatYMDHM = "yyyy-MM-dd HH:mm";
    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatYM = "yyyy-MM";
    public static final String dateFormatHMS = "HH:mm:ss";
    public static final String dateFormatMDHM = "MM-dd HH:mm";
    public static final String dateFormatHM = "HH:mm";
    public static final String dateFormatMD = "MM/dd";
    public static String dateFormatYMDNew = "yy-MM-dd";
    public static String dateFormatMDNew = "MM-dd";
    /**
     * These two are single shared formatter instances rather than patterns; dateFormatRFC1123
     * fixes Locale.ENGLISH so day and month names do not follow the device language.
     */
    public static SimpleDateFormat dateFormat7 = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    public static SimpleDateFormat dateFormatRFC1123 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);

    /**
     * 得到当前时间
     *
     * @param pattern
     * @return
     */
    public static String getCurrentDate(String pattern) {
        // Logs the requested pattern, then formats the current moment in the device's default
        // zone.
        AbKJLoger.debug(AbDateUtil.class.getName(), "getCurrentDate:" + pattern);
        String mDateTime = null;
        try {
            Calendar c = new GregorianCalendar();
            SimpleDateFormat sf = new SimpleDateFormat(pattern);
            mDateTime = sf.format(c.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDateTime;
    }

    public static String getCurrentDateByOffset(String pattern, int offsetUnit,
                                                int offset) {
        String mDateTime = null;
        try {
            SimpleDateFormat sf = new SimpleDateFormat(pattern);
            Calendar c1 = new GregorianCalendar();
            // Shifts from now, so Calendar.DATE with -1 yields yesterday's date at the current
            // time of day, in the given pattern.
            c1.add(offsetUnit, offset);
            mDateTime = sf.format(c1.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDateTime;
    }

    //时间差
    /**
     * 得到相差的天数
     *
     * @param time1 1970年到现在的毫秒数
     * @param time2 1970年到现在的毫秒数
     * @return
     */
    public static int getOffectDay(long time1, long time2) {
        // Counts calendar-day boundaries rather than elapsed 24-hour spans, so 23:00 and 01:00 the
        // next day differ by 1.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);
        int day1 = cal.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);
        int year1 = cal.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        // Across a year boundary the length of time2's year is added: time1 on January 2 (day 2)
        // and time2 on December 31 of a 366-day year (day 366) give 2 - 366 + 366 = 2.
        if (year1 - year2 > 0) {

            int maxDay = cal2
                    .getActualMaximum(Calendar.DAY_OF_YEAR);
            return (day1 - day2) + maxDay;

        } else if (year1 - year2 < 0) {

            // Mirror case when time1 is in the earlier year, subtracting the length of time1's
            // year and giving a negative count.
            int maxDay = cal
                    .getActualMaximum(Calendar.DAY_OF_YEAR);
            return (day1 - day2) - maxDay;

        } else {
            return (day1 - day2);
        }
    }

    /**
     * 得到相差的小时数
     *
     * @param time1 1970年到现在的毫秒数
     * @param time2 1970年到现在的毫秒数
     * @return
     */
    public static int getOffectHour(long time1, long time2) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);

        // Combines the hour-of-day difference with the day difference, so 23:00 and 01:00 the next
        // day give (1 - 23) + 1 * 24 = 2.
        int h1 = cal.get(Calendar.HOUR_OF_DAY);
        int h2 = cal2.get(Calendar.HOUR_OF_DAY);

        return (h1 - h2) + (getOffectDay(time1, time2) * 24);
    }

    /**
     * 得到相差的分钟数
     *
     * @param time1 1970年到现在的毫秒数
     * @param time2 1970年到现在的毫秒数
     * @return
     */
    public static int getOffectMinutes(long time1, long time2) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);
        // Builds on getOffectHour, so 09:55 and 10:05 give an hour difference of 1 and (5 - 55) +
        // 60 = 10.
        int m1 = cal.get(Calendar.MINUTE);
        int m2 = cal2.get(Calendar.MINUTE);

        return (m1 - m2) + (getOffectHour(time1, time2) * 60);
    }

    /**
     * 得到一周的第一天（周一）
     *
     * @return
     */
    public static String getFirstDayOfWeek(String formatString) {
        // Calendar.MONDAY is 2; getDayOfWeek moves today back to it and keeps the current time of
        // day.
        return getDayOfWeek(formatString, Calendar.MONDAY);
    }

    /**
     * 得到一周的最后一天（周日）
     *
     * @return
     */
    public static String getLastDayOfWeek(String formatString) {
        // The week is treated as running Monday to Sunday.
        return getDayOfWeek(formatString, Calendar.SUNDAY);
    }

    /**
     * 按照日历的方法得到 formatString 格式的日期
     *
     * @param formatString 输出的日期格式
     * @param field        目标星期（Calendar.DAY_OF_WEEK 的值）
     */
    private static String getDayOfWeek(String formatString, int field) {
        String mDateTime = null;
        try {
            Calendar cal = new GregorianCalendar();
            SimpleDateFormat sf = new SimpleDateFormat(formatString);
            // DAY_OF_WEEK runs from Sunday (1) to Saturday (7); when today is already the target,
            // today is formatted unchanged.
            int week = cal.get(Calendar.DAY_OF_WEEK);
            if (week == field) {
                mDateTime = sf.format(cal.getTime());
            } else {
                int offectDay = 0;
                if (field == Calendar.SUNDAY) {
                    // Sunday is reached by moving forward, so a Wednesday (4) gives 1 - 4 + 7 = 3
                    // days and lands on the coming Sunday.
                    offectDay = field - week + 7;
                } else {
                    // Monday moves back; a Wednesday gives 2 - 4 = -2. A Sunday (1) ends the week,
                    // so it moves back six days.
                    offectDay = week == Calendar.SUNDAY ? field - week - 7 : field - week;
                }
                cal.add(Calendar.DATE, offectDay);
                mDateTime = sf.format(cal.getTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDateTime;
    }

    /**
     * 得到本月的第一天
     *
     * @param formatString
     * @return
     */
    public static String getFirstDayOfMonth(String formatString) {
        String mDateTime = null;
        try {
            Calendar cal = new GregorianCalendar();
            SimpleDateFormat sf = new SimpleDateFormat(formatString);
            // Keeps the current year, month and time of day, and resets only the day to 1.
            cal.set(Calendar.DATE, 1);
            mDateTime = sf.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDateTime;
    }

    /**
     * 得到本月的最后一天
     *
     * @param formatString
     * @return
     */
    public static String getLastDayOfMonth(String formatString) {
        String mDateTime = null;
        try {
            Calendar cal = new GregorianCalendar();
            SimpleDateFormat sf = new SimpleDateFormat(formatString);
            cal.set(Calendar.DATE, 1);
            // roll changes the day without carrying into the month, so rolling day 1 back by one
            // wraps to the month's last day; 1 February 2024 becomes 29 February 2024.
            cal.roll(Calendar.DATE, -1);
            mDateTime = sf.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDateTime;
    }

    /**
     * 得到当天的00:00的毫秒型开始时间
     *
     * @return
     */
    public static long getFirstTimeOfDay() {

        long time = -1;
        try {
            // Builds "yyyy-MM-dd 00:00:00" for today and parses it back; any failure, including a
            // null parse, leaves the result at -1.
            String year_month_day = getCurrentDate(dateFormatYMD);
            String year_month_day_hms = year_month_day + " 00:00:00";
            Date date = getDateByFormat(year_month_day_hms, dateFormatYMDHMS);
            time = date.getTime();
        } catch (Exception e) {
        }

        return time;
    }

    /**
     * 得到当天的24:00的毫秒型结束时间
     *
     * @return
     */
    public static long getLastTimeOfDay() {

        long time = -1;
        try {
            String year_month_day = getCurrentDate(dateFormatYMD);

            // The lenient parser turns hour 24 into midnight of the following day, so "2024-05-10
            // 24:00:00" yields the first millisecond of 11 May, the exclusive end of today.
            String year_month_day_hms = year_month_day + " 24:00:00";
            Date date = getDateByFormat(year_month_day_hms, dateFormatYMDHMS);
            time = date.getTime();
        } catch (Exception e) {

        }

        return time;
    }

    /**
     * 是否是闰年 闰年公式：(year %4 == 0 && year % 100 !=0) || (year % 400 == 0)
     */
    public static boolean isLeapYear(int year) {
        // For example 2024 and 2000 are leap years, while 1900 is not.
        return ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0));
    }

    /**
     * 格式化日期用于显示 规则：如果是今天，显示时间，否则显示月/日
     *
     * @param date
     * @return
     */
    public static String getCurrentDataDes(String date) {
        // Compares month and day only, as "MM/dd" text; a parse failure leaves ret null, equals
        // then returns false, and null is returned.
        String ret = getStringByFormat(date, dateFormatMD);

        String currentData = getCurrentTime(new SimpleDateFormat(dateFormatMD));
        try {
            if (currentData.equals(ret)) {
                ret = getStringByFormat(date, dateFormatHM);
            }
        } catch (Exception e) {

        }
        return ret;

    }

    /**
     * 格式化日期用于显示 规则：今天显示 刚刚 / xx分钟前 / 今天 时:分，
     * 昨天、前天显示对应的 时:分，否则按 dateFormat 显示
     *
     * @param date
     * @return
     */
    public static String formatDateStr2Desc(String date, String dateFormat) {
        Calendar curCal = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat(dateFormatYMDHMS);
        try {
            cal.setTime(df.parse(date));
            curCal.setTime(new Date());
            // Offsets run from now back to the given time, so positive values mean the past: 1 is
            // yesterday and 2 is the day before.
            int ret = getOffectDay(curCal.getTimeInMillis(),
                    cal.getTimeInMillis());
            switch (ret) {
                case 0:
                    int hourRet = getOffectHour(curCal.getTimeInMillis(),
                            cal.getTimeInMillis());

                    // A future time on the same day gives a negative offset and falls through to
                    // the break, ending in the dateFormat rendering below.
                    if (hourRet > 0) {
                        return "今天 " + getStringByFormat(date, dateFormatHM);
                    } else if (hourRet < 0) {

                    } else {
                        int minrect = getOffectMinutes(
                                curCal.getTimeInMillis(), cal.getTimeInMillis());
                        // Within the same clock hour, the minute difference chooses between a
                        // "minutes ago" label and "刚刚" for zero.
                        if (minrect > 0) {
                            return minrect + "分钟前";
                        } else if (minrect < 0) {

                        } else {
                            return "刚刚";
                        }
                    }

                    break;

                case 1:
                    return "昨天 " + getStringByFormat(date, dateFormatHM);

                case 2:
                    return "前天 " + getStringByFormat(date, dateFormatHM);

                default:
                    break;
            }

            // Reached for older days, future times and negative offsets; when formatting fails,
            // the raw input is returned unchanged, as it is after any parse error.
            String dataStr = getStringByFormat(date, dateFormat);
            if (!TextUtils.isEmpty(dataStr)) {
                return dataStr;
            }

        } catch (Exception e) {

        }
        return date;

    }

    /**
     * 得到星期几
     *
     * @return
     */
    public static String getWeekNumber(String date, String pattern) {
        // Parses with the caller's pattern; an unparseable string returns "错误" instead of a
        // weekday.
        Calendar cal = new GregorianCalendar();
        DateFormat df = new SimpleDateFormat(pattern);
        try {
            cal.setTime(df.parse(date));
        } catch (Exception e) {
            return "错误";
        }

        String week = "星期日";
        // Subtracting one maps Sunday to 0, which matches no case and keeps the initial "星期日".
        switch (cal.get(Calendar.DAY_OF_WEEK) - 1) {
            case 1:
                week = "星期一";
                break;
            case 2:
                week = "星期二";
                break;
            case 3:
                week = "星期三";
                break;
            case 4:
                week = "星期四";
                break;
            case 5:
                week = "星期五";
                break;
            case 6:
                week = "星期六";
                break;
        }
        return week;
    }


    public static final String AM = "AM";
    public static final String PM = "PM";

    /**
     * 根据小时判断是上午(AM)还是下午(PM)
     *
     * @return
     */
    public static String getTimeQuantum(String date, String pattern) {
        // Hours 12 to 23 give PM and 0 to 11 give AM, read in the device's default zone.
        Date dateTime = getDateByFormat(date, pattern);
        if (dateTime.getHours() >= 12) {
            return PM;
        } else {
            return AM;
        }
    }

    /**
     * 格式化时间
     *
     * @param mis
     * @return
     */
    public static String getTimeDescription(long mis) {
        // Values up to 1000 stay in milliseconds. For 125000 ms, d = 125 and m = 2 give "2分5秒".
        // For 90000 ms, m = 1 is not above 1, so the result is "90秒".
        if (mis > 1000) {
            long d = mis / 1000;
            long m = d / 60;
            if (m > 1) {
                return m + "分" + d % 60 + "秒";
            }
            return d + "秒";
        }

        return mis + "毫秒";
    }

    public static String getCurrentTime(SimpleDateFormat sf) {

        // Formats the current moment with the caller's formatter, including its time zone and
        // locale.
        return sf.format(new Date(System.currentTimeMillis()));
    }

    public static void main(String[] args) {
        // Sample run of the relative formatter on a fixed past string; the lenient parser accepts
        // the non-padded fields.
        System.out.println(AbDateUtil.formatDateStr2Desc("2012-3-2 12:2:20",
                "MM月dd日  HH:mm"));


    }

    /**
     * 分钟转换为时间格式
     *
     * @param minute
     * @return
     */
    public static String convertMinutes(int minute) {
        // Splits minutes into hours and remainder and pads each to two digits, so 125 gives
        // "02:05", and 1500 gives "25:00" because hours are not wrapped at 24.
        int hh = minute / 60;
        int mm = minute % 60;
        return (hh < 10 ? ("0" + hh) : String.valueOf(hh)) + ":" + (mm < 10 ? ("0" + mm) : String.valueOf(mm));
    }

    /**
     * 格式化日期用于显示 规则： 不在同一年，按 dateFormat 显示
     * 是同一年且为当天：
     * 一小时以上：x小时前
     * 一小时内：刚刚 or xx分钟前
     * 同一年的其他时间按 dateFormat2 显示
     *
     * @return
     */
    public static String formatDateStr2DescNew(String date, String dateFormat,String dateFormat2) {
        Calendar curCal = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat(dateFormatYMDHMS);
        try {
            cal.setTime(df.parse(date));
            curCal.setTime(new Date());

            // Only times in the current year get relative labels; other years go straight to
            // dateFormat.
            if(curCal.get(Calendar.YEAR)==cal.get(Calendar.YEAR)){
                int ret = getOffectDay(curCal.getTimeInMillis(),
                        cal.getTimeInMillis());
                if(ret==0){

                    //当天：按小时、分钟显示
                    int hourRet = getOffectHour(curCal.getTimeInMillis(),
                            cal.getTimeInMillis());

                    // Unlike formatDateStr2Desc, same-day times an hour or more back become "x小时前"
                    // rather than a clock time.
                    if (hourRet > 0) {
                        return hourRet + "小时前";
                    } else if (hourRet < 0) {

                    } else {
                        int minrect = getOffectMinutes(
                                curCal.getTimeInMillis(), cal.getTimeInMillis());
                        if (minrect > 0) {
                            return minrect + "分钟前";
                        } else if (minrect < 0) {

                        } else {
                            return "刚刚";
                        }
                    }
                }

                // Same-year times on other days, and same-day times in the future, are rendered
                // with dateFormat2; an empty result returns the raw input.
                String dataStr2 = getStringByFormat(date, dateFormat2);
                if (!TextUtils.isEmpty(dataStr2)) {
                    return dataStr2;
                }
            } else {
                String dataStr = getStringByFormat(date, dateFormat);
                if (!TextUtils.isEmpty(dataStr)) {
                    return dataStr;
                }
            }

        } catch (Exception e) {

        }
        return date;

    }



    /**
     * 设置时间格式
     * @param tvTime
     * @param date 服务器时间 yyyy-MM-dd HH:mm
     */
    public static void setCommonTimeFormat(TextView tvTime, String date) {
        // Delegates to setHomeCommonTimeFormat, so both entry points show the same relative label.
        setHomeCommonTimeFormat(tvTime, date);
    }

        /**
         * 设置时间格式
         * @param tvTime
         * @param date 服务器时间 yyyy-MM-dd HH:mm
         */
    public static void setHomeCommonTimeFormat(TextView tvTime, String date) {
        try {
            // The server string is parsed in the server's zone, so the resulting instant can be
            // compared directly with System.currentTimeMillis.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            formatter.setTimeZone(LocaleUtils.getServerTimeZone());
            Date nodeDate = formatter.parse(date);
            // Anything less than an hour old shows "刚刚"; a time ahead of now has a negative
            // difference and also lands here.
            if (System.currentTimeMillis() - nodeDate.getTime() < (1000 * 60 * 60 )) {
                tvTime.setText("刚刚");
            } else
            if (isToday(nodeDate)){
                // Whole hours come from getOffectHour's clock-hour difference, so 10:50 against
                // 12:10 counts as 2 even though 80 minutes passed.
                int hour = AbDateUtil.getOffectHour(System.currentTimeMillis(), nodeDate.getTime());
                tvTime.setText(hour+"小时前");
            }else if (isYesterday(nodeDate)){
                tvTime.setText("昨天 " + LocaleUtils.getCurrentTime(date, "HH:mm"));
            }else if (isThisYear(nodeDate)){
                tvTime.setText(LocaleUtils.getCurrentTime(date, "MM-dd"));
            }else {
                tvTime.setText(LocaleUtils.getCurrentTime(date, "yyyy-MM-dd"));
            }
        } catch (Exception e) {
            // Any parse or lookup failure clears the view rather than leaving earlier text in
            // place.
            tvTime.setText("");
            e.printStackTrace();
        }
    }

    /**
     * 判断是否是今天
     *
     * @param time
     * @return
     */
    public static boolean isToday(Date time) {
        Calendar calendar = Calendar.getInstance();
        // currentDay is read in the server zone before setTime replaces the instant, so both day
        // numbers come from the same zone; isThisYear rules out equal day numbers in different
        // years.
        calendar.setTimeZone(LocaleUtils.getServerTimeZone());
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTime(time);
        int timeDay = calendar.get(Calendar.DAY_OF_YEAR);
        boolean isThisYear = isThisYear(time);
        int i = currentDay - timeDay;
        boolean isToday = i == 0;
        if (isThisYear && isToday) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否是昨天
     *
     * @param time
     * @return
     */
    public static boolean isYesterday(Date time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(LocaleUtils.getServerTimeZone());
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTime(time);
        int timeDay = calendar.get(Calendar.DAY_OF_YEAR);
        boolean isYesterday = (currentDay - timeDay) == 1 || currentDay == 1;
        // Both conditions must hold: a day-of-year difference of 1 (or today being January 1)
        // and a one-day gap between midnights.
        if (isYesterday && getGapCount(time, new Date()) == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否是同一年
     *
     * @param time
     * @return
     */
    public static boolean isThisYear(Date time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(LocaleUtils.getServerTimeZone());
        // Subtracting 1900 from both years cancels out, so the check is plain year equality in the
        // server zone.
        int currentYear = calendar.get(Calendar.YEAR) - 1900;
        calendar.setTime(time);
        int timeYear = calendar.get(Calendar.YEAR) - 1900;
        int i = currentYear - timeYear;
        if (i == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 计算相差天数
     *
     * @param startDate 首次时间
     * @param endDate   再次时间
     */
    public static int getGapCount(Date startDate, Date endDate) {
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTimeZone(LocaleUtils.getServerTimeZone());
        fromCalendar.setTime(startDate);
        // Both dates are truncated to midnight in the server zone before subtracting, so 23:59 on
        // one day and 00:01 two days later count as 2; an earlier endDate gives a negative count.
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTimeZone(LocaleUtils.getServerTimeZone());
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);

        // The millisecond difference is divided by 86,400,000 and cast to int, dropping any
        // fraction.
        return (int) ((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (1000 * 60 * 60 * 24));
    }


}
