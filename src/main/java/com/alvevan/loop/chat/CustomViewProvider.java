/*
 * Tells the chat UI kit which custom view holder classes exist and which one renders a given
 * message. The choice depends only on the integer under "extMsgType" in the message's ext map.
 * getViewHolders lists the same six classes that getCustomView can return, so a new message type
 * needs an entry in both methods.
 */
package com.alvevan.loop.chat;

import com.obratro.im.msg.TIMessage;
import com.obratro.im.provider.TICustomViewProvider;
import com.obratro.uikit.session.viewholder.MsgViewHolderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 自定义View
 */

public class CustomViewProvider implements TICustomViewProvider {

    /**
     * Builds a new list on each call and registers all six holders, so every class returned by
     * getCustomView is in it.
     */
    @Override
    public List<Class<? extends MsgViewHolderBase>> getViewHolders() {
        List<Class<? extends MsgViewHolderBase>> res = new ArrayList<>();
        res.add(NotifyMsgView.class);
        res.add(MsgViewHolderPictureExt.class);
        res.add(MsgViewHolderAudioExt.class);
        res.add(ViewHolderNeedMsg.class);
        res.add(LocationView.class);
        res.add(MsgHouseView.class);
        return res;
    }

    /**
     * Returns null when the message is null, has no ext map, lacks "extMsgType", or carries a code
     * not handled below.
     */
    @Override
    public Class<? extends MsgViewHolderBase> getCustomView(TIMessage message) {

        if (message != null) {
            Map<String, Object> extMap = message.getExt();
            if (extMap != null && extMap.containsKey("extMsgType")) {
                // The default of 0 matches no branch, so an unreadable type falls through to null.
                int extMsgType = 0;
                try {
                    // The cast unboxes an Integer; any other stored type throws
                    // ClassCastException, which is caught and leaves 0.
                    extMsgType = (int) extMap.get("extMsgType");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Codes 108, 109 and 112 all go to one holder, which switches on the same code
                // again to pick the house variant.
                if (extMsgType == 108
                        || extMsgType == 109
                        || extMsgType == 112) {
                    return MsgHouseView.class;
                } else if (extMsgType == 115) {
                    return ViewHolderNeedMsg.class;
                } else if (extMsgType == 201) {
                    return NotifyMsgView.class;
                } else if (extMsgType == 204) {
                    return LocationView.class;
                } else if (extMsgType == 10099) {
                    return MsgViewHolderPictureExt.class;
                } else if (extMsgType == 10100) {
                    return MsgViewHolderAudioExt.class;
                }
            }

        }
        return null;
    }
}
