// Stand-in for the NetEase NIM SDK's MsgTypeEnum (not served from Maven Central): the kinds of
// message, with the numbers message records carry for them.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef(-1),
    text(0),
    image(1),
    audio(2),
    tip(10),
    custom(100);

    private final int value;

    MsgTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
