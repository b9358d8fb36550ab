/*
 * Shows a popup for choosing a day, an hour and a ten-minute slot counted from a reference time,
 * and reports the choice to a listener. A Builder gathers texts, sizes, the reference date and an
 * initial choice. The constructor copies these, then setSelectedTime builds the day lists and
 * resolves the starting positions before initView binds the three wheels. The wheels share the
 * position fields dayPos, hourPos and minutePos with the list fields. Scroll listeners rebuild the
 * hour and minute lists when the first day or first hour is entered or left, because only those
 * lists are trimmed to times after the reference time.
 */
package com.dorvono.rxlibui.component.pickview.timepick;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.telnono.main.baseplatform.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间选择器
 */
public class TimePickerPopWin extends BasePopWindow implements View.OnClickListener {
    private static final int DEFAULT_MIN_YEAR = 1900;
    public LoopView dayLoopView, hourLoopView, minuteLoopView;
    public Button confirmBtn;
    public Button cancelBtn;
    public View contentView;//本View
    public View pickerContainerV;
    private String textCancel;
    private String textConfirm;


    // true 表示日期列表从今天开始

    private boolean isStartWithToday = true;

    private Context mContext;
    private OnDatePickedListener mListener;
    private int colorCancel;
    private int colorConfirm;
    private int btnTextsize;//按钮字号
    private int viewTextSize; //View字号
    private Date dateCurrent;
    /**
     * Static, so every instance shares it, and each constructor overwrites it; getStrDate and
     * getLongFromyyyyMMdd format with whatever value was assigned last.
     */
    private static String timeFormate = "yyyy-MM-dd";

    // 天的下标
    private int dayPos = 0;
    // 时的下标
    private int hourPos = 0;
    // 分钟的下标
    private int minutePos = 0;

    /**
     * dayList holds the labels shown on the day wheel, and dayListWithYear holds the matching
     * yyyy-MM-dd text at the same index; getDayWithYear and setSelectedTime depend on the two
     * staying aligned.
     */
    private List<String> dayList = new ArrayList<>();
    private List<String> dayListWithYear = new ArrayList<>();
    /**
     * These are the lists currently on the wheels, and hourPos and minutePos index into them, so a
     * list and its position must be refreshed together.
     */
    private List<String> hourList = new ArrayList<>();
    private List<String> minuteList = new ArrayList<>();
    private boolean showDayMonthYear = false;

    public static class Builder {
        private Context context;
        //Button Text
        private String textCancel;
        private String textConfirm;
        private boolean showDayMonthYear = false;
        //时间格式化
        private String timeFormate;

        //color
        private int colorCancel;
        private int colorConfirm;

        //text size
        private int btnTextSize;//text btnTextSize of cancel and confirm button
        private int viewTextSize;//text size of view

        //listener
        private OnDatePickedListener listener;
        //当前时间
        private Date dateCurrent;
        //已选择时间
        private String dateChose;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;

            this.textCancel = "Cancel";
            this.textConfirm = "Confirm";
            this.timeFormate = "yyyy-MM-dd";
            // The default initial choice is today's date formatted with the static timeFormate.
            this.dateChose = getStrDate();
            this.dateCurrent = new Date();

            this.colorCancel = Color.parseColor("#999999");
            this.colorConfirm = Color.parseColor("#303F9F");

            this.btnTextSize = 16;
            this.viewTextSize = 25;

        }

        /**
         * Text of Button Cancel
         */
        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        /**
         * Text of Button Confirm
         */
        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        /**
         * 时间选择器默认的时间
         *
         * @param dateChose
         * @return
         */
        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        /**
         * 当前的时间
         *
         * @param date
         * @return
         */
        public Builder dateCurrent(Date date) {
            this.dateCurrent = date;
            return this;
        }

        /**
         * Text Color of Button Cancel
         */
        public Builder colorCancel(int colorCancel) {
            this.colorCancel = colorCancel;
            return this;
        }

        /**
         * Text Color of Button Confirm
         */
        public Builder colorConfirm(int colorConfirm) {
            this.colorConfirm = colorConfirm;
            return this;
        }

        /**
         * TextSize Button of Cancel and Confirm
         */
        public Builder btnTextSize(int textSize) {
            this.btnTextSize = textSize;
            return this;
        }

        /**
         * TextSize of WheelView Text
         *
         * @param textSize
         * @return
         */
        public Builder viewTextSize(int textSize) {
            this.viewTextSize = textSize;
            return this;
        }

        /**
         * 时间格式化
         *
         * @param timeFormate
         * @return
         */
        public Builder timeFormate(String timeFormate) {
            this.timeFormate = timeFormate;
            return this;
        }

