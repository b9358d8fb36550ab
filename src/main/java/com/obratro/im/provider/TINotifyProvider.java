package com.obratro.im.provider;

import com.obratro.im.msg.TIMessage;

import java.util.List;

/**
 * 通知栏消息提醒
 */
public abstract class TINotifyProvider {

    /**
     * The user tapped the notification of these messages.
     */
    public abstract void onEvent(List<TIMessage> messages);

    /**
     * Drawable shown as the sender's picture in the notification.
     */
    public abstract int getIcon();

    /**
     * Text of the notification (and its ticker); null keeps the IM client's own text.
     */
    public abstract String makeNotifyContent(TIMessage message);
}
