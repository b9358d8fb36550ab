/*
 * Holds one note list row: template, times, location, follower, counters and digest pairs, all as
 * public fields.
 */
package com.alvevan.loop.bean.get;

import java.io.Serializable;
import java.util.List;

public class NoteItemVO implements Serializable
{
    public long id;

    public String templateName;

    public String templateCode;

    public String createTime;

    public String updateTime;

    /**
     * Integer, not String like createUserToken, so it may be null and needs conversion before the
     * two are compared.
     */
    public Integer updateUserToken;

    public String createUserToken;

    public double longitude;

    public double latitude;

    public String address;

    public int scene;

    // 跟进人名称和职位
    public String followUserName;
    public String followUserPosition;
    public String followUserHeadPortrait;

    public int readNum;

    public int commentNum;

    public int likeNum;

    public int isLiked;

    public int isRead;

    public List<NoteItemDigestVO> digestList;
}
