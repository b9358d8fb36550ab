/*
 * Converts recent-contact records from the IM SDK into entries for the message list, one per
 * contact, in input order. Each entry gets the unread count, contact id, a preview text and a
 * formatted time. When the user cache holds that contact, the entry also gets the name, avatar,
 * id, phone and an enterprise value parsed from the user's JSON extension. getLastMessageContent
 * builds the preview text from the message type.
 */
package com.kakao.secretary.chat.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kakao.secretary.model.ExtentContentBean;
import com.kakao.secretary.model.MessageUserEntry;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.obratro.im.TIUserInfoHelper;
import com.obratro.im.model.TIRecentContact;
import com.obratro.im.model.TIUser;
import com.obratro.im.msg.TIMsgType;

import java.util.ArrayList;
import java.util.List;

public class MessageListHelper {

    /**
     * @param datas 环信所需要的消息列表
     * @param isStickie 是否置顶
     * @return 消息列表
     */
    public static List<MessageUserEntry> TIConversationList2MessageList(List<TIRecentContact> datas
            , boolean isStickie) {
        List<MessageUserEntry> entries = new ArrayList<>();
        for (TIRecentContact conversation : datas) {
            MessageUserEntry messageUserEntry = new MessageUserEntry();
            // Every entry from one call gets the same pinned flag, so pinned and unpinned contacts
            // are converted in separate calls.
            messageUserEntry.setStickie(isStickie);
            messageUserEntry.setUnreadCount(conversation.getUnreadCount());
            messageUserEntry.setEasemobId(conversation.getContactId());
            messageUserEntry.setLastMessage(getLastMessageContent(conversation));
            messageUserEntry.setLastTime(AbStdDateUtils.getParseDateToStr(AbStdDateUtils.getDateByLongTime(conversation.getTime())));
            messageUserEntry.setSync(false);

            TIUser user = TIUserInfoHelper.getTiUser(conversation.getContactId());
            if (user != null) {
                messageUserEntry.setUserName(user.getNikeName());
                messageUserEntry.setHeadUrl(user.getAvatarUrl());
                // Overwrites the user id only when the cached kid is non-empty; otherwise the
                // entry keeps its default.
                if(!TextUtils.isEmpty(user.getKid()))
                    messageUserEntry.setUserId(user.getKid());
                messageUserEntry.setUserPhone(user.getPhone());

                if(!TextUtils.isEmpty(user.getExtendContent())){
                    // Gson throws on malformed JSON, which would stop the conversion of the whole
                    // list.
                    ExtentContentBean contentBean = new Gson().fromJson(user.getExtendContent(),
                             new TypeToken<ExtentContentBean>() {}.getType());
                    if(contentBean != null){
                        // The value is converted with 0 as the fallback.
                        messageUserEntry.setKberenterprise(AbStringUtils.toInt(contentBean.getKberenterprise(), 0));
                    }
                }
            }

            entries.add(messageUserEntry);
        }
        return entries;
    }

    private static String getLastMessageContent(TIRecentContact lastMessage) {
        String myContent = "";

        // 判断当前的消息类型
        if (lastMessage.getMsgType().getValue() == TIMsgType.IMAGE.getValue()) {
            myContent = "[图片]";
        }else if (lastMessage.getMsgType().getValue() == TIMsgType.VOICE.getValue()){
            myContent = "[语音]";
        }else if (lastMessage.getMsgType().getValue() == TIMsgType.TEXT.getValue()) {
            myContent = lastMessage.getContent();
        }else{
            myContent = "[消息]";
        }
        return myContent;
    }
}
