/*
 * Three linked wheels for year, month and day, whose ranges follow the configured limits.
 * Construction settles the year bounds from the dates or the Builder, parses and clamps the preset
 * date, then builds the columns in the order years, months, days, because each later column reads
 * the earlier selection. yearPos, monthPos and dayPos index the parallel lists years, months and
 * days. A settled scroll in one column rebuilds the columns to its right while trying to keep
 * their old values. Confirm rebuilds a Calendar from the three values and formats it for the
 * listener.
 */
package com.dorvono.rxlibui.component.pickview.timepick;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dorvono.rxlibui.R;
import com.dorvono.rxlibui.component.pop.BasePopWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 年 / 月 / 日 滚轮日期选择器（底部弹出），可限定最小 / 最大年份或日期；
 * showDayMonthYear(false) 时只选年月。确定时回调年、月（1-12）、日和按 timeFormate 格式化的文字。
 */
public class DatePickerPopWin extends BasePopWindow implements View.OnClickListener {

    /**
     * Lower year bound used when neither minYear nor minDate is given.
     */
    private static final int DEFAULT_MIN_YEAR = 1900;

    private View contentView;
    private Button cancelBtn;
    private Button confirmBtn;
    private LoopView yearLoopView;
    private LoopView monthLoopView;
    private LoopView dayLoopView;

    private OnDatePickedListener mListener;
    private int minYear;
    private int maxYear;
    private Date minDate;
    private Date maxDate;
    private boolean showDay;
    private boolean showUnit;
    private String timeFormate;

    /**
     * Indexes into years, months and days. selectedYear, selectedMonth and selectedDay clamp them
     * before use.
     */
    private int yearPos;
    private int monthPos;
    private int dayPos;
    /**
     * 各列当前可选的值（年、1-12 的月、日）。
     */
    private final List<Integer> years = new ArrayList<>();
    private final List<Integer> months = new ArrayList<>();
    private final List<Integer> days = new ArrayList<>();

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String textCancel = "取消";
        private String textConfirm = "确定";
        private int minYear = DEFAULT_MIN_YEAR;
        /**
         * Evaluated when the Builder is created, so the default upper bound is the next calendar
         * year at that moment.
         */
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        private Date minDate;
        private Date maxDate;
        private String dateChose;
        private int colorCancel = Color.parseColor("#999999");
        private int colorConfirm = Color.parseColor("#303F9F");
        private int btnTextSize = 16;
        private int viewTextSize = 25;
        private boolean showDayMonthYear = true;
        private boolean showUnit = false;
        private String timeFormate = "yyyy-MM-dd";

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        /**
         * 可选的最早日期（同时决定最小年份）。
         */
        public Builder minDate(Date minDate) {
            this.minDate = minDate;
            return this;
        }

        /**
         * 可选的最晚日期（同时决定最大年份）。
         */
        public Builder maxDate(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        /**
         * 预先选中的日期，格式同 timeFormate；为空或解析失败时选中今天。
         */
        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        public Builder colorCancel(int colorCancel) {
            this.colorCancel = colorCancel;
            return this;
        }

        public Builder colorConfirm(int colorConfirm) {
            this.colorConfirm = colorConfirm;
            return this;
        }

        /**
         * 按钮文字大小（sp）。
         */
        public Builder btnTextSize(int textSize) {
            this.btnTextSize = textSize;
            return this;
        }

        /**
         * 滚轮文字大小（sp）。
         */
        public Builder viewTextSize(int textSize) {
            this.viewTextSize = textSize;
            return this;
        }

        /**
         * true 选年月日，false 只选年月。
         */
        public Builder showDayMonthYear(boolean show) {
            this.showDayMonthYear = show;
            return this;
        }

        /**
         * 滚轮上是否带"年 / 月 / 日"字样。
         */
        public Builder showUnit(boolean showUnit) {
            this.showUnit = showUnit;
            return this;
        }

        public Builder timeFormate(String timeFormate) {
            this.timeFormate = timeFormate;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }

    public interface OnDatePickedListener {
        /**
         * @param month    1-12
         * @param dateDesc 按 timeFormate 格式化的日期（只选年月时为 yyyy-MM）
         */
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    public DatePickerPopWin(Builder builder) {
        super(builder.context);
        mListener = builder.listener;
        minDate = builder.minDate;
        maxDate = builder.maxDate;
        // A date limit overrides the matching year setting: minDate 2020-05-10 gives minYear 2020
        // whatever minYear(...) set. Raising maxYear to minYear keeps at least one year in the
        // list.
        minYear = minDate != null ? yearOf(minDate) : builder.minYear;
        maxYear = maxDate != null ? yearOf(maxDate) : builder.maxYear;
        if (maxYear < minYear) {
            maxYear = minYear;
        }
        showDay = builder.showDayMonthYear;
        showUnit = builder.showUnit;
        // The fallback pattern is also the one used to parse dateChose, so parsing and output stay
        // consistent.
        timeFormate = TextUtils.isEmpty(builder.timeFormate) ? "yyyy-MM-dd" : builder.timeFormate;
        initView(builder);
    }

    @Override
    protected View getConView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_date_picker, null);
        return contentView;
    }

