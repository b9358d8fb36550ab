/*
 * Shows a date-range filter panel with start and end date labels, an area that hosts a
 * DatePickerView, and Clear and Sure buttons. Tapping a label makes it the focused one, fills it
 * with today if it was unset, and puts a fresh picker in the area whose callback writes each
 * picked date into whichever label currentFocusView points at. Clear and Sure, and a tap on the
 * container, all end in hideView, which parses the two label texts back into Dates and passes them
 * to the Callback. setBtnStatus dims and disables the buttons according to which of startDate and
 * endDate are set.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.alvevan.loop.R;

import java.util.Date;

public class DateFilterView extends BaseFilterView implements View.OnClickListener {

    private RelativeLayout rlDatePickerView;
    private TextView tvStartDate, tvEndDate, tvClear, tvSure;
    /**
     * Holds the label that the picker callback writes to; it is compared by identity when a date
     * arrives, so it must be set before the picker is shown.
     */
    private TextView currentFocusView;
    /**
     * Null means the side is unset; setBtnStatus reads these fields, not the label texts.
     */
    private Date startDate, endDate;
    private DateFilterView.Callback callback;
    private DatePickerView datePickerView;

    public DateFilterView(Context context) {
        super(context);
    }

    public DateFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getContentLayout() {
        return R.layout.date_filter_layout;
    }

    @Override
    public void onContanierClick() {
        hideView(false);
    }

    @Override
    public void initWidget(View contanierView) {
        // Binds the views from the inflated content layout; setBtnStatus runs last so Clear and
        // Sure start dimmed while no date is set.
        rlDatePickerView = (RelativeLayout) contanierView.findViewById(R.id.rlDatePickerView);
        tvStartDate = (TextView) contanierView.findViewById(R.id.tvStartDate);
        tvEndDate = (TextView) contanierView.findViewById(R.id.tvEndDate);
        tvClear = (TextView) contanierView.findViewById(R.id.tvClear);
        tvSure = (TextView) contanierView.findViewById(R.id.tvSure);
        tvStartDate.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        setBtnStatus();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v.getId() == R.id.tvStartDate) {
            currentFocusView = tvStartDate;
            // Seeding today gives the label text to show and gives setCurrentDate below a date to
            // open on.
            if (startDate == null) {
                startDate = new Date();
                tvStartDate.setText(AbDateUtil.getStringByFormat(startDate, "yyyy年MM月dd日"));
            }
            // The old picker is removed first so only one picker occupies the area at a time.
            rlDatePickerView.removeAllViews();
            datePickerView = new DatePickerView(getContext());
            datePickerView.setCallback(new DatePickerView.Callback() {
                @Override
                public void selectDate(Date date, String dateStr) {
                    // The callback checks currentFocusView when it fires rather than having a
                    // fixed target, so the same body serves both labels.
                    if (currentFocusView == tvStartDate) {
                        startDate = date;
                        tvStartDate.setText(dateStr);
                    } else {
                        endDate = date;
                        tvEndDate.setText(dateStr);
                    }
                }
            });
            datePickerView.setVisibility(VISIBLE);
            datePickerView.setCurrentDate(startDate);
            rlDatePickerView.addView(datePickerView);
            tvStartDate.setTextColor(getResources().getColor(R.color.cl_5291de));
            tvEndDate.setTextColor(getResources().getColor(R.color.cl_333333));
            // Re-evaluated because startDate may have just been seeded; once both labels have been
            // tapped, both dates are non-null and Sure becomes enabled.
            setBtnStatus();
        } else if (v.getId() == R.id.tvEndDate) {
            currentFocusView = tvEndDate;
            if (endDate == null) {
                endDate = new Date();
                tvEndDate.setText(AbDateUtil.getStringByFormat(endDate, "yyyy年MM月dd日"));
            }
            rlDatePickerView.removeAllViews();
            datePickerView = new DatePickerView(getContext());
            datePickerView.setCallback(new DatePickerView.Callback() {
                @Override
                public void selectDate(Date date, String dateStr) {
                    if (currentFocusView == tvStartDate) {
                        startDate = date;
                        tvStartDate.setText(dateStr);
                    } else {
                        endDate = date;
                        tvEndDate.setText(dateStr);
                    }
                }
            });
            rlDatePickerView.addView(datePickerView);
            datePickerView.setVisibility(VISIBLE);
            datePickerView.setCurrentDate(endDate);
            tvEndDate.setTextColor(getResources().getColor(R.color.cl_5291de));
            tvStartDate.setTextColor(getResources().getColor(R.color.cl_333333));
            setBtnStatus();
        } else if (v.getId() == R.id.tvClear) {
            // Both fields and both labels are emptied, and then hideView reports with hasSelect
            // true.
            startDate = null;
            endDate = null;
            tvStartDate.setText("");
            tvEndDate.setText("");
            setBtnStatus();
            hideView(true);
        } else if (v.getId() == R.id.tvSure) {
            // Compares the parsed label texts rather than the fields, at day precision; only a
            // start strictly later than the end is rejected, so the same day on both labels
            // passes.
            if(AbDateUtil.getDateByFormat(tvStartDate.getText().toString(), "yyyy年MM月dd日").getTime() > AbDateUtil.getDateByFormat(tvEndDate.getText().toString(), "yyyy年MM月dd日").getTime()){
                ToastUtils.showMessage(getContext(),"开始时间不能大于结束时间");
                return;
            }
            // Both labels go back to cl_333333 so that no label looks focused the next time the
            // panel opens.
            tvStartDate.setTextColor(getResources().getColor(R.color.cl_333333));
            tvEndDate.setTextColor(getResources().getColor(R.color.cl_333333));
            hideView(true);
            rlDatePickerView.removeAllViews();
        }
    }

    /**
     * Each field is assigned even when the argument is null, but a label's text is only replaced
     * for a non-null date, so a null leaves that label's earlier text in place.
     */
    public void setFilterDate(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        if (startDate != null) {
            tvStartDate.setText(AbDateUtil.getStringByFormat(startDate, "yyyy年MM月dd日"));
        }
        if (endDate != null) {
            tvEndDate.setText(AbDateUtil.getStringByFormat(endDate, "yyyy年MM月dd日"));
        }
    }

    /**
     * The Callback gets whatever the labels show, reparsed with the same pattern they were
     * formatted with, rather than the startDate and endDate fields; the picker is then removed in
     * every case.
     */
    private void hideView(boolean hasSelect) {
        if (callback != null) {
            callback.onHideView(AbDateUtil.getDateByFormat(tvStartDate.getText().toString(), "yyyy年MM月dd日"), AbDateUtil.getDateByFormat(tvEndDate.getText().toString(), "yyyy年MM月dd日"), hasSelect);
        }
        rlDatePickerView.removeAllViews();
    }

    /**
     * Clear needs at least one date set, and Sure needs both.
     */
    private void setBtnStatus() {
        if (startDate == null && endDate == null) {
            tvClear.setAlpha(0.5f);
            tvClear.setClickable(false);
        } else {
            tvClear.setAlpha(1f);
            tvClear.setClickable(true);
        }
        if (startDate == null || endDate == null) {
            tvSure.setAlpha(0.5f);
            tvSure.setClickable(false);
        } else {
            tvSure.setAlpha(1f);
            tvSure.setClickable(true);
        }
    }

    public void setCallback(DateFilterView.Callback callback) {
        this.callback = callback;
    }

    /**
     * hasSelectValue is true when the panel closes through Clear or Sure, and false when it closes
     * through a container tap.
     */
    public interface Callback {
        void onHideView(Date startDate, Date endDate, boolean hasSelectValue);
    }
}
