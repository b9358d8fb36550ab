/*
 * Static helpers that build and show a MaterialDialog with a message and one or two buttons. Each
 * button listener reports the click to VdsAgent and dismisses the dialog. Where a DialogCallback
 * is given and is not null, the listener then calls it with DialogCallback.ok or
 * DialogCallback.cancel. The variants differ in whether the texts are strings or resource ids,
 * whether there is a title, and whether touching outside closes the dialog.
 */
package com.common.support.utils;

import android.content.Context;
import android.view.View;

import androidx.annotation.StringRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;

/**
 * dialog的简单封装
 */
public class AbDialog {


    public static void showConfirmMdDialog(Context context, String message) {
        // Declared final so the anonymous click listener can dismiss the same dialog it belongs
        // to.
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        // Shows the default dialog title and a confirm button. Touching outside also closes it,
        // and nothing is reported back.
        mMaterialDialog.setTitle(R.string.default_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        mMaterialDialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .show();
    }

    /**
     * No title is set; both the message and the button label are string resource ids.
     */
    public static void showConfirmMdDialogNoTitle(Context context, @StringRes int messageRes, @StringRes int positiveButtonStringRes) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog
                .setMessage(messageRes)
                .setPositiveButton(positiveButtonStringRes, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        mMaterialDialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .show();
    }

    /**
     * Like the first variant but with a callback. Outside touch is turned off, so the dialog
     * cannot be closed that way without the callback being called.
     */
    public static void showConfirmMdDialog(Context context, String message, DialogCallback dialogCallback) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog.setTitle(R.string.default_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The dialog is dismissed before the callback runs. A null callback just
                        // closes the dialog.
                        mMaterialDialog.dismiss();
                        if (dialogCallback != null) {
                            dialogCallback.onclick(DialogCallback.ok);
                        }
                    }
                })
                .setCanceledOnTouchOutside(false)
                .show();
    }

    /**
     * The confirm button reports ok (1) and the cancel button reports cancel (2). Closing by an
     * outside touch calls neither, because only the button listeners call the callback.
     */
    public static void showConfirmAndCancelMdDialog(Context context, String message, DialogCallback dialogCallback) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog.setTitle(R.string.default_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        mMaterialDialog.dismiss();
                        if (dialogCallback != null) {
                            dialogCallback.onclick(DialogCallback.ok);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        mMaterialDialog.dismiss();
                        if (dialogCallback != null) {
                            dialogCallback.onclick(DialogCallback.cancel);
                        }
                    }
                })
                .setCanceledOnTouchOutside(true)
                .show();
    }

    /**
     * All texts here are string resource ids: the title, the message and both button labels.
     * Reporting is the same as in the string version, ok for positive and cancel for negative.
     */
    public static void showConfirmAndCancelMdDialog(Context context,
                                                    @StringRes int title,
                                                    @StringRes int message,
                                                    @StringRes int positive,
                                                    @StringRes int negative,
                                                    DialogCallback dialogCallback) {

        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog.setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        mMaterialDialog.dismiss();
                        if (dialogCallback != null) {
                            dialogCallback.onclick(DialogCallback.ok);
                        }
                    }
                })
                .setNegativeButton(negative, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        mMaterialDialog.dismiss();
                        if (dialogCallback != null) {
                            dialogCallback.onclick(DialogCallback.cancel);
                        }
                    }
                })
                .setCanceledOnTouchOutside(true)
                .show();
    }

    /**
     * Click outcome passed to onclick: ok is 1 for the positive button and cancel is 2 for the
     * negative one.
     */
    public interface DialogCallback {
        static final int ok = 1;
        static final int cancel = 2;

        void onclick(int id);
    }

}
