/*
 * Formats numbers for display: amounts with exactly two decimals in the default locale, decimal
 * strings to a fixed scale, and truncation to int.
 */
package com.dorvono.dorvono.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class AbNumberUtils {


    public static String getCurrencyString(double amount) {
        NumberFormat format = NumberFormat.getInstance();
        //设置小数点后最少位数
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        // Integer parts longer than ten digits lose their leading digits in the output.
        format.setMaximumIntegerDigits(10);
        format.setMinimumIntegerDigits(1);
        return format.format(amount);
    }

    public static String formatDecimal(String number, int scale) {
        Double d = 0D;
        try {
            d = Double.parseDouble(number);
        } catch (Exception e) {
            d = 0D;
        }
        // For scale 2 the pattern becomes "0.00", so "3.14159" gives "3.14"; scale 0 gives "0".
        StringBuilder builder = new StringBuilder(scale > 0 ? "0." : "0");
        for (int i = 0; i < scale; i++) {
            builder.append("0");
        }
        // Zero and unparsable input both return a bare "0" without fractional zeros.
        if (d == 0) {
            return "0";
        }
        return new DecimalFormat(builder.toString()).format(d);
    }

    public static int getIntByFloat(double price) {
        // The cast drops the fraction toward zero: 9.99 gives 9, -1.5 gives -1.
        return (int) price;
    }


}
