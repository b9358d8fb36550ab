/*
 * Builds and shows alert dialogs through the CustomDialog builder, reporting each handled click
 * and each shown dialog to the GrowingIO VdsAgent hooks. Two helpers show a centered notice titled
 * 提示 with a single button that only dismisses. The third shows a message with cancel and confirm
 * buttons and hands confirm to the caller.
 */
package com.kakao.topsales.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telnono.main.baseplatform.view.CustomDialog;

/**
 * Dialog工具类
 */

public class DialogUtils {

    //创建客户不属于当前楼盘的提示
    public static void createDialog(Context context, String str) {
        CustomDialog.Builder builder = new CustomDialog.Builder(
                context);
        builder.setTitle("提示");
        builder.setGravity(Gravity.CENTER);
        // The given name is inserted into a fixed sentence that asks the user to switch to that
        // project to view the customer.
        builder.setMessage("客户不属于当前楼盘，请切换到"+  str + "进行查看");
        builder.setPositiveButton("知道了",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(
                            DialogInterface dialogInterface, int i) {
                        // The click is reported to VdsAgent before the dialog is dismissed.
                        VdsAgent.onClick(this, dialogInterface, i);
                        dialogInterface.dismiss();
                    }
                });
        CustomDialog customDialog = builder.showMessagerDialog();
        customDialog.show();
        // The dialog is passed to VdsAgent after show(), so the hook receives a dialog that is
        // already displayed.
        VdsAgent.showDialog((Dialog) customDialog);
    }

    //创建扫描失败的提示
    public static void createScanFailDialog(Context context, String str) {
        CustomDialog.Builder builder = new CustomDialog.Builder(
                context);
        builder.setTitle("提示");
        builder.setGravity(Gravity.CENTER);
        // Unlike createDialog, the text is shown unchanged, so the caller supplies the whole
        // message.
        builder.setMessage(str);
        builder.setPositiveButton("知道了",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(
                            DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                        dialogInterface.dismiss();
                    }
                });
        CustomDialog customDialog = builder.showMessagerDialog();
        customDialog.show();
        VdsAgent.showDialog((Dialog) customDialog);
    }

    /**
     * 创建dialog（取消和确定按钮）
     */
    public static void createCancelAndConfirmDialog(Context context, String str, DialogInterface.OnClickListener onClickListener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(
                context);
        // An empty title is set, and unlike the two notices no gravity is set here.
        builder.setTitle("");
        builder.setMessage(str);
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(
                            DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                        dialogInterface.dismiss();
                    }
                }).setPositiveButton("确定",
                onClickListener);
        CustomDialog customDialog = builder
                .createTransferDialog();

        customDialog.show();
        VdsAgent.showDialog((Dialog) customDialog);
    }
}