        /**
         * 是否支持天月年
         *
         * @param showDayMonthYear
         * @return
         */
        public Builder showDayMonthYear(boolean showDayMonthYear) {
            this.showDayMonthYear = showDayMonthYear;
            return this;
        }

        public TimePickerPopWin build() {
            return new TimePickerPopWin(context, this);
        }
    }

    public interface OnDatePickedListener {
        void onDatePickCompleted(String year, String month, String day, String hour, String minute, String dataTime);
    }

    /**
     * Order matters: setSelectedTime must fill dayList and the positions before initView hands
     * them to the wheels, and initView needs contentView already set by getConView.
     */
    public TimePickerPopWin(Context context, Builder builder) {
        super(context);
        this.textCancel = builder.textCancel;
        this.textConfirm = builder.textConfirm;
        this.mContext = builder.context;
        this.mListener = builder.listener;
        this.colorCancel = builder.colorCancel;
        this.colorConfirm = builder.colorConfirm;
        this.btnTextsize = builder.btnTextSize;
        this.viewTextSize = builder.viewTextSize;
        this.showDayMonthYear = builder.showDayMonthYear;
        this.dateCurrent = builder.dateCurrent;
        // This writes the shared static field, not a per-instance one.
        this.timeFormate = builder.timeFormate;
        setSelectedTime(builder.dateChose);
        initView();
    }

    @Override
    protected View getConView(Context context) {
        // Inflated with no parent; the popup holds this root view.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_date_picker, null);
        return contentView;
    }

    private void initView() {
        cancelBtn = (Button) contentView.findViewById(R.id.btn_cancel);
        confirmBtn = (Button) contentView.findViewById(R.id.btn_confirm);

        dayLoopView = (LoopView) contentView.findViewById(R.id.picker_one);
        hourLoopView = (LoopView) contentView.findViewById(R.id.picker_two);
        minuteLoopView = (LoopView) contentView.findViewById(R.id.picker_three);

        pickerContainerV = contentView.findViewById(R.id.container_picker);

        // 设置个选择器停留的字体大小
        dayLoopView.setTextSize(viewTextSize);
        hourLoopView.setTextSize(viewTextSize);
        minuteLoopView.setTextSize(viewTextSize);

        // 选中或离开今天时，需重新计算小时和分钟列表
        dayLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                // dayPos is updated before the rebuild because initHourPickerView reads it. Moving
                // from day 0 to day 3 rebuilds to the full 24 hours, while moving from day 3 to
                // day 5 keeps the current lists.
                if (isStartWithToday && (item == 0 || dayPos == 0)) {
                    dayPos = item;
                    initHourPickerView();
                    initMinutePickerView();
                } else {
                    dayPos = item;
                }
            }
        });
        hourLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                if (isStartWithToday && (item == 0 || hourPos == 0)) { // 选中或离开第一个小时时，需重新计算分钟列表
                    // hourPos is set first because initMinutePickerView passes it to
                    // getMinuteList.
                    hourPos = item;
                    initMinutePickerView();
                } else {
                    hourPos = item;
                }
            }
        });

        minuteLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                minutePos = item;
            }
        });

        // Day comes first, because the hour list depends on dayPos and the minute list depends on
        // both dayPos and hourPos.
        initDayPickerView();
        initHourPickerView();
        initMinutePickerView();
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        contentView.setOnClickListener(this);

        if (!TextUtils.isEmpty(textConfirm)) {
            confirmBtn.setText(textConfirm);
        }
        if (!TextUtils.isEmpty(textCancel)) {
            cancelBtn.setText(textCancel);
        }
    }

    private void initDayPickerView() {
        dayLoopView.setDataList(dayList);
        dayLoopView.setInitPosition(dayPos);
    }

    private void initHourPickerView() {
        hourList.clear();
        hourList.addAll(getHourList(dayPos));
        // Clamping keeps the index, not the hour. Example: hourPos 20 on tomorrow, then today at
        // 14:30 gives 10 entries ("14时".."23时"), so hourPos becomes 9, which is "23时".
        if (hourPos >= hourList.size()) {
            hourPos = hourList.size() - 1;
        }
        hourLoopView.setDataList(hourList);
        hourLoopView.setInitPosition(hourPos);

    }


    private void initMinutePickerView() {
        minuteList.clear();
        minuteList.addAll(getMinuteList(dayPos, hourPos));
        // Example: minutePos 4 ("40分"), then the list is trimmed at minute 25 to
        // "30分","40分","50分", so minutePos becomes 2, which is "50分".
        if (minutePos >= minuteList.size()) {
            minutePos = minuteList.size() - 1;
        }
        minuteLoopView.setDataList(minuteList);
        minuteLoopView.setInitPosition(minutePos);

    }


    /**
     * 获取今天开始逐天的时间字符串(日月)
     *
     * @return
     */
    public List<String> getDayList() {

        Calendar date = Calendar.getInstance();
        date.setTime(dateCurrent);

        // The day wheel ends with 30 entries either way: with today it is 今天, 明天, 后天 plus 27, and
        // without today it is 明天, 后天 plus 28.
        int days = 28;
        if (isStartWithToday) {
            // 今天
            dayList.add("今天");
            dayListWithYear.add(AbStdDateUtils.getDayAfterNDay(date, "yyyy-MM-dd", 0));
            days--;
        }
        // 明天
        dayList.add("明天");
        dayList.add("后天");

        // One dayListWithYear entry is added for each dayList label, here and in the loop, so
        // equal indices refer to the same day.
        dayListWithYear.add(AbStdDateUtils.getDayAfterNDay(date, "yyyy-MM-dd", 1));
        dayListWithYear.add(AbStdDateUtils.getDayAfterNDay(date, "yyyy-MM-dd", 1));
        for (int i = 0; i < days; i++) {
            dayList.add(AbStdDateUtils.getDayAfterNDay(date, "MM月dd日", 1) + " " + AbStdDateUtils.getWeekDayCN(date));
            dayListWithYear.add(AbStdDateUtils.getDayAfterNDay(date, "yyyy-MM-dd", 0));
        }
        return dayList;
    }

    /**
     * 判断当前时间是否已过23:49
     *
     * @return
     */
    public void isStartWithToday() {
        Calendar date = Calendar.getInstance();
        date.setTime(dateCurrent);
        int hour = date.get(Calendar.HOUR_OF_DAY);//小时
        int minute = date.get(Calendar.MINUTE);

        // At 23:55 the list starts from tomorrow, while 23:49 keeps today. The method only ever
        // clears the flag and never sets it back to true.
        if (hour == 23 && minute > 49) {
            /**
             * 如果时间超过了23:49分,则去掉当天，默认从明天开始计算
             */
            isStartWithToday = false;
        }
    }

    /**
     * 获取24小时
     *
     * @param dapPos
     * @return
     */
    public List<String> getHourList(int dapPos) {
        Calendar date = Calendar.getInstance();
        date.setTime(dateCurrent);

        List<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(i + "时");
        }
        // On today, position 0 is the current hour, or the next hour once it is past :49. Example:
        // at 14:52, hourIndex goes from 14 to 15, leaving "15时".."23时", which is 9 entries.
        if (isStartWithToday && dapPos == 0) {
            String hour = date.get(Calendar.HOUR_OF_DAY) + "时";
            int minute = date.get(Calendar.MINUTE);
            int hourIndex = hourList.indexOf(hour);
            hourIndex = minute > 49 ? hourIndex + 1 : hourIndex; // 如果已过49分，则去掉当前小时
            hourList = hourList.subList(hourIndex, hourList.size());
        }
        return hourList;
    }

    /**
     * 获取一个小时内的6个10分钟
     *
     * @param hourPos 小时选择项的下标
     * @return
     */
    public List<String> getMinuteList(int dapPos, int hourPos) {
        List<String> minuteList = new ArrayList<>();
        minuteList.add("00分");
        minuteList.add("10分");
        minuteList.add("20分");
        minuteList.add("30分");
        minuteList.add("40分");
        minuteList.add("50分");
        // This only applies to the first hour of today. It keeps the slots after the current
        // minute; for example, minute 25 keeps "30分" onward. Minute 50 or more falls through to
        // the full list, because getHourList already dropped that hour, so position 0 is the next
        // hour.
        if (isStartWithToday && dapPos == 0 && hourPos == 0) {
            Calendar date = Calendar.getInstance();
            date.setTime(dateCurrent);
            int minute = date.get(Calendar.MINUTE);
            if (minute < 10) {
                return minuteList.subList(1, minuteList.size());
            } else if (minute < 20) {
                return minuteList.subList(2, minuteList.size());
            } else if (minute < 30) {
                return minuteList.subList(3, minuteList.size());
            } else if (minute < 40) {
                return minuteList.subList(4, minuteList.size());
            } else if (minute < 50) {
                return minuteList.subList(5, minuteList.size());
            }
        }
        return minuteList;
    }


    /**
     * 获取年月日 如 2016-10-21
     *
     * @param dayPos
     * @return
     */
    public String getDayWithYear(int dayPos) {
        return dayListWithYear.get(dayPos);
    }

    /**
     * 设置指定的时间,前提时要比当前时间大的
     *
     * @param selectedTime 指定的时间
     */
    public void setSelectedTime(String selectedTime) {

        // The flag must be settled before getDayList, which decides from it whether to add 今天.
        isStartWithToday();
        getDayList();
        if (!TextUtils.isEmpty(selectedTime)) {
            // 说明需设置指定的时间
            try {
                // Only times later than dateCurrent are applied; otherwise, or on a
                // ParseException, the positions stay at 0.
                if (AbStdDateUtils.getDateToLong(dateCurrent) < AbStdDateUtils.getDateToLong(AbStdDateUtils.getDate(selectedTime))) {
                    int resultDayPos = dayListWithYear.indexOf(AbStdDateUtils.getTimeFormat(selectedTime, "yyyy-MM-dd"));
                    if (resultDayPos > -1) {
                        // Entries added here to hourList and minuteList are cleared and refilled
                        // by initHourPickerView and initMinutePickerView during initView; only the
                        // found indices carry over.
                        hourList.addAll(getHourList(resultDayPos));
                        // parseInt drops the leading zero so "09" becomes "9时", matching the
                        // labels built by getHourList.
                        int resultHourPos = hourList.indexOf(Integer.parseInt(AbStdDateUtils.getTimeFormat(selectedTime, "HH")) + "时");
                        if (resultHourPos > -1) {
                            minuteList.addAll(getMinuteList(resultDayPos, resultHourPos));
                            // Only minutes that are multiples of ten match a label; "09:35" looks
                            // for "35分", finds nothing, and no position changes.
                            int resultMinutePos = minuteList.indexOf(AbStdDateUtils.getTimeFormat(selectedTime, "mm") + "分");
                            if (resultMinutePos > -1) {
                                // All three positions are assigned together, only after day, hour
                                // and minute were all found.
                                dayPos = resultDayPos;
                                hourPos = resultHourPos;
                                minutePos = resultMinutePos;
                            }
                        }
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Returns the picker container, not the inflated root contentView.
     */
    public View getView() {
        return pickerContainerV;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Tapping the root view or Cancel dismisses without calling the listener.
        if (v == contentView || v == cancelBtn) {
            dismiss();
        } else if (v == confirmBtn) {
            if (mListener != null) {
                //2016 11 07
                String[] ymds = getDayWithYear(dayPos).split("-");
                //17
                String hour = hourList.get(hourPos).replace("时", "");
                //20
                String minute = minuteList.get(minutePos).replace("分", "");
                StringBuffer sb = new StringBuffer();
                sb.append(getDayWithYear(dayPos) + " ");
                // Only the hour is zero-padded, since minute labels already have two digits.
                // Example: "2016-11-07", "9时" and "20分" produce "2016-11-07 09:20:00".
                sb.append(Integer.parseInt(hour) < 10 ? ("0" + hour) : hour);
                sb.append(":");
                sb.append(minute + ":00");
                // Year, month and day come from splitting the yyyy-MM-dd text on "-", and the
                // separate hour argument is left unpadded, for example "9".
                mListener.onDatePickCompleted(ymds[0], ymds[1], ymds[2], hour, minute, sb.toString());
            }
            // The popup is dismissed after confirm whether or not a listener was set.
            dismiss();
        }
    }

    /**
     * Transform String with format "yyyy-MM-dd" to long with unit "ms"
     *
     * @param stringDate "yyyy-MM-dd" format
     * @return millisecond
     */
    public static long getLongFromyyyyMMdd(String stringDate) {
        //Default time format is "yyyy-MM-dd"
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeFormate, Locale.getDefault());
        Date date = null;
        try {
            date = simpleDateFormat.parse(stringDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns -1 when parsing fails. The pattern is the shared static timeFormate, which is
        // not necessarily yyyy-MM-dd.
        if (date != null) {
            return date.getTime();
        } else {
            return -1;
        }
    }

    public static String getStrDate() {
        SimpleDateFormat format = new SimpleDateFormat(timeFormate, Locale.CHINA);
        Date myDate = new Date();
        return format.format(myDate);
    }

    /**
     * Transform a number to a string of at least two digits, like 5 to "05"
     *
     * @param value value to transform
     * @return "0" prefixed if value below 10, else value's String format
     */
    public static String format2LenStr(int value) {
        // 5 gives "05" and 12 gives "12".
        return (value < 10) ? ("0" + value) : String.valueOf(value);
    }

    /**
     * Transform sp to px
     */
    public static int spToPx(Context context, int sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel: 15 sp at scaledDensity 1.5
        // gives 22.5 + 0.5, which is 23.
        return (int) (sp * scaledDensity + 0.5f);
    }

}
