package com.alvevan.loop.bean;

import java.util.List;

/**
 * Body that marks notices as read, either the listed ids or all of them.
 */
public class NoticeStatus {

    private List<Integer> idList;
    /** 1 已读 */
    private int messageStatus;
    /** true 时标记全部消息 */
    private boolean allMessageFlag;

    public List<Integer> getIdList() {
        return idList;
    }

    public void setIdList(List<Integer> idList) {
        this.idList = idList;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public boolean isAllMessageFlag() {
        return allMessageFlag;
    }

    public void setAllMessageFlag(boolean allMessageFlag) {
        this.allMessageFlag = allMessageFlag;
    }
}
