// Stand-in for the NetEase NIM SDK's RecentContact (not served from Maven Central): one conversation
// of the local inbox's recent-contacts list, described by its latest message.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {
    /** The other account (or the team id). */
    String getContactId();

    SessionTypeEnum getSessionType();

    /** Who sent the latest message. */
    String getFromAccount();

    /** uuid of the latest message (MsgService.queryMessageListByUuidBlock finds it). */
    String getRecentMessageId();

    MsgTypeEnum getMsgType();

    MsgStatusEnum getMsgStatus();

    String getContent();

    long getTime();

    int getUnreadCount();
}
