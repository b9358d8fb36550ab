/*
 * Maps IM client message types onto the five kinds the UI handles plus UNKNOWN, keeping the client
 * type so getValue can return its numeric code.
 */
package com.obratro.im.msg;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/**
 * 消息类型，getValue 与 IM 消息记录中的类型值相同
 */
public enum TIMsgType {
    UNKNOWN(MsgTypeEnum.undef),
    TEXT(MsgTypeEnum.text),
    IMAGE(MsgTypeEnum.image),
    VOICE(MsgTypeEnum.audio),
    TIPS(MsgTypeEnum.tip),
    CUSTOM(MsgTypeEnum.custom);

    private final MsgTypeEnum msgType;

    TIMsgType(MsgTypeEnum msgType) {
        this.msgType = msgType;
    }

    public int getValue() {
        return msgType.getValue();
    }

    public static TIMsgType valueOf(MsgTypeEnum msgType) {
        // Linear search over the six constants; an unmatched or null type falls back to UNKNOWN,
        // which undef also gives.
        for (TIMsgType type : values()) {
            if (type.msgType == msgType) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
