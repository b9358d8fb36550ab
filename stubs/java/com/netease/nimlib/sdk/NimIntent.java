// Stand-in for the NetEase NIM SDK's NimIntent (not served from Maven Central): the extra under which
// the notification entrance activity gets the messages of the tapped notification.
package com.netease.nimlib.sdk;

public interface NimIntent {
    /** An ArrayList of IMMessage. */
    String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
}
