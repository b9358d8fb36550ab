/*
 * Wraps an IM client recent-contact record together with an already-built last message. Every
 * getter except getLastMessage reads straight from the record, converting session and message
 * types through the TIChatType and TIMsgType mappings.
 */
package com.obratro.im.model;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.obratro.im.msg.TIChatType;
import com.obratro.im.msg.TIMessage;
import com.obratro.im.msg.TIMsgType;

/**
 * 最近会话：对方、最后一条消息与未读数
 */
public class TIRecentContact {

    private final RecentContact recentContact;
    private final TIMessage lastMessage;

    public TIRecentContact(RecentContact recentContact, TIMessage lastMessage) {
        this.recentContact = recentContact;
        this.lastMessage = lastMessage;
    }

    /**
     * 对方账号（群聊时为群 id）
     */
    public String getContactId() {
        return recentContact.getContactId();
    }

    public TIChatType getChatType() {
        // A team session gives Team; any other session type gives Chat.
        return TIChatType.valueOf(recentContact.getSessionType());
    }

    public TIMsgType getMsgType() {
        // Types outside the five mapped ones come back as UNKNOWN.
        return TIMsgType.valueOf(recentContact.getMsgType());
    }

    /**
     * 最后一条消息的文本
     */
    public String getContent() {
        return recentContact.getContent();
    }

    /**
     * 最后一条消息的时间（毫秒）
     */
    public long getTime() {
        return recentContact.getTime();
    }

    public int getUnreadCount() {
        return recentContact.getUnreadCount();
    }

    /**
     * Null when the message is no longer stored.
     */
    public TIMessage getLastMessage() {
        return lastMessage;
    }
}
