// Stand-in for the NetEase NIM SDK's NIMClient (not served from Maven Central): the entry point. It
// talks to no server: every service it hands out works on the in-memory LocalInbox of this process.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    /**
     * Keeps the context and options; with a LoginInfo whose account and token are non-empty, that
     * account is logged in at once.
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        LocalInbox.get().init(context, info, options);
    }

    /**
     * AuthService, AuthServiceObserver, MsgService, MsgServiceObserve, UserService or
     * UserServiceObserve.
     */
    public static <T> T getService(Class<T> clazz) {
        Object service = LocalInbox.get();
        if (!clazz.isInstance(service)) {
            throw new IllegalArgumentException("no local IM service " + clazz.getName());
        }
        return clazz.cast(service);
    }

    /** Texts of the notifications for incoming messages. */
    public static void updateStrings(NimStrings strings) {
        LocalInbox.get().setStrings(strings);
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        LocalInbox.get().setNotificationConfig(config);
    }

    public static StatusCode getStatus() {
        return LocalInbox.get().getStatus();
    }
}
