package com.alvevan.loop.utils;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.pickview.timepick.DatePickerPopWin;
import com.alvevan.loop.bean.get.BrandCustomerLevel;

import java.util.Calendar;
import java.util.Date;

/**
 * Opens the wheel pickers of the customer forms and hands the choice back.
 */
public class AbPickerUtils {

    private static final int BUTTON_COLOR = Color.parseColor("#367BD6");

    /**
     * Opens the customer-level picker (总部 - region - city - 项目); the callback gets the level
     * picked.
     */
    public static void showCustomerLevelPicker(Activity activity, final DevelopPickCallback callback) {
        CustomerLevelPickerPopWin pickerPopWin = new CustomerLevelPickerPopWin.Builder(activity,
                new CustomerLevelPickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(String address, BrandCustomerLevel customerLevel) {
                        if (callback != null) {
                            callback.doWork(customerLevel);
                        }
                    }
                }).textConfirm("确定").textCancel("取消")
                .btnTextSize(16).viewTextSize(16)
                .colorCancel(BUTTON_COLOR).colorConfirm(BUTTON_COLOR)
                .build();
        pickerPopWin.showPop(activity);
    }

    /**
     * Opens a year-month-day picker (up to today) on the date the text view shows, or on today; the
     * date picked is written into the text view as yyyy-MM-dd and the callback gets the view.
     */
    public static void showYearMonthDayPicker(Activity activity, final TextView textView, final PickCallback callback) {
        String currentTime = textView.getText() == null ? "" : textView.getText().toString().trim();
        if (TextUtils.isEmpty(currentTime)) {
            currentTime = AbDateUtil.getCurrentDate("yyyy-MM-dd");
        }
        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(activity,
                new DatePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                        textView.setText(dateDesc);
                        if (callback != null) {
                            callback.doWork(textView);
                        }
                    }
                }).textConfirm("确定").textCancel("取消")
                .btnTextSize(16).viewTextSize(25)
                .colorCancel(BUTTON_COLOR).colorConfirm(BUTTON_COLOR)
                .minYear(Calendar.getInstance().get(Calendar.YEAR) - 100)
                .maxDate(new Date())
                .dateChose(currentTime)
                .showDayMonthYear(true).timeFormate("yyyy-MM-dd").build();
        pickerPopWin.showPop(activity);
    }

    public interface DevelopPickCallback {
        void doWork(BrandCustomerLevel brandCustomerLevel);
    }

    public interface PickCallback {
        void doWork(TextView textView);
    }
}
