// Stand-in for the NetEase NIM SDK's UserInfoProvider (not served from Maven Central): the app's
// answer to who an account is, asked by the local IM stand-in when it writes a notification.
package com.netease.nimlib.sdk.uinfo;

import android.graphics.Bitmap;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserInfoProvider {
    UserInfo getUserInfo(String account);

    /** Null: the name from getUserInfo, else the account. */
    String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType);

    /** Null: no large icon. */
    Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId);
}
