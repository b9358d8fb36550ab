/*
 * Image-picking chat action: once a file is picked, it wraps the file in an image message
 * addressed to the current account and session type and sends it.
 */
package com.kakao.secretary.chat.action;

import com.kakao.secretary.R;
import com.obratro.im.TIMsgBuilder;
import com.obratro.uikit.session.actions.PickImageAction;

import java.io.File;

public class CustomerImgAction extends PickImageAction {

    public CustomerImgAction() {
        super(R.drawable.im_msg_img_action_icon, R.string.im_input_panel_photo, true);
    }

    @Override
    protected void onPicked(File file) {
        sendMessage(TIMsgBuilder.createImageMessage(getAccount(), getSessionType(), file, false, null));
    }
}
