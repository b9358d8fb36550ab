// Stand-in for the NetEase NIM SDK's MsgStatusEnum (not served from Maven Central): the state of a
// message in the local inbox. read marks a received voice message as played.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending,
    success,
    fail,
    unread,
    read
}
