/*
 * Shows or dismisses a message dialog, and can also be run as an Action0 callback.
 */
package com.dorvono.rxlibui.support.inter;

import android.content.Context;

import rx.functions.Action0;

public interface HttpDialogInterface extends Action0 {
    void dismissDialog();
    void showDialog(String msg, Context context);
}
