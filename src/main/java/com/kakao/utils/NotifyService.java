package com.kakao.utils;

import android.content.Context;
import android.os.Bundle;

/**
 * What the app does with push events; registered with {@link PushService#registerNotifyService}.
 */
public interface NotifyService {

    /**
     * The push service gave this device its registration id.
     */
    void onGetRegId(Context context, String regId);

    /**
     * A notification arrived; the bundle holds its extras under JPushInterface.EXTRA_EXTRA.
     */
    void onNotifyMessage(Context context, Bundle notifyBundle);

    /**
     * The user opened a notification.
     */
    void onOpenMessage(Context context, Bundle notifyBundle);

    /**
     * A custom (not shown) message arrived.
     */
    void onCustomMessage(Context context, Bundle message);
}
