// Stand-in for the NetEase NIM SDK's UserService (not served from Maven Central): reads the local user
// directory. There is no server to fetch from: an account nobody has put there stays unknown.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public interface UserService {
    /** Null when the account is unknown. */
    NimUserInfo getUserInfo(String account);

    List<NimUserInfo> getAllUserInfo();

    /** The known profiles among these accounts. */
    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);
}
