/*
 * Configures the shared TimePickerPopWin through its Builder and turns its string callback into a
 * Date callback. The chosen text comes back as dataTime and is parsed to a Date, and only a
 * successful parse reaches the caller's listener.
 */
package com.kakao.secretary.utils;

import android.content.Context;

import com.kakao.secretary.R;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.rxlibui.component.pickview.timepick.TimePickerPopWin;

import java.util.Date;

/**
 * 预约时间选择器（日期、时、分，从现在起的 30 天内，分钟以 10 分为一档），选好后回传 Date。
 * date 为打开时选中的时间（为 null 或早于现在时从第一项开始）。
 */
public class BookDatePickPopWinLoop extends TimePickerPopWin {

    /**
     * Receives the parsed time; never called with null.
     */
    public interface OnPickCompletedListener {
        void onPickCompleted(Date date);
    }

    public BookDatePickPopWinLoop(Context context, Date date, final OnPickCompletedListener listener) {
        super(context, new Builder(context, new OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String year, String month, String day, String hour, String minute, String dataTime) {
                // dataTime must be in a form parseStringToDate can read; if it returns null, the
                // pick is silently dropped.
                Date picked = AbStdDateUtils.parseStringToDate(dataTime);
                if (listener != null && picked != null) {
                    listener.onPickCompleted(picked);
                }
            }
        }).textConfirm("确定").textCancel("取消")
                .btnTextSize(16).viewTextSize(16)
                .colorCancel(context.getResources().getColor(R.color.sys_blue))
                .colorConfirm(context.getResources().getColor(R.color.sys_blue))
                .dateCurrent(new Date())
                .dateChose(date == null ? null : AbStdDateUtils.getParseDateToStr(date)));
    }
}
