/*
 * Builds bottom selection dialogs from two shared layouts. Each one is shown at once, reported to
 * the GrowingIO agent, and then given its custom content, and each is returned so the caller can
 * dismiss it. The copy dialog writes text to the clipboard. The one-line dialog wires a single
 * caller action. The two remark dialogs open ActivityEditAlias for a result, pre-filling the alias
 * or, when it is missing, the broker's name.
 */
package com.kakao.club.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityEditAlias;
import com.kakao.club.vo.broker.BrokerInfo;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ToastUtils;

public class DialogUtil {
    /**
     * 复制/举报/取消 的选择对话框
     */
    public static Dialog createCopyDialog(final Context context, final String StrCopy, View.OnClickListener onClickListener) {

        // The mydialog layout is shared by several dialogs; rows a given dialog does not use are
        // hidden below.
        RelativeLayout contentView = (RelativeLayout) LayoutInflater
                .from(context).inflate(R.layout.mydialog, null);

        final Dialog dialog = new AlertDialog.Builder(context, R.style.selectorDialog).create();
        // Content is set only after show(), because AlertDialog installs its own layout on first
        // show and would otherwise replace this view.
        dialog.show();
        VdsAgent.showDialog(dialog);
        dialog.getWindow().setContentView(contentView);

        contentView.findViewById(R.id.lvDelete).setVisibility(View.GONE);
        contentView.findViewById(R.id.lvReport).setVisibility(View.GONE);

        //复制
        contentView.findViewById(R.id.tvCopy).setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Uses the older text-based ClipboardManager.setText, which is why the deprecation
                // warning is suppressed. The dialog closes after the toast.
                ClipboardManager cmb = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(StrCopy);
                ToastUtils.showMessage(context, "已复制");
                dialog.dismiss();
            }
        });

        //举报
        contentView.findViewById(R.id.tvReport).setOnClickListener(onClickListener);

        //取消
        contentView.findViewById(R.id.lv).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        return dialog;
    }


    public static Dialog createOneLineDialog(final Context context, String strName, View.OnClickListener onClickListener) {

        RelativeLayout contentView = (RelativeLayout) LayoutInflater
                .from(context).inflate(R.layout.mydialog, null);

        final Dialog dialog = new AlertDialog.Builder(context, R.style.selectorDialog).create();
        dialog.show();
        VdsAgent.showDialog(dialog);
        // Dialog.setContentView hands the view to the window, the same effect as the getWindow()
        // calls in the other builders.
        dialog.setContentView(contentView);

        contentView.findViewById(R.id.lvDelete).setVisibility(View.GONE);
        contentView.findViewById(R.id.tvReport).setVisibility(View.GONE);

        //按钮
        TextView tvCopy = (TextView) contentView.findViewById(R.id.tvCopy);
        // The copy row is repurposed as the single action, labelled with strName and driven by the
        // caller's listener, which must dismiss the dialog itself.
        tvCopy.setText(strName);
        tvCopy.setOnClickListener(onClickListener);

        //取消
        contentView.findViewById(R.id.lv).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        return dialog;
    }


    /**
     * The context must be an Activity, since the click handler casts it to start ActivityEditAlias
     * for a result; any other context throws ClassCastException.
     */
    public static Dialog updateRemarkDialog(final Context context, final BrokerInfo data, final int position) {

        RelativeLayout contentView = (RelativeLayout) LayoutInflater
                .from(context).inflate(R.layout.update_remark_dialog, null);

        final Dialog dialog = new AlertDialog.Builder(context, R.style.selectorDialog).create();
        dialog.show();
        VdsAgent.showDialog(dialog);
        dialog.getWindow().setContentView(contentView);

        //取消
        contentView.findViewById(R.id.lv).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });

        contentView.findViewById(R.id.tvUpdateRemark).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context, ActivityEditAlias.class);
                intent.putExtra("position", position);
                intent.putExtra("targetBrokerId", data.getBrokerId());
                // Pre-fills the edit screen with the alias when StringUtil reports one, otherwise
                // with the broker's real name.
                if (StringUtil.isNull(data.getAliasName())) {
                    intent.putExtra("targetBrokerName", data.getName());
                } else {
                    intent.putExtra("targetBrokerName", data.getAliasName());
                }
                // Request code 1 is what the calling activity receives back along with the result
                // of the edit, and position travels as an extra.
                ActivityManagerUtils.getManager().goFoResult((Activity) context, intent, 1);
                dialog.dismiss();
            }
        });
        return dialog;
    }


    /**
     * Takes the broker fields directly instead of a BrokerInfo. The flow, request code and
     * Activity requirement are the same as the other overload.
     */
    public static Dialog updateRemarkDialog(final Context context, final String id, final String name, final String aliasName, final int position) {

        RelativeLayout contentView = (RelativeLayout) LayoutInflater
                .from(context).inflate(R.layout.update_remark_dialog, null);

        final Dialog dialog = new AlertDialog.Builder(context, R.style.selectorDialog).create();
        dialog.show();
        VdsAgent.showDialog(dialog);
        dialog.getWindow().setContentView(contentView);

        //取消
        contentView.findViewById(R.id.lv).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });

        contentView.findViewById(R.id.tvUpdateRemark).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context, ActivityEditAlias.class);
                intent.putExtra("position", position);
                intent.putExtra("targetBrokerId", id);
                if (StringUtil.isNull(aliasName)) {
                    intent.putExtra("targetBrokerName", name);
                } else {
                    intent.putExtra("targetBrokerName", aliasName);
                }
                ActivityManagerUtils.getManager().goFoResult((Activity) context, intent, 1);
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
