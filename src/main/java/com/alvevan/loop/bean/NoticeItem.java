/*
 * Holds one notice of the list: id, title, content, a type code, a read flag and the creation
 * time. The setters store the values and the getters return them unchanged.
 */
package com.alvevan.loop.bean;

/**
 * One row of the notice list.
 */
public class NoticeItem {

    private long id;
    private String title;
    /** 内容，部分类型为 JSON */
    private String message;
    /**
     * Type code of the notice, kept apart from the read state in messageStatus.
     */
    private int messageType;
    /** 0 未读，1 已读 */
    private int messageStatus;
    /**
     * Creation time kept as the string it arrived as; nothing here parses it.
     */
    private String createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
