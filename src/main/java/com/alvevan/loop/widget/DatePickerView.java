/*
 * Builds a three-wheel date picker from LoopViews for year, month and day, each backed by a list
 * of suffixed strings that yearPos, monthPos and dayPos index into. The year list is built once,
 * from minDate and maxDate or else twenty years either side of the current year. The month and day
 * lists are rebuilt when a wheel above them changes, then clipped to the boundary month or day
 * when the selection lands on a boundary year or month. Each wheel selection calls doSelect, which
 * joins the three strings, parses them with timeFormate and hands the Date and the string to the
 * Callback; setCurrentDate moves the wheels without calling it.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.pickview.timepick.LoopScrollListener;
import com.dorvono.rxlibui.component.pickview.timepick.LoopView;
import com.alvevan.loop.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickerView extends RelativeLayout {

    /**
     * The joined wheel strings match this pattern because year entries end in 年, month entries in
     * 月 and day entries in 日.
     */
    private static String timeFormate = "yyyy年MM月dd日";
    /**
     * These are list indexes, not calendar values: yearPos 0 means minYear.
     */
    private int yearPos = 0;
    private int monthPos = 0;
    private int dayPos = 0;
    public LoopView yearLoopView;
    public LoopView monthLoopView;
    public LoopView dayLoopView;

    List<String> yearList = new ArrayList<>();
    List<String> monthList = new ArrayList<>();
    List<String> dayList = new ArrayList<>();

    //可选最大时间
    private Date maxDate;
    /**
     * The year entry at index i is always minYear + i, which is how the other methods rebuild the
     * selected year.
     */
    private int maxYear;

    //可选最小时间
    private Date minDate;
    private int minYear;
       private DatePickerView.Callback callback;

    public DatePickerView(Context context) {
        super(context);
        init();
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.date_picker_layout, this);
        yearLoopView = (LoopView) view.findViewById(R.id.picker_one);
        monthLoopView = (LoopView) view.findViewById(R.id.picker_two);
        dayLoopView = (LoopView) view.findViewById(R.id.picker_three);

        yearLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                //年份变化之后需要初始化月份和天数
                yearPos = item;
                // A year change rebuilds both lower lists, because a boundary year can narrow the
                // months and the year decides how long February is.
                initDayPickerView();
                initMonthPickerView();
                doSelect();
            }
        });

        monthLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                //月份变化之后需要初始化天数
                monthPos = item;
                initDayPickerView();
                doSelect();
            }
        });
        dayLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                dayPos = item;
                doSelect();
            }
        });


        // Year goes first because the month and day lists read minYear; setCurrentDate then moves
        // every wheel to today.
        initYearPickerViews();
        initMonthPickerView();
        initDayPickerView();
        setCurrentDate(new Date());
    }


    private void doSelect() {
        if (callback != null) {
            // Runs only when a callback is set; the result is one string shaped like timeFormate,
            // with year, month and day concatenated in that order.
            String year = yearList.get(yearPos);
            String month = monthList.get(monthPos);
            String day = dayList.get(dayPos);
            String selectDate = year + month + day;
            Date date = AbDateUtil.getDateByFormat(selectDate, timeFormate);
            callback.selectDate(date, selectDate);
        }
    }

    private void initYearPickerViews() {
        if (maxDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(maxDate);
            maxYear = calendar.get(Calendar.YEAR);
        } else {
            // With no bounds the range is the current year ±20: distance 40 and an inclusive loop,
            // so 41 entries.
            maxYear = Calendar.getInstance().get(Calendar.YEAR) + 20;
        }
        if (minDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(minDate);
            minYear = calendar.get(Calendar.YEAR);
        } else {
            minYear = Calendar.getInstance().get(Calendar.YEAR) - 20;
        }

        int distance = maxYear - minYear;
        for (int i = 0; i <= distance; i++) {
            yearList.add(minYear + i + "年");
        }
        yearLoopView.setDataList(yearList);
        // yearPos is still 0 during init, so the wheel sits on minYear until setCurrentDate moves
        // it.
        yearLoopView.setInitPosition(yearPos);
    }

    private void initMonthPickerView() {
        monthList.clear();
        // A half-open range of 0-based months; entry i is shown as i+1.
        int startMonth = 0;
        int maxMonth = 12;
        if (maxDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(maxDate);
            if (minYear + yearPos == calendar.get(Calendar.YEAR)) {
                // Using MONTH+1 as the exclusive end keeps the max month itself: a maxDate in June
                // gives MONTH 5 and maxMonth 6, which yields entries 01月 to 06月.
                maxMonth = calendar.get(Calendar.MONTH) + 1;
            }
        }
        if (minDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(minDate);
            if (minYear + yearPos == calendar.get(Calendar.YEAR)) {
                startMonth = calendar.get(Calendar.MONTH) + 1;
            }
        }
        for (int i = startMonth; i < maxMonth; i++) {
            monthList.add(format2LenStr(i + 1) + "月");
        }
        monthLoopView.setDataList((ArrayList<String>) monthList);
        // Clamps to the last entry when the list shrinks; position 11 in a six-entry list becomes
        // 5.
        if(monthPos > monthList.size() - 1){
            monthPos = monthList.size() - 1;
        }
        monthLoopView.setInitPosition(monthPos);
    }

    private void initDayPickerView() {
        Calendar calendar = Calendar.getInstance();
        // A new list instance is built each time, and the field is repointed, so doSelect reads
        // the rebuilt days.
        dayList = new ArrayList<>();
        //先置为1号，避免切换月份时日期溢出到下个月
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.YEAR, minYear + yearPos);
        // monthPos is used here directly as the 0-based calendar month.
        calendar.set(Calendar.MONTH, monthPos);
        // The number of days in the chosen month, such as 29 for February in a leap year.
        int dayOfMonth = calendar.getActualMaximum(Calendar.DATE);
        if (maxDate != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(maxDate);
            if (minYear + yearPos == c.get(Calendar.YEAR)
                    && monthPos == c.get(Calendar.MONTH)) {
                // The loop stops before dayOfMonth, and entries show i+1, so the max day itself is
                // included.
                dayOfMonth = c.get(Calendar.DATE);
            }
        }
        //最小可选日期所在月份的起始天
        int startDay = 0;
        if (minDate != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(minDate);
            if (minYear + yearPos == c.get(Calendar.YEAR)
                    && monthPos == c.get(Calendar.MONTH)) {
                startDay = c.get(Calendar.DATE);
            }
        }
        for (int i = startDay; i < dayOfMonth; i++) {
            dayList.add(format2LenStr(i + 1) + "日");
        }
        dayLoopView.setDataList(dayList);
        // Clamps to the last entry; dayPos 30 in a 28-entry list becomes 27.
        if(dayPos >= dayList.size() - 1){
            dayPos = dayList.size() - 1;
        }
        dayLoopView.setInitPosition(dayPos);
    }

    /**
     * 设置当前时间
     */
    public void setCurrentDate(Date currentDate) {
        // A null date leaves the wheels where they are.
        if (currentDate == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        //显示日期
        String year = calendar.get(Calendar.YEAR) + "年";
        // The lookup is on the suffixed string; a year outside the list falls back to index 0,
        // which is minYear.
        yearPos = yearList.indexOf(year);
        if(yearPos < 0){
            yearPos = 0;
        }
        yearLoopView.setDataList(yearList);
        yearLoopView.setInitPosition(yearPos);
        String month = format2LenStr(calendar.get(Calendar.MONTH) + 1) + "月";
        // The lookup is in monthList as it stands, with a fallback to the first entry when the
        // month is absent.
        monthPos = monthList.indexOf(month);
        if(monthPos < 0){
            monthPos = 0;
        }
        monthLoopView.setDataList(monthList);
        monthLoopView.setInitPosition(monthPos);
        initDayPickerView();
        // The day is zero-padded to match the list entries, so 5 becomes "05日".
        String day = format2LenStr(calendar.get(Calendar.DAY_OF_MONTH)) + "日";
        // Looked up in the day list rebuilt for the new year and month.
        dayPos = dayList.indexOf(day);
        if(dayPos < 0){
            dayPos = 0;
        }
        dayLoopView.setDataList(dayList);
        dayLoopView.setInitPosition(dayPos);

    }

    /**
     * Pads single digits to two characters: 7 gives "07" and 12 stays "12".
     */
    private static String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    public void setCallback(DatePickerView.Callback callback) {
        this.callback = callback;
    }

    /**
     * Receives both the parsed Date and the raw joined string; DateFilterView puts the string
     * straight into its label.
     */
    public interface Callback {
        void selectDate(Date date, String dateStr);
    }
}
