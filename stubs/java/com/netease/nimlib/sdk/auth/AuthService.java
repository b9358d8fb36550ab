// Stand-in for the NetEase NIM SDK's AuthService (not served from Maven Central): login and logout
// against the local IM stand-in. A non-empty account and token log in; there is no server to ask.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    /**
     * Succeeds with the LoginInfo when account and token are both non-empty, and fails with
     * ResponseCode.RES_EPASSWORD otherwise.
     */
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
