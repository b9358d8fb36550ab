/*
 * Public-field container that pairs a list of headline articles with the latest
 * unread-notification summary; the empty constructor leaves both null.
 */
package com.kakao.club.vo;

import com.kakao.club.vo.notify.LatestNotify;
import java.util.List;

/**
 * 频道首页的头条和最新消息
 */
public class ClubCollectVO {
    public List<ArticleListBean> articleList;//头条
    public LatestNotify lastNotify;//未读消息

    public ClubCollectVO() {
    }
}
