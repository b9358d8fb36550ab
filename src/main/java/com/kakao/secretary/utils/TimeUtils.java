package com.kakao.secretary.utils;

import com.dorvono.dorvono.utils.AbStdDateUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
	/**
	 * 计算两个日期相差天数
	 * @throws java.text.ParseException
	 */
	public static int daysOfTwo(String startDate, String endDate) throws ParseException {
		Date date1 = AbStdDateUtils.getDate(startDate);
		Date date2 = AbStdDateUtils.getDate(endDate);

		return daysOfTwo(date1, date2);
	}

	/**
	 * The days from d1's date to d2's date (d2 minus d1), across years too. Jan 1 to Mar 1 in a
	 * non-leap year gives 59.
	 */
	public static int daysOfTwo(Date d1, Date d2) {
		Calendar aCalendar = Calendar.getInstance();
		aCalendar.setTime(d1);
		int day1 = aCalendar.get(Calendar.DAY_OF_YEAR);
		int year1 = aCalendar.get(Calendar.YEAR);
		aCalendar.setTime(d2);
		int day2 = aCalendar.get(Calendar.DAY_OF_YEAR);
		int year2 = aCalendar.get(Calendar.YEAR);
		for (int year = Math.min(year1, year2); year < Math.max(year1, year2); year++) {
			aCalendar.set(Calendar.YEAR, year);
			day2 += (year2 > year1 ? 1 : -1) * aCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
		}
		return day2 - day1;
	}

}
