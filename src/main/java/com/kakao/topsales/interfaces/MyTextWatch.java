/*
 * TextWatcher for one TextView that reports every change to a ViewDataChange listener and, for
 * decimal number inputs, trims digits after the dot that go beyond a limit kept per view.
 */
package com.kakao.topsales.interfaces;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.TextView;

import com.kakao.topsales.R;

/**
 * 功能：控制文本输入
 */
public class MyTextWatch implements TextWatcher {
    private TextView tv;
    private ViewDataChange viewDataChange;

    public MyTextWatch(TextView tv, ViewDataChange viewDataChange) {
        this.tv = tv;
        this.viewDataChange = viewDataChange;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs before the trim in afterTextChanged, so the listener sees the untrimmed text first
        // and sees it again once the deletion triggers the watcher anew.
        edtDataChange(tv, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        String temp = s.toString();

        // 小数位数，默认 2 位
        int posDot = temp.indexOf(".");
        // The limit comes from the tag R.id.demical_unit; a missing tag or one that is not an
        // Integer leaves it at 2.
        int demical = 2;
        try {
            if (tv.getTag(R.id.demical_unit) != null)
                demical = (int) tv.getTag(R.id.demical_unit);
        } catch (Exception e) {
            demical = 2;
        }

        // 小数位超出时删除多余的字符
        if (posDot > 0
                && tv.getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {

            // Removes one extra digit per pass, e.g. limit 2 and "12.345": the dot is at 2 and
            // there are 3 decimals, so delete(5,6) gives "12.34".
            if (temp.length() - posDot - 1 > demical) {
                s.delete(posDot + demical + 1, posDot + demical + 2);
            }
        }
    }

    public void edtDataChange(TextView view, String value) {
        if (viewDataChange != null)
            viewDataChange.viewChange(view, value);
    }
}
