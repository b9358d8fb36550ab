/*
 * Form field holding a single date. Tapping the date text opens a year-month-day picker seeded
 * with the current text, and the picked date description replaces that text. getValue returns the
 * displayed text as-is, so an empty text counts as unfilled in a required check. showRedTitle
 * marks the title red, and a completed pick restores the normal colour.
 */
package com.alvevan.loop.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.utils.PickUtils;
import com.dorvono.rxlibui.component.pickview.timepick.DatePickerPopWin;
import com.alvevan.loop.R;
import com.alvevan.loop.widget.projectmanagement.INoteFormView;

public class NoteChoiceDateView extends LinearLayout implements INoteFormView {

    private String title;
    private TextView tvTitle;
    private TextView tvDate;
    private boolean isShowRed;
    public NoteChoiceDateView(Context context) {
        this(context, null);
    }

    public NoteChoiceDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.note_choice_date_view, this);
        tvTitle = findViewById(R.id.tvTitle);
        tvDate = findViewById(R.id.tvDate);
        tvDate.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String currentTime = tvDate.getText().toString();
                // The current text is passed to the picker as its starting value. The cast
                // requires the view's context to be an Activity, or a tap throws
                // ClassCastException.
                PickUtils.showYearMonthDayPicker((Activity)getContext(), currentTime, 0,0,new DatePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                        // The picker's dateDesc string is stored verbatim rather than the year,
                        // month and day ints, so getValue returns the picker's own formatting.
                        tvDate.setText(dateDesc);
                        tvTitle.setTextColor(getResources().getColor(R.color.cl_333333));
                    }
                });
            }
        });
    }
    @Override
    public String getValue() {
        return tvDate.getText().toString();
    }

    @Override
    public void showRedTitle() {
        isShowRed = true;
        tvTitle.setTextColor(getResources().getColor(R.color.sys_red));
    }

    /**
     * Sets the text directly, without the picker and without resetting a red title.
     */
    public void setDate(String date){
        tvDate.setText(date);
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
