/*
 * One message summary for a feed: ID, type, deletion flag, author and avatar, target user, text
 * and images.
 */
package com.alvevan.loop.bean.get;

import java.util.List;

public class MessageSummary {

    /**
     * Values for summaryType; other values are not covered by these constants.
     */
    public static final int TYPE_PROJECT = 1;
    public static final int TYPE_PM_NOTE = 2;
    public static final int TYPE_HELP = 3;
    public static final int TYPE_NOTE = 4;

    /**
     * 消息摘要id
     */
    public long summaryId;

    /**
     * 消息摘要类型，取值见 TYPE_ 常量
     */
    public int summaryType;

    /**
     * 是否被删除
     */
    public int isDeleted;

    /**
     * 消息摘要发布人
     */
    public String createUserName;

    /**
     * 消息摘要发布人头像
     */
    public String createUserImage;

    /**
     * 消息摘要有留言或者求助信息时有，表示是 某人给谁留言、求助等
     */
    public String targetUserName;

    /*
    * 消息摘要内容
    * */
    public String content;

    public List<String> images;
}
