/*
 * Sends system notice messages into a chat session. Both methods attach the same ext map,
 * extMsgType 201 plus the given context, which CustomViewProvider maps to NotifyMsgView. They
 * differ only in the message built: a custom message with fixed display text, or a text message
 * whose body is the context itself.
 */
package com.alvevan.loop.chat;

import com.obratro.im.TIMessageHelper;
import com.obratro.im.TIMsgBuilder;
import com.obratro.im.msg.TIChatType;
import com.obratro.im.msg.TIMessage;

import java.util.HashMap;
import java.util.Map;

public class MsgSendHelper {

    /**
     * The context string goes only into the ext map; the message's display text is the fixed
     * notify string.
     */
    public static void sendNotifyMessage(String session, String context) {
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("extMsgType", 201);
        contentMap.put("context", context);
        // This fixed text is passed as the custom message's display content, not the notice
        // itself.
        String notify = "[\u7cfb\u7edf\u901a\u77e5]";
        TIMessage message = TIMsgBuilder.createCustomMessage(session, notify, contentMap);
        TIMessageHelper.sendMessage(message);
    }

    /**
     * The context is both the text body and an ext value, so it still reads as text if the custom
     * view is not used.
     */
    public static void sendNotifyTextMessage(String session, String context) {
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("extMsgType", 201);
        contentMap.put("context", context);

        // The ext map is added after the message is built, because createTextMessage takes no
        // payload argument.
        TIMessage message = TIMsgBuilder.createTextMessage(session, TIChatType.Chat, context);
        message.addExt(contentMap);
        TIMessageHelper.sendMessage(message);
    }

}
