/*
 * Chat input-panel action that, when tapped, looks up the chat partner's user record and starts a
 * call to that customer by numeric id. If no id is known, it shows an error toast instead.
 */
package com.kakao.secretary.chat.action;

import android.content.Intent;
import android.text.TextUtils;

import com.kakao.secretary.R;
import com.kakao.secretary.utils.ContactCustomerUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.obratro.im.TIUserInfoHelper;
import com.obratro.im.model.TIUser;
import com.obratro.uikit.session.actions.BaseAction;

public class CustomerContractAction extends BaseAction{

    public CustomerContractAction(){
        super(R.drawable.chat_icon_telephone, R.string.chat_action_customer_contract);
    }

    @Override
    public void onClick() {
        TIUser tiUser= TIUserInfoHelper.getTiUser(getAccount());
        // The kid must be a decimal integer string, because Integer.valueOf parses it before the
        // call.
        if(tiUser!=null&&!TextUtils.isEmpty(tiUser.getKid()))
        ContactCustomerUtil.call(getActivity(), Integer.valueOf(tiUser.getKid()));
        else
         AbToast.show(R.string.customer_error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
