// Stand-in for the NetEase NIM SDK's RequestCallback (not served from Maven Central): the result of
// one request to the local IM stand-in, delivered on the main thread.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    /**
     * @param code why it failed (see {@link ResponseCode})
     */
    void onFailed(int code);

    void onException(Throwable exception);
}
