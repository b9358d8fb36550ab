/*
 * Callbacks for sending messages to contacts, plus checks on contact data and button state.
 */
package com.alvevan.loop.utils;

/**
 * 联系人发送消息相关接口
 */
public interface ICommonContact {

    public void onSendMessageClick();

    public void onSendGroupMessageClick();

    /**
     * 联系人是否有数据
     */
    public boolean isDataNotEmpty();

    /**
     * 数据及按钮点亮
     */
    public void reInitSendBtnState();
}
