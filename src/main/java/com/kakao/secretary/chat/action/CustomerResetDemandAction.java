/*
 * Chat action that asks for confirmation in a DefaultDialog and, if the user confirms, calls
 * SecretaryDataSource.resetPreDialogue for the chat partner's customer id. The user record is read
 * when OK is tapped, not when the dialog opens. A toast appears only when the call returns false;
 * a true result shows nothing.
 */
package com.kakao.secretary.chat.action;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.secretary.R;
import com.kakao.secretary.repository.SecretaryDataSource;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.dorvono.rxlibui.component.dialog.DefaultDialog;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.obratro.im.TIUserInfoHelper;
import com.obratro.im.model.TIUser;
import com.obratro.uikit.session.actions.BaseAction;

public class CustomerResetDemandAction extends BaseAction {


    public CustomerResetDemandAction() {
        super(R.drawable.chat_icon_reset, R.string.reset_demand);
    }

    @Override
    public void onClick() {
        DefaultDialog defaultDialog = new DefaultDialog(getActivity(), R.style.general_dialog, new DefaultDialog.DialogClickListener() {
            @Override
            public void onClick(DefaultDialog dialog, View view) {
                // Only the OK button triggers the reset. Any other button skips it and goes
                // straight to dismiss.
                if (view.getId() == R.id.dialog_button_ok) {
                    TIUser tiUser = TIUserInfoHelper.getTiUser(getAccount());
                    if (tiUser != null && !TextUtils.isEmpty(tiUser.getKid())) {
                        // Here the kid is parsed with Long.parseLong, so it must be a decimal
                        // integer string. The subscriber is given a null context.
                        SecretaryDataSource.getInstance()
                                .resetPreDialogue(Long.parseLong(tiUser.getKid()))
                                .subscribe(new ResponseSubscriber<Boolean>(null) {
                                    @Override
                                    public void onNext(Boolean resetSuccess) {
                                        if (!resetSuccess) {
                                            ToastUtils.showMessage(getActivity(), "重置异常");
                                        }
                                    }
                                });
                    }
                }
                dialog.dismiss();
            }
        });
        defaultDialog.setText("确认给客户发送需求预置话术？");
        defaultDialog.setCancelText("取消");
        defaultDialog.setComfirmText("确定");
        defaultDialog.show();
        // Reports the dialog, already shown, to the GrowingIO VdsAgent.
        VdsAgent.showDialog((Dialog) defaultDialog);
    }


}
