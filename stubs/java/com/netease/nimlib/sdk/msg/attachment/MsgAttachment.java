// Stand-in for the NetEase NIM SDK's MsgAttachment (not served from Maven Central): what a non-text
// message carries besides its text.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
}
