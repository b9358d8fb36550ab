// Stand-in for the NetEase NIM SDK's MessageNotifierCustomization (not served from Maven Central):
// lets the app write the text of the notification the local IM stand-in shows for an incoming
// message. A null answer leaves the stand-in's own text.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MessageNotifierCustomization {
    String makeNotifyContent(String nick, IMMessage message);

    String makeTicker(String nick, IMMessage message);

    /** Text for a recalled message; the local inbox recalls nothing, so it is never asked. */
    String makeRevokeMsgTip(String revokeAccount, IMMessage message);
}
