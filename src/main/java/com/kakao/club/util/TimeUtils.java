/*
 * Static helpers that parse, reformat and compare date-time strings with SimpleDateFormat, and
 * turn a past moment into a short Chinese relative label such as minutes or hours ago. getJokeTime
 * and formatTimeInDetail measure the gap from the current clock. For older times, getJokeTime
 * falls back to getString2Date for a month-day label and formatTimeInDetail falls back to
 * getPostsTime. Each method builds its own formatter per call, and parse failures are mostly
 * caught, printed and turned into null, an empty string or a default. convertGMTToLoacale changes
 * the JVM-wide default time zone, which then applies to every formatter later created without an
 * explicit zone.
 */
package com.kakao.club.util;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * 转北京时间
     * @param gmttime
     * @return
     */
    public static String convertGMTToLoacale(String gmttime){

        String formatedTime = "";
        SimpleDateFormat smdt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // gmttime must be a decimal number of epoch milliseconds. BigDecimal accepts fractions and
        // exponents, and longValue drops the fraction, so "1600000000000.9" formats the same as
        // "1600000000000". A non-numeric string throws NumberFormatException to the caller.
        BigDecimal bigDecimal = new BigDecimal(gmttime);
        long time = bigDecimal.longValue();
        // These two calls change the process-wide default zone, not just this formatter, so later
        // default-zone formatting anywhere in the JVM uses Asia/Shanghai. The setTimeZone call
        // below is what fixes this method's own output.
        System.setProperty("user.timezone", "Asia/Shanghai");
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        TimeZone.setDefault(tz);
        smdt.setTimeZone(tz);
        formatedTime = smdt.format(new Date(time));
        return formatedTime;
    }

    /**
     * 将一种时间格式转成另外一种时间格式
     *
     * @param oldTime
     * @param format
     * @return
     */
    public static String getString2Date(String oldTime, String format) {
        String time = null;
        try {
            String mDateTime = oldTime;
            Calendar c = new GregorianCalendar();
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            // Input must match yyyy-MM-dd HH:mm:ss. A parse error or a bad output pattern is
            // printed and leaves the result null.
            c.setTime(mSimpleDateFormat.parse(mDateTime));

            SimpleDateFormat mSimpleDateFormat1 = new SimpleDateFormat(format);
            time = mSimpleDateFormat1.format(c.getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 将一种时间格式转成另外一种时间格式
     *
     * @param oldTime
     * @param oldFormat
     * @param newFormat
     * @return
     */
    public static String getString2Date(String oldTime, String oldFormat, String newFormat) {
        String time = null;
        try {
            String mDateTime = oldTime;
            Calendar c = Calendar.getInstance();
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
                    oldFormat);
            // Any failure, including an invalid oldFormat or newFormat pattern, is caught and
            // leaves time null.
            c.setTime(mSimpleDateFormat.parse(mDateTime));

            SimpleDateFormat mSimpleDateFormat1 = new SimpleDateFormat(newFormat);
            time = mSimpleDateFormat1.format(c.getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }


    public static String getJokeTime(String dateString) {
        if (StringUtil.isNullOrEmpty(dateString))
            return "";
        String time = "";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date beginDate = null;
        Date endDate = null;
        try {
            beginDate = df.parse(dateString);
            // The current time is formatted and reparsed with the same pattern, so both ends have
            // whole-second precision.
            endDate = df.parse(getTime("yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        // Seconds elapsed, split into whole days, the hours left in the day and the minutes left
        // in the hour; for example 5400 s gives 0 days, 1 hour and 30 minutes.
        long dateDif = (endDate.getTime() - beginDate.getTime()) / 1000;
        long dayD = dateDif / (24 * 3600);
        long hourD = dateDif % (24 * 3600) / 3600;
        long minD = dateDif % 3600 / 60;
        long secD = dateDif % 60 / 60;

        System.out.println(dayD + "天" + hourD + "小时" + minD + "分" + secD + "秒");
        // Relative labels cover only gaps under one day whose hour part is at most 12, that is up
        // to 12 h 59 min. 45 s gives 刚刚, 1800 s gives 30分钟前 and 5400 s gives 1小时前; longer gaps
        // show the input's month-day. A future date gives non-positive parts and so also yields
        // 刚刚.
        if (dayD < 1 && hourD <= 12) {
            if (hourD < 1) {
                if (minD < 1) {
                    time = "刚刚";
                    return time;
                }
                time = minD + "分钟前";
            } else {
                time = (hourD) + "小时前";
            }
        } else {
            time = getString2Date(dateString, "MM-dd");
        }
        return time;
    }

    /**
     * 获得当前的时间
     * 'yyyy-M-d'
     *
     * @param format
     * @return
     */
    public static String getTime(String format) {
        // The result is rendered in whatever default time zone is set at call time.
        SimpleDateFormat df = new SimpleDateFormat(format);
        return df.format(new Timestamp(System.currentTimeMillis()));
    }


    /**
     * 两时间戳 时间相隔多少小时
     *
     * @param sTime
     * @param eTime
     */
    public static int getMinuteDistance(String sTime, String eTime) {
        // Both inputs must match yyyy-MM-dd HH:mm.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date beginDate = null;
        Date endDate = null;
        double hour = 0;
        try {
            beginDate = df.parse(sTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            endDate = (df.parse(eTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar1 = new GregorianCalendar();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(beginDate);
        calendar1.setTime(endDate);
        long diff = calendar1.getTimeInMillis() - calendar.getTimeInMillis();
        // The long division truncates before the value reaches the double, so the result is whole
        // hours. 150 minutes apart gives 2, and an eTime before sTime gives a negative count.
        hour = diff / (1000 * 60 * 60);
        return (int) hour;
    }

    /**
     * 格式化时间：秒前、分钟前、小时前，超过一天显示日期
     *
     * @param time
     * @return
     */

    public static String formatTimeInDetail(String time) {
        String rtime = null;
        if (time == null) {
            return "";
        }
        // A two-letter year pattern reads a four-digit year literally, so both 21-05-01 10:00 and
        // 2021-05-01 10:00 parse. A parse error ends in an empty string below.
        SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd HH:mm");
        Date beginDate = null;
        try {
            beginDate = df.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (beginDate == null) {
            return "";
        }

        // pTime is in epoch seconds, the unit getPostsTime expects.
        long pTime = Long.valueOf(beginDate.getTime()) / 1000;

        try {
            if ("0".equals(time)) {
                return "";
            }
            //获取当前时间戳
            long now = Calendar.getInstance().getTimeInMillis() / 1000;
            long between = now - pTime;

            // For example, 150 s gives 2分钟前 and 7200 s gives 2小时前. A day or more hands off to
            // getPostsTime for a date label.
            if (between < 60) {
                rtime = between + "秒前";
            } else if (between >= 60 && between < 60 * 60) {
                rtime = String.valueOf((int) between / 60) + "分钟前";
            } else if (between >= 60 * 60 && between < 60 * 60 * 24) {
                rtime = String.valueOf((int) between / 60 / 60) + "小时前";
            }
            else {
                rtime = "" + getPostsTime(pTime);
            }
            // A zero or negative gap, from the same second or a future time, overrides the label
            // with a fixed 2秒前.
            if (between <= 0) {
                rtime = "2秒前";//2s前
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rtime;
    }

    /**
     * 格式化时间
     *
     * @param pTime
     * @return
     */
    public static String getPostsTime(long pTime) {
        String strTime = "";
        Long timestamp = 0L;
        Long l = 0L;
        try {
            // pTime is epoch seconds; zero yields an empty string.
            if (pTime == 0)
                return "";
            timestamp = new Long(pTime);
            l = timestamp * 1000;
            Date date = new Date(l);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
            String yearStr = sdf1.format(date);
            String monDay = sdf2.format(date);
            Date nowDate = new Date();
            int nowYear = Integer.valueOf(sdf1.format(nowDate).substring(0, 4));
            int year = Integer.parseInt(yearStr.substring(0, 4));
            // Only dates in an earlier calendar year get the full yyyy-MM-dd. The current year or
            // a later one shows MM-dd only.
            if (nowYear > year) {
                strTime = yearStr;
            } else {
                strTime = monDay;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strTime;
    }


    /**
     * 判断两个时间是否在一天里面 （yyyy-MM-dd HH:mm）
     *
     * @param curDate
     * @param updateDate
     * @return
     */
    public static boolean sameDay(String curDate, String updateDate) {
        if (StringUtil.isNull(curDate) || StringUtil.isNull(updateDate)) {
            return false;
        }
        // Only the text before the first space is compared as a string, so times are ignored and
        // both inputs must write the date identically; 2021-5-1 and 2021-05-01 count as different
        // days.
        String cT[] = curDate.split(" ");
        String uT[] = updateDate.split(" ");
        if (cT[0].equals(uT[0])) {
            return true;
        } else {
            return false;
        }
    }

    public static String getDay(String dateString, String formatStr) {
        String day = "";
        if (dateString != null && formatStr != null) {
            SimpleDateFormat format = new SimpleDateFormat(formatStr);
            Date date = null;
            try {
                date = format.parse(dateString);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Zero-pads the day of month to two digits, so 5 becomes 05. Null arguments or a
                // parse error leave an empty string.
                day = calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
                        + calendar.get(Calendar.DAY_OF_MONTH) : calendar
                        .get(Calendar.DAY_OF_MONTH) + "";
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return day;
    }

    public static String getMonth(String dateString, String formatStr) {
        String month = "";
        if (dateString != null && formatStr != null) {
            SimpleDateFormat format = new SimpleDateFormat(formatStr);
            Date date = null;
            try {
                date = format.parse(dateString);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar.MONTH counts from 0, hence the +1; March gives 03.
                month = (calendar.get(Calendar.MONTH) + 1) < 10 ? "0"
                        + (calendar.get(Calendar.MONTH) + 1) : (calendar
                        .get(Calendar.MONTH) + 1) + "";
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return month;
    }

    public static String getYear(String dateString, String formatStr) {
        String year = "";
        if (dateString != null && formatStr != null) {
            SimpleDateFormat format = new SimpleDateFormat(formatStr);
            Date date = null;
            try {
                date = format.parse(dateString);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // The full year, unpadded. Null input or a parse error gives an empty string.
                year = (calendar.get(Calendar.YEAR)) + "";
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return year;
    }

    public static String getStringDate(Long currentTime, SimpleDateFormat formatter) {
        // DateFormat.format(Object) treats the Long as epoch milliseconds.
        return formatter.format(currentTime);
    }
}
