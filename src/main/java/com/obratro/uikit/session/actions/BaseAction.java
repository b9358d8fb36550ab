package com.obratro.uikit.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.obratro.im.msg.TIChatType;
import com.obratro.im.msg.TIMessage;
import com.obratro.uikit.session.module.Container;

/**
 * 聊天输入栏“+”面板中的一项。MessageFragment 在显示面板前设置 container 与序号。
 */
public abstract class BaseAction {

    private final int iconResId;
    private final int titleId;
    private Container container;
    private int index;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Activity getActivity() {
        return container.activity;
    }

    /**
     * 会话对方账号（群聊时为群 id）
     */
    public String getAccount() {
        return container.account;
    }

    public TIChatType getSessionType() {
        return container.sessionType;
    }

    /**
     * Sends the message in this conversation through the chat screen.
     */
    protected void sendMessage(TIMessage message) {
        if (container.proxy != null) {
            container.proxy.sendMessage(message);
        }
    }

    /**
     * The request code to start an activity with from this action (0..255): the result comes back
     * to this action's onActivityResult with the same code, through MessageFragment.onActivityResult.
     */
    protected int makeRequestCode(int requestCode) {
        if ((requestCode & ~0xff) != 0) {
            throw new IllegalArgumentException("request code must be 0..255");
        }
        return ((index + 1) << 8) + requestCode;
    }

    public abstract void onClick();

    /**
     * Result of an activity started with makeRequestCode; actions that start none ignore it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
