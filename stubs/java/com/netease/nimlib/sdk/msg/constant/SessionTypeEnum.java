// Stand-in for the NetEase NIM SDK's SessionTypeEnum (not served from Maven Central): one-to-one or
// group conversation.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P,
    Team
}
