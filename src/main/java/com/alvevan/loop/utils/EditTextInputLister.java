/*
 * An input filter that on each edit sends the EditText's current text to the callback and then
 * calls onSuccess. Returning null accepts the edit as typed. filter runs before the change is
 * applied, so the text sent is the content before this edit.
 */
package com.alvevan.loop.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.utils.AbLazyLogger;

public class EditTextInputLister implements InputFilter {

    private ACallBack mCallBack;

    private EditText editText;

    public EditTextInputLister(ACallBack callBack,EditText editText) {
        mCallBack = callBack;
        this.editText=editText;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        AbLazyLogger.d("EditTextInputLister: %s, %s", source, dest);
        if (mCallBack != null) {
            if(editText!=null){
                mCallBack.setData(editText.getText().toString());
                mCallBack.onSuccess();
            }
        }
        return null;
    }
}
