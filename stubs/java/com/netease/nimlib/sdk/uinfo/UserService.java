// Stand-in for the NetEase NIM SDK's UserService (not served from Maven Central): reads the local user
// directory; an account not known there is asked of the app's server (see LocalInbox).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public interface UserService {
    /** Null when the account is unknown. */
    NimUserInfo getUserInfo(String account);

    List<NimUserInfo> getAllUserInfo();

    /** The known profiles among these accounts, once those not known here were asked of the server. */
    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);
}
