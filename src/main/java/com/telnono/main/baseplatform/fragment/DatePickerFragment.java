/*
 * Shows a date-picker dialog that starts on the stored date string, or on today when that string
 * is null or empty. Picks go to the listener given through setOnDateSetListener if there is one,
 * otherwise to this fragment's onDateSet, which only logs them. Both setDate and the listener must
 * be set before the dialog is created.
 */
package com.telnono.main.baseplatform.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;
import android.widget.DatePicker;

import com.telnono.main.baseplatform.util.StdTimeUtils;
import com.telnono.main.baseplatform.util.StringUtil;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public DatePickerDialog.OnDateSetListener onDateSetListener = null;


    public Dialog onCreateDialog(Bundle bundle) {
        Calendar c = null;
        if (StringUtil.isNullOrEmpty(date)) {
            c = Calendar.getInstance();
        } else {
            // A non-empty date is parsed and turned into a Calendar by StdTimeUtils, which sets
            // the format it accepts.
            c = StdTimeUtils.getCalendar(StdTimeUtils.parseStringToDate(date));
        }

        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, which is also what DatePickerDialog expects, so the
        // value is passed on unchanged.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);

        if (onDateSetListener != null) {
            return new DatePickerDialog(getActivity(), 3,onDateSetListener, year, month, day);
        }
        return new DatePickerDialog(getActivity(), 3,this, year, month, day);

    }

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        Log.d("OnDateSet", "select year:" + year + ";month:" + month + ";day:" + day);
    }
}
