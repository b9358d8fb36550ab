/*
 * Chat action that opens RecommendHouseListActivity for the chat partner, passing the customer id
 * together with the secretary id obtained from SecretaryManager.
 */
package com.kakao.secretary.chat.action;

import android.content.Intent;
import android.text.TextUtils;

import com.kakao.secretary.R;
import com.kakao.secretary.activity.RecommendHouseListActivity;
import com.kakao.secretary.model.SecretaryInfo;
import com.kakao.secretary.utils.SecretaryManager;
import com.dorvono.dorvono.utils.AbToast;
import com.obratro.im.TIUserInfoHelper;
import com.obratro.im.model.TIUser;
import com.obratro.uikit.session.actions.BaseAction;

public class CustomerRecommedHouseAction extends BaseAction {
    public CustomerRecommedHouseAction() {
        super(R.drawable.chat_icon_housing, R.string.chat_action_customer_recommend_house);
    }

    @Override
    public void onClick() {

        SecretaryInfo secretaryInfo = SecretaryManager.get();
        TIUser tiUser = TIUserInfoHelper.getTiUser(getAccount());
        // Both ids are required. A null SecretaryInfo, a secretary id of 0, or a missing or empty
        // kid all lead to the error toast. The kid is then parsed with Integer.valueOf, so it must
        // be numeric.
        if (secretaryInfo != null && secretaryInfo.getSecretaryId() != 0 && tiUser != null && !TextUtils.isEmpty(tiUser.getKid()))
            RecommendHouseListActivity.start(getActivity(), Integer.valueOf(tiUser.getKid()), secretaryInfo.getSecretaryId());
        else
            AbToast.show(R.string.customer_error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
