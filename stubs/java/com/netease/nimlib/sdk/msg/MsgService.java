// Stand-in for the NetEase NIM SDK's MsgService (not served from Maven Central): sends messages into
// the local inbox and reads it back. Nothing goes over a network: a one-to-one message sent by the
// logged-in account is stored in its own inbox and in the inbox of the account it is sent to.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /**
     * Stores the message (again, when resend is true) and marks it success, or fail when nobody is
     * logged in (ResponseCode.RES_UNLOGIN).
     */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /**
     * Stores a message made on this device only (a tip, for example) at the given time. notify true
     * tells the receive-message observers, as if it had just arrived.
     */
    InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time);

    /**
     * Up to limit messages of the anchor's conversation before (QUERY_OLD) or after (QUERY_NEW) the
     * anchor's time, oldest first when asc is true.
     */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    /** The stored messages with these uuids, in the order given. */
    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    /** The logged-in account's conversations, latest first. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    List<RecentContact> queryRecentContactsBlock();

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    /**
     * The conversation on screen (null: none). Its incoming messages count as read and get no
     * status bar notification.
     */
    void setChattingAccount(String account, SessionTypeEnum sessionType);
}
