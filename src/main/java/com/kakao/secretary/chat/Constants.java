/*
 * Holds the message-type codes stored under a message's "msgType" key and one business code stored
 * under the separate "extMsgType" key.
 */
package com.kakao.secretary.chat;

public class Constants {
    /**
     * 消息类型
     */
    public static final String KBER_MESSAGE_TYPE_KEY = "msgType";
    /**
     * 提醒信息
     */
    public static final int KBER_MESSAGE_TYPE_NOTIFY_TEXT = 201;
    /**
     * Location message code. The eight codes under msgType all have distinct values, while 10011
     * belongs to the extMsgType key.
     */
    public static final int KBER_MESSAGE_TYPE_LOCATION = 204;
    /**
     * 新房
     */
    public static final int KBER_MESSAGE_TYPE_NEW_HOUSE = 108;
    /**
     * 二手房
     */
    public static final int KBER_MESSAGE_TYPE_SECOND_HOUSE = 109;
    /**
     * 出租房
     */
    public static final int KBER_MESSAGE_TYPE_RENT_HOUSE = 112;
    /**
     * 卡片图片
     */
    public static final int KBER_MESSAGE_TYPE_BOOK_TEXT = 115;
    /**
     * 图片消息
     */
    public static final int KBER_MESSAGE_TYPE_IMAGE = 10099;
    /**
     * 录音消息
     */
    public static final int KBER_MESSAGE_TYPE_AUDIO = 10100;
    /**
     * 业务中的消息类型
     */
    public static final String KBER_MESSAGE_LAYOUT_TYPE_KEY = "extMsgType";
    /**
     * 客户设置意向楼盘消息
     */
    public static final int KBER_MESSAGE_SET_HOUSE_INTENTION = 10011;
}
