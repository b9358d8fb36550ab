/*
 * Formats numbers as display strings and turns null into "0".
 */
package com.alvevan.loop.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberUtils {

    public static String getStringWithSplitTwoDecimal(Number number) {
        if (number == null) {
            return "0";
        }
        // Rounds to two decimals with Locale.ROOT so the dot separator always parses back with
        // Double.parseDouble. The default-locale NumberFormat then adds grouping and drops
        // trailing zeros: in a US locale, 1234.567 becomes "1234.57" and then "1,234.57", while
        // 1234.5 ends as "1,234.5".
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));//格式化小数
        NumberFormat nf = NumberFormat.getInstance();
        String rounded = df.format(number);//返回的是String类型
        return nf.format(Double.parseDouble(rounded));
    }


    public static String getStringWithSplit(Number number) {
        if (number == null) {
            return "0";
        }
        // Uses the default locale with a fixed four decimals and no grouping, so 1.5 becomes
        // "1.5000".
        DecimalFormat df = new DecimalFormat("0.0000");//格式化小数
        return df.format(number);
    }
}
