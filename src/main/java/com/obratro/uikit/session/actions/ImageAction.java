package com.obratro.uikit.session.actions;

import com.obratro.im.TIMsgBuilder;
import com.obratro.uikit.R;

import java.io.File;

/**
 * 发送图片
 */
public class ImageAction extends PickImageAction {

    public ImageAction() {
        super(R.drawable.im_msg_img_action_icon, R.string.im_input_panel_photo, true);
    }

    /**
     * Sends each picked picture as an image message (scaled down, not as original).
     */
    @Override
    protected void onPicked(File file) {
        sendMessage(TIMsgBuilder.createImageMessage(getAccount(), getSessionType(), file, false, null));
    }
}
