/*
 * Rewrites the EditText content after each edit so that at most decimalDigits digits follow the
 * first dot.
 */
package com.telnono.main.baseplatform.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 数字输入限制小数位数：超出 decimalDigits 位的小数被截掉，以 "." 开头时补成 "0."
 */
public class DataDealTextWatcher implements TextWatcher {

    private final EditText editText;
    private final int decimalDigits;

    public DataDealTextWatcher(EditText editText, int decimalDigits) {
        this.editText = editText;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String fixed = text;
        // ".5" becomes "0.5". The zero is added before the dot is located, so the dot lands at
        // index 1.
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        int dot = fixed.indexOf('.');
        if (dot >= 0) {
            // Zero or negative digits drop the dot and everything after it, so "3.7" becomes "3".
            if (decimalDigits <= 0) {
                fixed = fixed.substring(0, dot);
            } else if (fixed.length() - dot - 1 > decimalDigits) {
                // With 2 digits, "12.345" has its dot at 2 and three digits after it, so it is cut
                // at index 5 to "12.34".
                fixed = fixed.substring(0, dot + decimalDigits + 1);
            }
        }
        if (!fixed.equals(text)) {
            // The watcher is detached while replacing, because replace fires text watchers again
            // and would re-enter afterTextChanged.
            editText.removeTextChangedListener(this);
            s.replace(0, s.length(), fixed);
            editText.addTextChangedListener(this);
        }
    }
}
