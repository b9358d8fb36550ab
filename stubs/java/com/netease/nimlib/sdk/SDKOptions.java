// Stand-in for the NetEase NIM SDK's SDKOptions (not served from Maven Central): what NIMClient.init
// is given. The local IM stand-in uses the notification config, the user info provider and the
// notifier customization when it shows a notification for an incoming message.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {
    /** Null: no status bar notifications. */
    public StatusBarNotificationConfig statusBarNotificationConfig;
    /** Kept for the caller; the local inbox lives in memory and writes no files. */
    public String sdkStorageRootPath;
    /** Kept for the caller; attachments stay where they are, nothing is downloaded. */
    public boolean preloadAttach;
    public UserInfoProvider userInfoProvider;
    public MessageNotifierCustomization messageNotifierCustomization;
}
