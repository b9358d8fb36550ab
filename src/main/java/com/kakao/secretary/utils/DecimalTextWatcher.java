/*
 * Keeps an EditText's text a well-formed decimal by rewriting it inside onTextChanged. Fraction
 * digits are cut to digit places, a lone dot becomes "0.", and a leading zero must be followed by
 * a dot. When max is set, a value above it reverts to the last accepted text held in pre.
 */
package com.kakao.secretary.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class DecimalTextWatcher implements TextWatcher {
    private EditText editText;
    private int digit;
    /**
     * -1 means no upper bound, and the max check below runs only for any other value.
     */
    private double max=-1;
    private String pre;
    public DecimalTextWatcher(EditText editText, int digit){
        this.editText=editText;
        this.digit=digit;
    }
    public DecimalTextWatcher(EditText editText, int digit,double max){
        this.editText=editText;
        this.digit=digit;
        this.max=max;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) {
            // Example with digit 2: "3.456" has three characters after the dot, so it is cut to
            // "3.45" and the cursor moves to the end.
            if (s.length() - 1 - s.toString().indexOf(".") > digit) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + digit+1);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        // substring(0) is the whole trimmed string, so typing just "." becomes "0." with the
        // cursor after it.
        if (s.toString().trim().substring(0).equals(".")) {
            s="0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            // "05" is reset to "0" while "0.5" passes; the return skips the max check and leaves
            // pre unchanged.
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }
        if(max!=-1){
            // Reads the field rather than s, so it sees any rewrite above; empty text counts as
            // equal to max and passes. With max 100, typing "1000" restores pre, such as "100".
            String dealPrice=editText.getText().toString();
            double price=max;
            if(!TextUtils.isEmpty(dealPrice)){
                 price = Double.valueOf(dealPrice);
            }
            if(max<price){
                editText.setText(pre);
                editText.setSelection(pre.length());
            }
        }
        // pre is the last text that passed every check and serves as the rollback value.
        pre=editText.getText().toString();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
