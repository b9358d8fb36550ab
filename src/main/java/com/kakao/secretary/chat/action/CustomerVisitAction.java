/*
 * Chat action that, when the chat partner has a customer id, shows the host activity's dialog and
 * then calls SecretaryDataSource.feedback with that id. Without an id it shows an error toast. The
 * returned value is ignored, because onNext is empty.
 */
package com.kakao.secretary.chat.action;

import android.content.Intent;
import android.text.TextUtils;

import com.kakao.secretary.R;
import com.kakao.secretary.base.BaseActivity;
import com.kakao.secretary.repository.SecretaryDataSource;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.dorvono.dorvono.utils.AbToast;
import com.obratro.im.TIUserInfoHelper;
import com.obratro.im.model.TIUser;
import com.obratro.uikit.session.actions.BaseAction;

public class CustomerVisitAction extends BaseAction {


    public CustomerVisitAction() {
        super(R.drawable.chat_icon_visit, R.string.chat_action_customer_visit);
    }

    @Override
    public void onClick() {
        TIUser tiUser = TIUserInfoHelper.getTiUser(getAccount());
        if (tiUser != null && !TextUtils.isEmpty(tiUser.getKid())) {
            // The dialog is shown only when the host is a BaseActivity, but the feedback call is
            // made either way.
            if(getActivity() instanceof BaseActivity){
                ((BaseActivity) getActivity()).showDialog();
            }
            SecretaryDataSource.getInstance()
                    .feedback(Integer.parseInt((tiUser.getKid())))
                    .subscribe(new ResponseSubscriber<Integer>(getActivity()) {
                        @Override
                        public void onNext(Integer integer) {
                        }
                    });
        } else
            AbToast.show(R.string.customer_error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
