// Stand-in for the NetEase NIM SDK's AttachStatusEnum (not served from Maven Central): the transfer
// state of a message's attachment. The local inbox moves nothing over a network, so an attachment is
// transferred as soon as its message is stored.
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def,
    transferring,
    transferred,
    fail
}
