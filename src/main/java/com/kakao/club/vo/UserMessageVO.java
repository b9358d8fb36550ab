package com.kakao.club.vo;

/**
 * 通知消息：messageType 与 JSON 内容
 */
public class UserMessageVO {
    private int messageType;
    private String message;//JSON 内容

    public int getMessageType() {
        return messageType;
    }

    public String getMessage() {
        return message;
    }
}
