/*
 * Each LoadDialog owns one NetWorkLoading and passes it the stored context and message on show.
 * dismiss and isShowing are forwarded to it, and hide is an alias for dismiss.
 */
package com.telnono.main.baseplatform.view;

import android.content.Context;

import com.dorvono.rxlibui.component.dialog.NetWorkLoading;

/**
 * 加载中提示框，显示与隐藏交给 NetWorkLoading。context 须为 Activity。
 */
public class LoadDialog {

    private final Context context;
    private final NetWorkLoading netWorkLoading = new NetWorkLoading();
    private String message;

    public LoadDialog(Context context) {
        this.context = context;
    }

    /**
     * 提示语，在第一次 show 之前设置
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void show() {
        // Passes the message as it is at each call.
        netWorkLoading.showDialog(context, message);
    }

    public void dismiss() {
        netWorkLoading.dismissDialog();
    }

    /**
     * 同 dismiss
     */
    public void hide() {
        dismiss();
    }

    public boolean isShowing() {
        return netWorkLoading.isDialogShowing();
    }
}
