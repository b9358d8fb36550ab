// Stand-in for the NetEase NIM SDK's InvocationFuture (not served from Maven Central): the handle a
// request of the local IM stand-in returns. The work is already done when it is returned; the
// callback set here gets the result on the main thread.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
