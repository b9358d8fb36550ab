/*
 * Restricts what can be typed into a numeric text field. As an Android InputFilter it returns null
 * to accept the typed text, an empty string to reject it, or replacement text. It turns a leading
 * dot into "0.", allows only one dot, caps the value at maxValue when that is positive, and caps
 * the digits after the dot when pointEndStrLength is positive. A value of -1 turns the matching
 * check off, so the no-argument constructor applies only the dot rules.
 */
package com.dorvono.dorvono.component.wordfilter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class PriceFormatLimitFilter implements InputFilter {

    private int pointEndStrLength = -1;
    private float maxValue = -1;


    public PriceFormatLimitFilter() {
    }

    public PriceFormatLimitFilter(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * @param maxValue 允许输入的最大值
     * @param point    逗号后最多几位
     */
    public PriceFormatLimitFilter(int point, float maxValue) {
        this.pointEndStrLength = point;
        this.maxValue = maxValue;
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


            //逻辑分析
            // 1. destStr 为""  跳过当前值检查
            // 2. destStr 不为"" 并且当前String值大于等于mMaxValue  返回""
            // 3. destStr和source拼接后String大于mMaxValue  返回""
            if (maxValue > 0) {
                // Refuses any insertion once the current text already reaches the maximum. With
                // maxValue 100 and text "100", even a digit typed after a dot is refused. Commas
                // are stripped before parsing.
                if (!TextUtils.isEmpty(dest.toString().toString())) {
                    double curValue = Double.parseDouble(dest.toString().replaceAll(",", ""));
                    if (curValue >= maxValue) {
                        return "";
                    }
                }

                if (!".".equals(source.toString())) {

                    //支持拼接后符合格式的数据
                    try {
                        // Source is parsed as placed into dest in place of dStart..dEnd. For
                        // example, with maxValue 100, dest "10" plus "5" gives 105 and is refused.
                        // Unparsable text is logged and allowed.
                        double assumeNewValue = Double.parseDouble(dest.subSequence(0, dStart).toString()
                                + source.subSequence(start, end) + dest.subSequence(dEnd, dest.length()));
                        if (assumeNewValue > maxValue) {
                            return "";
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            //保证逗号后只有pointEndStrLength位数字
            if (pointEndStrLength > 0) {
                if (dest.toString().contains(".")) {
                    int pointPos = dest.toString().indexOf(".");
                    // substring(pointPos) includes the dot, so with pointEndStrLength 2 the text
                    // "1.23" gives length 3. Further typing after the dot is then refused, while
                    // typing before the dot is still allowed.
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
