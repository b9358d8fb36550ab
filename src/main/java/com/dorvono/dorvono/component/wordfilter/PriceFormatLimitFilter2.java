/*
 * Works as the same kind of InputFilter for a numeric field as PriceFormatLimitFilter, but it
 * limits the count of digits before the dot instead of a maximum value, and optionally the digits
 * after it. A typed dot is decided by the dot rules alone: it becomes "0." when the field is
 * empty, is rejected if a dot already exists, and is otherwise accepted without reaching the
 * length checks.
 */
package com.dorvono.dorvono.component.wordfilter;

import android.text.InputFilter;
import android.text.Spanned;

public class PriceFormatLimitFilter2 implements InputFilter {

    private int pointEndStrLength = -1;
    private int pointStartStrLength = -1;


    /**
     * @param pointStartStrLength 逗号前最多几位
     */
    public PriceFormatLimitFilter2(int pointStartStrLength) {
        this.pointStartStrLength = pointStartStrLength;
    }

    /**
     * @param pointStartStrLength 逗号前最多几位
     * @param pointEndStrLength   逗号后最多几位
     */
    public PriceFormatLimitFilter2(int pointStartStrLength, int pointEndStrLength) {
        this.pointStartStrLength = pointStartStrLength;
        this.pointEndStrLength = pointEndStrLength;
    }

    public PriceFormatLimitFilter2() {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dStart, int dEnd) {

        if ("".equals(source.toString())) {

            //清空操作  需要return null
            return null;

        } else {

            //第一位为逗号时 自动变成 "0."
            if (".".equals(source.toString()) && dest.toString().length() == 0) {
                return "0.";
            }

            //第n次输入逗号且之前已经输入过逗号 返回""
            if (".".equals(source.toString()) && dest.toString().contains(".")) {
                return "";
            }

            //输入逗号且之前没有逗号 返回null
            if (".".equals(source.toString()) && !dest.toString().contains(".")) {
                return null;
            }

            // The integer-part limit applies only where the cursor is at or before the dot. With
            // limit 3 and text "123.4", typing at position 1 is refused, but typing after the dot
            // goes on to the decimal check. Without a dot, text of 3 characters refuses any
            // further digit.
            if (pointStartStrLength > 0) {
                if (dest.toString().contains(".")) {
                    int pointPos = dest.toString().indexOf(".");
                    if (dest.toString().substring(0, pointPos).length() >= pointStartStrLength
                            && pointPos >= dStart) {
                        return "";
                    }
                } else {
                    if (dest.toString().length() >= pointStartStrLength) {
                        return "";
                    }
                }

            }

            //保证逗号后只有pointEndStrLength位数字
            if (pointEndStrLength > 0) {
                if (dest.toString().contains(".")) {
                    int pointPos = dest.toString().indexOf(".");
                    if (dest.toString().substring(pointPos).length() > pointEndStrLength
                            && dStart > pointPos) {
                        return "";
                    }

                }
            }

            return null;

        }


    }


}
