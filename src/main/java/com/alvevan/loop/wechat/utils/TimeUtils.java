/*
 * Formats second counts as short Chinese duration strings. One method picks a single unit with one
 * truncated decimal; the other spells out hours, minutes and seconds.
 */
package com.alvevan.loop.wechat.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class TimeUtils {
    private static DecimalFormat df = new DecimalFormat(".#");

    /**
     * @description 根据秒数生成 几秒、几分 或 几小时 的格式（保留一位小数，向下取整）
     */
    public static String getIntervalTime(int time) {
        // The formatter is a shared static, so rounding is set to DOWN on every call before use.
        df.setRoundingMode(RoundingMode.DOWN);
        if (time < 0) {
            return "0秒";
        } else if (time < 60) {
            return time + "秒";
        } else if (time < 60 * 60) {
            // Integer division comes first: 150s gives 150/6 = 25, then 2.5, formatted as 2.5分. In
            // the next branch, 5400s gives 15, then 1.5小时.
            return df.format(time / 6 / 10D) + "分";
        } else {
            return df.format(time / 360 / 10D) + "小时";
        }
    }

    /**
     * @param s 秒
     * @return 时间格式：XX小时XX分XX秒
     */
    public static String secondToTime(long s) {

        long hour = s / 3600;
        long minute = s % 3600 / 60;
        // Example: 3725 gives 1 hour, 125/60 = 2 minutes and 125%60 = 5 seconds; leading zero
        // units are dropped, so 65 gives 1分5秒.
        long second = s % 3600 % 60;
        if (hour > 0) {
            return "" + hour + "小时" + minute + "分" + second + "秒";
        } else if (minute > 0) {
            return "" + minute + "分" + second + "秒";
        } else {
            return "" + second + "秒";
        }
    }
}
