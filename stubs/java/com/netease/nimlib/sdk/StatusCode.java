// Stand-in for the NetEase NIM SDK's StatusCode (not served from Maven Central): the login state the
// local IM stand-in reports to AuthServiceObserver.observeOnlineStatus.
package com.netease.nimlib.sdk;

public enum StatusCode {
    /** Not logged in (also after logout). */
    UNLOGIN,
    LOGINING,
    LOGINED,
    /** The account or token was refused; the client does not try again by itself. */
    PWD_ERROR;

    /**
     * True for a state after which the client will not log in again by itself.
     */
    public boolean wontAutoLogin() {
        return this == PWD_ERROR;
    }
}
