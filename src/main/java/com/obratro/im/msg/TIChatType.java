/*
 * Maps the IM client's session types onto the two chat kinds this library uses, each constant
 * holding the session type it stands for.
 */
package com.obratro.im.msg;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 会话类型：单聊 / 群聊
 */
public enum TIChatType {
    Chat(SessionTypeEnum.P2P),
    Team(SessionTypeEnum.Team);

    private final SessionTypeEnum sessionType;

    TIChatType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    /**
     * A null session type counts as a one-to-one chat.
     */
    public static TIChatType valueOf(SessionTypeEnum sessionType) {
        // Any non-Team value maps to Chat, so getSessionType on the result can differ from the
        // value passed in.
        return sessionType == SessionTypeEnum.Team ? Team : Chat;
    }
}