    private static int yearOf(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR);
    }

    private void initView(Builder builder) {
        cancelBtn = contentView.findViewById(R.id.btn_cancel);
        confirmBtn = contentView.findViewById(R.id.btn_confirm);
        contentView.findViewById(R.id.tv_title).setVisibility(View.GONE);
        yearLoopView = contentView.findViewById(R.id.picker_one);
        monthLoopView = contentView.findViewById(R.id.picker_two);
        dayLoopView = contentView.findViewById(R.id.picker_three);
        // With the day column hidden, only year and month are picked; the day list is still built
        // underneath.
        dayLoopView.setVisibility(showDay ? View.VISIBLE : View.GONE);

        cancelBtn.setText(builder.textCancel);
        confirmBtn.setText(builder.textConfirm);
        cancelBtn.setTextColor(builder.colorCancel);
        confirmBtn.setTextColor(builder.colorConfirm);
        cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.btnTextSize);
        confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.btnTextSize);
        yearLoopView.setTextSize(builder.viewTextSize);
        monthLoopView.setTextSize(builder.viewTextSize);
        dayLoopView.setTextSize(builder.viewTextSize);

        Calendar chosen = Calendar.getInstance();
        if (!TextUtils.isEmpty(builder.dateChose)) {
            try {
                // The preset is parsed with the same pattern as the output. A ParseException
                // resets to the current time.
                chosen.setTime(new SimpleDateFormat(timeFormate, Locale.CHINA).parse(builder.dateChose));
            } catch (ParseException e) {
                chosen = Calendar.getInstance();
            }
        }
        // Clamping before the columns are built keeps the preset inside the ranges the columns
        // will offer.
        clampToBounds(chosen);

        initYears();
        // indexOf returns -1 for a year not in the list, and Math.max turns that into the first
        // year.
        yearPos = Math.max(0, years.indexOf(chosen.get(Calendar.YEAR)));
        yearLoopView.setInitPosition(yearPos);
        // Order matters: initMonths reads selectedYear and initDays reads selectedMonth, so each
        // column must be built after the one to its left. Calendar months are 0-based, hence the
        // +1.
        initMonths(chosen.get(Calendar.MONTH) + 1);
        initDays(chosen.get(Calendar.DAY_OF_MONTH));

        yearLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                // Month and day are read before yearPos changes, so they hold the values the user
                // saw. Example: 2024-02-29 scrolled to 2023 keeps February, but day 29 is missing
                // from 1..28; since 29 is not below the start, the last day, 28, is chosen.
                int month = selectedMonth();
                int day = selectedDay();
                yearPos = item;
                initMonths(month);
                initDays(day);
            }
        });
        monthLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                // Same pattern as the year callback: the old day is read first, then days are
                // rebuilt for the new month.
                int day = selectedDay();
                monthPos = item;
                initDays(day);
            }
        });
        dayLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                dayPos = item;
            }
        });

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        contentView.setOnClickListener(this);
        contentView.findViewById(R.id.container_picker).setOnClickListener(this);
    }

    /**
     * Dates are checked before years. A year clamp moves the date to January 1 of minYear or
     * December 31 of maxYear and leaves the other Calendar fields as they were.
     */
    private void clampToBounds(Calendar c) {
        if (minDate != null && c.getTime().before(minDate)) {
            c.setTime(minDate);
        }
        if (maxDate != null && c.getTime().after(maxDate)) {
            c.setTime(maxDate);
        }
        if (c.get(Calendar.YEAR) < minYear) {
            c.set(minYear, Calendar.JANUARY, 1);
        }
        if (c.get(Calendar.YEAR) > maxYear) {
            c.set(maxYear, Calendar.DECEMBER, 31);
        }
    }

    private int selectedYear() {
        // The index is clamped into range. years is not empty here because the constructor keeps
        // maxYear at or above minYear.
        return years.get(Math.max(0, Math.min(yearPos, years.size() - 1)));
    }

    private int selectedMonth() {
        // An empty month list reads as month 1.
        return months.isEmpty() ? 1 : months.get(Math.max(0, Math.min(monthPos, months.size() - 1)));
    }

    private int selectedDay() {
        return days.isEmpty() ? 1 : days.get(Math.max(0, Math.min(dayPos, days.size() - 1)));
    }

    private void initYears() {
        years.clear();
        List<String> texts = new ArrayList<>();
        // The range is inclusive at both ends. With showUnit, each label gets the year suffix.
        for (int y = minYear; y <= maxYear; y++) {
            years.add(y);
            texts.add(showUnit ? y + "年" : String.valueOf(y));
        }
        yearLoopView.setDataList(texts);
    }

    /**
     * 重建月份列表，尽量保持 keepMonth 选中。
     */
    private void initMonths(int keepMonth) {
        // Only the years of minDate and maxDate narrow the months: with minDate 2020-05-10 and
        // year 2020 the list is 5..12. A missing keepMonth below the range picks index 0,
        // otherwise the last month, so keepMonth 3 here selects May.
        int year = selectedYear();
        int start = 1;
        int end = 12;
        if (minDate != null && year == yearOf(minDate)) {
            start = fieldOf(minDate, Calendar.MONTH) + 1;
        }
        if (maxDate != null && year == yearOf(maxDate)) {
            end = fieldOf(maxDate, Calendar.MONTH) + 1;
        }
        months.clear();
        List<String> texts = new ArrayList<>();
        for (int m = start; m <= end; m++) {
            months.add(m);
            texts.add(showUnit ? format2(m) + "月" : format2(m));
        }
        monthLoopView.setDataList(texts);
        int index = months.indexOf(keepMonth);
        if (index < 0) {
            index = keepMonth < start ? 0 : months.size() - 1;
        }
        monthPos = index;
        // Clearing the scroll stops an unfinished month fling from later settling on an index of
        // the old list.
        monthLoopView.setInitPositionClearScroll(monthPos);
    }

    /**
     * 重建日期列表，尽量保持 keepDay 选中。
     */
    private void initDays(int keepDay) {
        // Days run to the month's real length and are trimmed further by minDate or maxDate when
        // both year and month match.
        int year = selectedYear();
        int month = selectedMonth();
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field so only year, month and day 1 are set. getActualMaximum then
        // gives 28 to 31, for example 29 for February 2024. month - 1 converts back to Calendar's
        // 0-based months.
        c.clear();
        c.set(year, month - 1, 1);
        int start = 1;
        int end = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (minDate != null && year == yearOf(minDate) && month == fieldOf(minDate, Calendar.MONTH) + 1) {
            start = fieldOf(minDate, Calendar.DAY_OF_MONTH);
        }
        if (maxDate != null && year == yearOf(maxDate) && month == fieldOf(maxDate, Calendar.MONTH) + 1) {
            end = fieldOf(maxDate, Calendar.DAY_OF_MONTH);
        }
        days.clear();
        List<String> texts = new ArrayList<>();
        for (int d = start; d <= end; d++) {
            days.add(d);
            texts.add(showUnit ? format2(d) + "日" : format2(d));
        }
        dayLoopView.setDataList(texts);
        // Same fallback as for months: a missing keepDay below start goes to the first day,
        // otherwise to the last.
        int index = days.indexOf(keepDay);
        if (index < 0) {
            index = keepDay < start ? 0 : days.size() - 1;
        }
        dayPos = index;
        dayLoopView.setInitPositionClearScroll(dayPos);
    }

    private static int fieldOf(Date date, int field) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Reads one Calendar field of the date in the default time zone.
        return c.get(field);
    }

    private static String format2(int value) {
        // Pads single digits, so 7 becomes "07".
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    @Override
    public void onClick(View v) {
        if (v == contentView || v == cancelBtn) {
            dismiss();
        } else if (v == confirmBtn) {
            if (mListener != null) {
                int year = selectedYear();
                int month = selectedMonth();
                // With the day column hidden, day is 1 and the text uses yyyy-MM regardless of
                // timeFormate.
                int day = showDay ? selectedDay() : 1;
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year, month - 1, day);
                String pattern = showDay ? timeFormate : "yyyy-MM";
                // Locale.CHINA matches the locale used when parsing dateChose.
                String desc = new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
                mListener.onDatePickCompleted(year, month, day, desc);
            }
            dismiss();
        }
    }
}
