/*
 * One page of notifications, exposed through a getter for its item list.
 */
package com.kakao.club.vo.notify;

import java.util.List;

/**
 * 圈子消息的一页
 */
public class NotifyOut {
    private List<NotifyVO> Items;//消息

    public List<NotifyVO> getItems() {
        return Items;
    }
}
