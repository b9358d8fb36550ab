package com.kakao.club.vo.post;

import com.kakao.club.vo.ImageVO;

/**
 * 频道顶部轮播的一页：noticePattern 决定点击后打开帖子、话题或频道
 */
public class BannerRecordVO {
    public String title;//标题
    public ImageVO image;//图片
    public String contentUrl;//话题ID或频道名等
    public String postGid;//帖子ID
    public int noticePattern;//打开方式

    public BannerRecordVO() {
    }
}
