/*
 * Holds the fixed context of one chat screen. It is built once and handed to the message adapter
 * and to the actions, so they can reach the activity, the session and the sender.
 */
package com.obratro.uikit.session.module;

import android.app.Activity;

import com.obratro.im.msg.TIChatType;
import com.obratro.uikit.session.SessionCustomization;

/**
 * 会话界面的上下文：界面所在 Activity、会话对方与类型、定制项，以及代为发送消息的 proxy（可为 null，此时只能展示消息）
 */
public class Container {

    public final Activity activity;
    public final String account;
    public final TIChatType sessionType;
    public final ModuleProxy proxy;
    public final SessionCustomization customization;

    public Container(Activity activity, String account, TIChatType sessionType, ModuleProxy proxy,
                     SessionCustomization customization) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
        this.customization = customization;
    }
}
