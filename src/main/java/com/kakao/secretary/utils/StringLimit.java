/*
 * String helpers: detecting restricted punctuation, stripping a fixed set of characters, styling
 * one substring with size and color spans, and formatting numbers without trailing zeros.
 */
package com.kakao.secretary.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringLimit {
	private static String sCnlimit = "~！@#￥%&*（）‘”、|，。/《》";
	private static String sEnLimit = "~!@#$%^&*()'|<>";
	/**
	 * 判断是否含有限制字符，出错时视为含有
	 * 
	 */
	public static boolean isHaveLimitChar(String infor) {
		// Each character of both sets is checked in turn. Any exception, such as a null infor,
		// returns true, so failures count as containing a restricted character.
		try {
			String allLimitWord=sCnlimit+sEnLimit;
			char cCnLimit[] = allLimitWord.toCharArray();
			for (char i : cCnLimit) {
				if (infor.contains(String.valueOf(i))) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			return true;
		}
	}


	/**
	 *
	 *
	 * 通过正则表达式，去除特殊字符
	 *
	 *
	 */
	public static String StringFilter(String str) {

		// 要过滤掉的字符

		String regEx = "[/\\\\:*?<>|\"\n\t]";

		Pattern p = Pattern.compile(regEx);

		Matcher m = p.matcher(str);

		// Removes slash, backslash, colon, *, ?, <, >, |, double quote, newline and tab, then
		// trims the ends.
		return m.replaceAll("").trim();

	}

	/**
	 * 使某段内容 字体放大，颜色修改
	 * @param totalString 完整字符串
	 * @param specificString 特殊字符串
	 * @param textColor 颜色
	 * @param size 字号
	 * @return SpannableStringBuilder
	 */
	public static SpannableStringBuilder handleSpecificString(String totalString,String specificString,int textColor,int size){
		SpannableStringBuilder style = new SpannableStringBuilder(totalString);
		// Only the first occurrence is styled; if specificString is absent, the text comes back
		// without spans.
		int start = totalString.indexOf(specificString);
		if(start >=0){
			style.setSpan(new AbsoluteSizeSpan(size), start, specificString.length()+start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			style.setSpan(new ForegroundColorSpan(textColor), start,specificString.length()+start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return style;
	}

	/**

	 * 如果字符串中含有小数点 并且是以0结尾的 去除小数点 以及0

	 */

	public static String subZeroAndDot(String s){

		// Requires a dot after position 0: "12.500" becomes "12.5" and "3.0" becomes "3", while
		// "100" has no dot and keeps its zeros.
		if(s.indexOf(".") > 0){

			s = s.replaceAll("0+?$", "");//去掉多余的0

			s = s.replaceAll("[.]$", "");//如最后一位是.则去掉

		}

		return s;

	}

	/**

	 * 如果数值中含有小数点 并且是以0结尾的 去除小数点 以及0

	 */

	public static String subZeroAndDot(double num){

		return subZeroAndDot(String.valueOf(num));

	}

	/**
	 * 返回格式化后两位小数的浮点数
	 *
	 * @param f - -1.3468
	 */
	public static String getFormatFloat(double f) {

		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
		return subZeroAndDot(decimalFormat.format(f));
	}

	public static String getFormatGrowthRate(boolean isAddPrefix, double growthRate){
		String prefix = "";
		if(isAddPrefix){
			prefix = growthRate < 0 ? "-" : "+";
		}
		// Example: -0.1234 with a prefix gives "-12.34%". The value is cast to float before being
		// multiplied by 100, and zero gets "+".
		return prefix + getFormatFloat(Math.abs((float)growthRate) * 100) + "%";
	}

}
