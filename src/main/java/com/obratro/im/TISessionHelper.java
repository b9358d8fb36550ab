package com.obratro.im;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.obratro.uikit.session.viewholder.MsgViewHolderFactory;
import com.obratro.uikit.session.viewholder.MsgViewHolderPicture;
import com.obratro.uikit.session.viewholder.MsgViewHolderText;
import com.obratro.uikit.session.viewholder.MsgViewHolderTip;

/**
 * 会话界面的初始化：各消息类型的默认气泡
 */
public class TISessionHelper {

    /**
     * Registers the bubbles of text, picture and tip messages; other messages without a custom
     * bubble show as a plain label.
     */
    public static void init() {
        MsgViewHolderFactory.register(MsgTypeEnum.text, MsgViewHolderText.class);
        MsgViewHolderFactory.register(MsgTypeEnum.image, MsgViewHolderPicture.class);
        MsgViewHolderFactory.register(MsgTypeEnum.tip, MsgViewHolderTip.class);
    }
}
