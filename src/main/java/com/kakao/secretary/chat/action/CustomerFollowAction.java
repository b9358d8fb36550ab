/*
 * Chat input-panel action that opens AddFollowActivity for the chat partner's customer id, passing
 * the id as a string. It shows an error toast when the user record or the id is missing.
 */
package com.kakao.secretary.chat.action;

import android.content.Intent;
import android.text.TextUtils;

import com.kakao.secretary.R;
import com.kakao.secretary.activity.AddFollowActivity;
import com.dorvono.dorvono.utils.AbToast;
import com.obratro.im.TIUserInfoHelper;
import com.obratro.im.model.TIUser;
import com.obratro.uikit.session.actions.BaseAction;

public class CustomerFollowAction extends BaseAction {


    public CustomerFollowAction() {
        super(R.drawable.chat_icon_followup, R.string.chat_action_customer_follow);
    }

    @Override
    public void onClick() {
        TIUser tiUser = TIUserInfoHelper.getTiUser(getAccount());
        if (tiUser != null && !TextUtils.isEmpty(tiUser.getKid()))
            AddFollowActivity.startForResult(getActivity(), 0, tiUser.getKid());
        else
            AbToast.show(R.string.customer_error);
    }

    /**
     * Left empty, so any result from the follow screen, which is started with request code 0, is
     * not handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
