package com.obratro.uikit.session;

import com.obratro.im.msg.TIMessage;

/**
 * 聊天界面头像点击
 */
public interface AvatarEventListener {

    void onAvatarClicked(TIMessage message);

    /**
     * @return true when the long click was handled
     */
    boolean onAvatarLongClicked(TIMessage message);
}
