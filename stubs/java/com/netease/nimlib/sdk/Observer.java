// Stand-in for the NetEase NIM SDK's Observer (not served from Maven Central): the callback the
// local IM stand-in calls, on the main thread, when something it watches changes.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
