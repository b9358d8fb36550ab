/*
 * Wraps a DefaultDialog that shows a phone number with cancel and call buttons; the call button
 * starts a phone call to that number.
 */
package com.kakao.secretary.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.secretary.R;
import com.dorvono.rxlibui.component.dialog.DefaultDialog;

public class ContactCustomerDialog {

    private DefaultDialog defaultDialog;
    public ContactCustomerDialog(final Context context, final String number){
        defaultDialog = new DefaultDialog(context, R.style.general_dialog, new DefaultDialog.DialogClickListener() {
            @Override
            public void onClick(DefaultDialog dialog, View v) {
                // Only the OK button places the call. ACTION_CALL dials directly rather than
                // opening the dialer and needs the CALL_PHONE permission. Any button then
                // dismisses the dialog.
                if(v.getId() == com.telnono.main.baseplatform.R.id.dialog_button_ok){
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ number));
                    context.startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        defaultDialog.setText(number);
        defaultDialog.setCancelText("取消");
        defaultDialog.setComfirmText("呼叫");
    }

    public void show(){
        if(defaultDialog !=null){
            defaultDialog.show();
            VdsAgent.showDialog((Dialog) defaultDialog);
        }
    }
}
