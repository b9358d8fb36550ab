// Stand-in for the NetEase NIM SDK's ResponseCode (not served from Maven Central): the failure codes
// the local IM stand-in hands to RequestCallback.onFailed.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    /** Empty account or token at login. */
    int RES_EPASSWORD = 302;
    /** The request needs a logged-in account. */
    int RES_UNLOGIN = 1000;
}
