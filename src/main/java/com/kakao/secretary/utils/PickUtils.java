/*
 * Builds and shows date, time and list picker popups from static calls, each ending in showPop on
 * the given Activity. The date and time pickers share one builder setup: confirm and cancel texts,
 * button size 16, sys_blue button colors and a fixed time format. Overloads that take a TextView
 * read its current text as the starting value and write the pick back into it. The other overloads
 * fill gaps before building: today's date for an empty start value, a no-op listener for a null
 * one, and 1950 or the current year plus 10 for non-positive year bounds.
 */
package com.kakao.secretary.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.kakao.secretary.R;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.dorvono.rxlibui.component.pickview.timepick.DatePickerPopWin;
import com.dorvono.rxlibui.component.pickview.timepick.TimePickerPopWin;
import com.dorvono.rxlibui.component.pickview.view.PickerItem;
import com.telnono.main.baseplatform.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PickUtils {

    /**
     * Results go only to the caller's listener; the TextView is read for its text and never
     * written. dateChose gets the TextView text first and then defaultTimeString, so which one the
     * picker starts on depends on how the builder treats the second call.
     */
    public static void showDayHourMinutePicker(final Activity activity,
                                               final TextView textView, String defaultTimeString, final TimePickerPopWin.OnDatePickedListener monthPickedListener) {
        TimePickerPopWin pickerPopWin = new TimePickerPopWin.Builder(activity,
                monthPickedListener).textConfirm("确定").textCancel("取消")
                .btnTextSize(16).viewTextSize(16)
                .colorCancel(activity.getResources().getColor(R.color.sys_blue))
                .colorConfirm(activity.getResources().getColor(R.color.sys_blue))
                .dateChose(textView.getText().toString())
                .dateCurrent(new Date()).dateChose(defaultTimeString).timeFormate("yyyy/MM")
                .build();
        pickerPopWin.showPop(activity);
    }

    /**
     * Same picker as the overload above, but with a built-in listener that writes the pick into
     * the TextView; the int argument is not read.
     */
    public static void showDayHourMinutePicker(final Activity activity,
                                               final TextView textView, String defaultTimeString, int temp) {
        TimePickerPopWin pickerPopWin = new TimePickerPopWin.Builder(activity,
                new TimePickerPopWin.OnDatePickedListener() {

                    @Override
                    public void onDatePickCompleted(String year, String month,
                                                    String day, String hour, String mins, String tag) {
                        // Only the hour gets a leading zero: "9" becomes "09", while minutes are
                        // written as received. A non-numeric hour makes parseInt throw
                        // NumberFormatException inside the callback.
                        if (Integer.parseInt(hour) < 10)
                            hour = "0" + hour;
                        // Example: month "03", day "15", hour "9", mins "30" gives "03-15 09:30".
                        // The picker's tag is stored next to it so callers can read it back with
                        // getTag.
                        String string = month + "-" + day + " " + hour + ":"
                                + mins;
                        textView.setText(string);
                        textView.setTag(tag);
                    }
                }).textConfirm("确定").textCancel("取消")
                .btnTextSize(16).viewTextSize(16)
                .colorCancel(activity.getResources().getColor(R.color.sys_blue))
                .colorConfirm(activity.getResources().getColor(R.color.sys_blue))
                .dateChose(textView.getText().toString())
                .dateCurrent(new Date()).dateChose(defaultTimeString).timeFormate("yyyy/MM")
                .build();
        pickerPopWin.showPop(activity);
    }

    /**
     * Zero years and a null max date stand for the defaults applied further down: 1950 as the
     * earliest year and the current year plus 10 as the latest.
     */
    public static void showYearMonthDayPicker(final Activity activity, @Nullable final TextView textView) {
        showYearMonthDayPicker(activity, textView, 0, 0, null);
    }

    public static void showYearMonthDayPickerWithMaxDate(final Activity activity, @Nullable final TextView textView, Date maxDate) {
        showYearMonthDayPicker(activity, textView, 0, 0, maxDate);
    }

    /**
     * With a TextView, its trimmed text is the start date and the picked dateDesc is written back
     * into it. A non-null maxDate routes to the max-date overload, where maxYear is ignored.
     * Without a TextView, an empty start value and a null listener are passed, so the picker opens
     * on today and nothing receives the pick.
     */
    public static void showYearMonthDayPicker(final Activity activity, @Nullable final TextView textView, int minYear, int maxYear, Date maxDate) {
        if (textView != null) {
            String currentTime = textView.getText().toString().trim();
            // Empty text falls back to today formatted as yyyy-MM-dd, the same format the date
            // pickers are built with.
            if (StringUtil.isNull(currentTime)) {
                Date now = new Date(System.currentTimeMillis());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                currentTime = sdf.format(now);
            }
            DatePickerPopWin.OnDatePickedListener onDatePickedListener = new DatePickerPopWin.OnDatePickedListener() {

                @Override
                public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                    textView.setText(dateDesc);
                }

            };
            if (maxDate != null) {
                showYearMonthDayPicker(activity, currentTime, minYear, maxDate, onDatePickedListener);
            } else {
                showYearMonthDayPicker(activity, currentTime, minYear, maxYear, onDatePickedListener);
            }
        } else {
            if (maxDate != null) {
                showYearMonthDayPicker(activity, "", minYear, maxDate, null);
            } else {
                showYearMonthDayPicker(activity, "", minYear, maxYear, null);
            }

        }
    }

    /**
     * An empty or null currentTime becomes today's date, and a null listener is swapped for an
     * empty one so the builder always gets a listener. minYear -5 becomes 1950 and maxYear 0
     * becomes the current calendar year plus 10; positive values pass through unchanged.
     */
    public static void showYearMonthDayPicker(final Activity activity, @Nullable String currentTime, int minYear, int maxYear, @Nullable DatePickerPopWin.OnDatePickedListener onDatePickedListener) {
        if (TextUtils.isEmpty(currentTime)) {
            currentTime = AbDateUtil.getCurrentDate("yyyy-MM-dd");
        }

        if (onDatePickedListener == null) {
            onDatePickedListener = new DatePickerPopWin.OnDatePickedListener() {

                @Override
                public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                }

            };
        }
        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(activity,
                onDatePickedListener).textConfirm("确定").textCancel("取消")
                .btnTextSize(16).viewTextSize(25)
                .colorCancel(activity.getResources().getColor(R.color.sys_blue))
                .colorConfirm(activity.getResources().getColor(R.color.sys_blue))
                .minYear(minYear <= 0 ? 1950 : minYear) // 最小年份
                .maxYear(maxYear <= 0 ? (Calendar.getInstance().get(Calendar.YEAR) + 10) : maxYear) // 最大年份
                .dateChose(currentTime) // 日期
                .showDayMonthYear(true).timeFormate("yyyy-MM-dd").showUnit(true).build();
        pickerPopWin.showPop(activity);
    }

    /**
     * @param activity                自定义最大日期日期年月日时间选择器
     * @param currentTime             指定选中日期时间 不传为当前日期时间
     * @param minYear                 指定最小年份
     * @param maxDate                 指定最大时间
     * @param onDatePickedListener 指定监听点击listener 不传则请通过选择的日期后再从选择的日期中获取
     */
    public static void showYearMonthDayPicker(final Activity activity, @Nullable String currentTime, int minYear, Date maxDate, @Nullable DatePickerPopWin.OnDatePickedListener onDatePickedListener) {
        if (TextUtils.isEmpty(currentTime)) {
            currentTime = AbDateUtil.getCurrentDate("yyyy-MM-dd");
        }

        if (onDatePickedListener == null) {
            onDatePickedListener = new DatePickerPopWin.OnDatePickedListener() {

                @Override
                public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                }

            };
        }
        // The upper limit here is a full date instead of a year: a null maxDate is replaced by new
        // Date(), the current moment. Unlike the year-bounded overload, showUnit is not set.
        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(activity,
                onDatePickedListener).textConfirm("确定").textCancel("取消")
                .btnTextSize(16).viewTextSize(25)
                .colorCancel(activity.getResources().getColor(R.color.sys_blue))
                .colorConfirm(activity.getResources().getColor(R.color.sys_blue))
                .minYear(minYear <= 0 ? 1950 : minYear) // 最小年份
                .maxDate(maxDate == null ? (new Date()) : maxDate)
                .dateChose(currentTime) // 日期
                .showDayMonthYear(true).timeFormate("yyyy-MM-dd").build();
        pickerPopWin.showPop(activity);
    }

    /**
     * 自定义最小日期年月日时间选择器
     *
     * @param activity                activity
     * @param currentTime             指定选中日期时间 不传为当前日期时间
     * @param minDate                指定最小日期
     * @param onDatePickedListener 指定监听点击listener 不传则请通过选择的日期后再从选择的日期中获取
     */
    public static void showYearMonthDayWithMinDatePicker(final Activity activity, @Nullable String currentTime, Date minDate, @Nullable DatePickerPopWin.OnDatePickedListener onDatePickedListener) {
        if (TextUtils.isEmpty(currentTime)) {
            currentTime = AbDateUtil.getCurrentDate("yyyy-MM-dd");
        }

        if (onDatePickedListener == null) {
            onDatePickedListener = new DatePickerPopWin.OnDatePickedListener() {
                @Override
                public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                }
            };
        }
        // The lower limit is the given minDate, passed through unchanged, while the upper year is
        // always the current year plus 10; no year bounds come from the caller.
        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(activity,
                onDatePickedListener).textConfirm("确定").textCancel("取消")
                .btnTextSize(16).viewTextSize(25)
                .colorCancel(activity.getResources().getColor(R.color.sys_blue))
                .colorConfirm(activity.getResources().getColor(R.color.sys_blue))
                .minDate(minDate)
                .maxYear(Calendar.getInstance().get(Calendar.YEAR) + 10) // 最大年份
                .dateChose(currentTime) // 日期
                .showDayMonthYear(true).timeFormate("yyyy-MM-dd").build();
        pickerPopWin.showPop(activity);
    }

    /**
     * Same setup as the year-bounded year-month-day overload except showDayMonthYear(false). The
     * start value is still formatted yyyy-MM-dd, so callers pass a full date string.
     */
    public static void showYearMonthPicker(final Activity activity, @Nullable String currentTime, int minYear, int maxYear, @Nullable DatePickerPopWin.OnDatePickedListener onDatePickedListener) {
        if (TextUtils.isEmpty(currentTime)) {
            currentTime = AbDateUtil.getCurrentDate("yyyy-MM-dd");
        }

        if (onDatePickedListener == null) {
            onDatePickedListener = new DatePickerPopWin.OnDatePickedListener() {

                @Override
                public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                }

            };
        }
        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(activity,
                onDatePickedListener).textConfirm("确定").textCancel("取消")
                .btnTextSize(16).viewTextSize(25)
                .colorCancel(activity.getResources().getColor(R.color.sys_blue))
                .colorConfirm(activity.getResources().getColor(R.color.sys_blue))
                .minYear(minYear <= 0 ? 1950 : minYear) // 最小年份
                .maxYear(maxYear <= 0 ? (Calendar.getInstance().get(Calendar.YEAR) + 10) : maxYear) // 最大年份
                .dateChose(currentTime) // 日期
                .showDayMonthYear(false).timeFormate("yyyy-MM-dd").showUnit(true).build();
        pickerPopWin.showPop(activity);
    }

    /**
     * The default listener is used only when the caller passes none: it writes the picked title as
     * text and the id as tag into the TextView, if there is one. A caller-supplied listener
     * replaces it, so the TextView is then left untouched. The TextView's current text, or ""
     * without one, is the starting selection.
     */
    public static void showCommonPicker(final Activity activity,
                                        @Nullable final TextView textView, List<CommonModel> models,
                                        @Nullable CommonPickPopWinLoop.OnPickCompletedListener onPickCompletedListener) {
        if (onPickCompletedListener == null) {
            onPickCompletedListener = new CommonPickPopWinLoop.OnPickCompletedListener() {

                @Override
                public void onPickCompleted(String id, String title) {
                    if (textView != null) {
                        textView.setText(title);
                        textView.setTag(id);
                    }
                }
            };
        }
        CommonPickPopWinLoop pickerPopWin = new CommonPickPopWinLoop(activity
                , textView == null ? "" : textView.getText().toString(), models, onPickCompletedListener);
        pickerPopWin.showPop(activity);
    }

    /**
     * The two title overloads differ in parameter order and in the constructor they call: this one
     * passes models, listener and title, while the next passes title first, in the position where
     * the TextView overload passes the current text.
     */
    public static void showCommonPicker(final Activity activity, String title,
                                        List<? extends PickerItem> models,
                                        @Nullable final CommonPickPopWinLoop.OnPickCompletedListener onPickCompletedListener) {
        CommonPickPopWinLoop pickerPopWin = new CommonPickPopWinLoop(activity
                , models, onPickCompletedListener, title);
        pickerPopWin.showPop(activity);
    }

    public static void showCommonPicker(final Activity activity,
                                        List<? extends PickerItem> models,
                                        @Nullable final CommonPickPopWinLoop.OnPickCompletedListener onPickCompletedListener, String title) {
        CommonPickPopWinLoop pickerPopWin = new CommonPickPopWinLoop(activity
                , title, models, onPickCompletedListener);
        pickerPopWin.showPop(activity);
    }
}
