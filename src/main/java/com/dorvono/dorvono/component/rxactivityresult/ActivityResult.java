/*
 * Immutable value holding the request code, result code and returned Intent of one activity
 * result.
 */
package com.dorvono.dorvono.component.rxactivityresult;

import android.app.Activity;
import android.content.Intent;

/**
 * startActivityForResult 的结果。
 */
public class ActivityResult {

    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    /**
     * True only for RESULT_OK; cancellations and custom codes give false, and the data Intent may
     * be null in either case.
     */
    public boolean isOk() {
        return resultCode == Activity.RESULT_OK;
    }
}
