/*
 * Reduces the IM client's message direction to sent or received.
 */
package com.obratro.im.msg;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

/**
 * 消息方向：发出 / 收到
 */
public enum TIMsgDirection {
    SEND,
    RECEIVE;

    public static TIMsgDirection valueOf(MsgDirectionEnum direct) {
        // Only In counts as received; Out and null both give SEND.
        return direct == MsgDirectionEnum.In ? RECEIVE : SEND;
    }
}
