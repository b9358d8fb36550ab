// Stand-in for the NetEase NIM SDK's MsgServiceObserve (not served from Maven Central): lets code
// watch the local inbox. register true adds the observer, false removes it.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgServiceObserve {
    /** Messages that arrived for the logged-in account. */
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    /** Conversations whose latest message or unread count changed. */
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);

    /** A message whose status changed (sent, failed). */
    void observeMsgStatus(Observer<IMMessage> observer, boolean register);
}
