/*
 * Turns each broadcast from the push library into one call on the NotifyService held by
 * PushService, chosen by the intent's action. Nothing happens when no service is registered, when
 * the intent is null or when it has no action, so events that arrive before registerNotifyService
 * are lost. Actions other than the four handled ones are ignored.
 */
package com.kakao.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives the push service's broadcasts and passes each to the {@link NotifyService} registered with
 * {@link PushService}.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotifyService notifyService = PushService.getInstance().getNotifyService();
        if (notifyService == null || intent == null || intent.getAction() == null) {
            return;
        }
        // An empty Bundle stands in for missing extras, so no handler is passed a null bundle.
        Bundle bundle = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        String action = intent.getAction();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            notifyService.onGetRegId(context, bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            notifyService.onCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            notifyService.onNotifyMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            notifyService.onOpenMessage(context, bundle);
        }
    }
}
