/*
 * Wraps the JPush interface in one lazily created singleton that also holds the NotifyService that
 * PushReceiver reads. Each library call is given the application context. Alias and tag calls each
 * take the next value of the shared TagAliasOperatorHelper.sequence, so every operation gets its
 * own number.
 */
package com.kakao.utils;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送服务 (JPush): start, stop and resume push, set this device's alias and tags, and hand push events to
 * the registered {@link NotifyService} (through {@link PushReceiver}).
 */
public class PushService {
    /**
     * volatile, so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile PushService instance;
    private NotifyService mNotifyService;

    private PushService() {
    }

    public static PushService getInstance() {
        if (instance == null) {
            synchronized (PushService.class) {
                if (instance == null) {
                    instance = new PushService();
                }
            }
        }
        return instance;
    }

    public void registerNotifyService(NotifyService notifyService) {
        // Replaces any earlier service; null makes PushReceiver drop every event.
        mNotifyService = notifyService;
    }

    public NotifyService getNotifyService() {
        return mNotifyService;
    }

    public void initJPush(Context context, boolean debug) {
        JPushInterface.setDebugMode(debug);
        JPushInterface.init(context.getApplicationContext());
    }

    public void resumePush(Context context) {
        JPushInterface.resumePush(context.getApplicationContext());
    }

    public void stopJPush(Context context) {
        JPushInterface.stopPush(context.getApplicationContext());
    }

    public void setAlias(Context context, String alias) {
        // Pre-increment: sequence starts at 1, so the first alias or tag call passes 2 and the
        // next passes 3.
        JPushInterface.setAlias(context.getApplicationContext(), ++TagAliasOperatorHelper.sequence, alias);
    }

    public void setTags(Context context, Set<String> tags) {
        JPushInterface.setTags(context.getApplicationContext(), ++TagAliasOperatorHelper.sequence, tags);
    }
}
