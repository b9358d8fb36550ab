/*
 * Plain data holder for one topic list entry: a lighter form of the detail, with a cover image
 * instead.
 */
package com.kakao.club.vo.topic;

import com.kakao.club.vo.ImageVO;
import com.kakao.club.vo.post.SimpleColumnVO;

/**
 * 话题列表中的一个话题
 */
public class PostTopicRecordVO {
    public String postGid;//话题ID
    public String title;//话题名称
    public String content;//话题描述
    public ImageVO homeImage;//封面
    public int postCount;//参与人数
    public SimpleColumnVO columnInfo;//所属栏目

    public PostTopicRecordVO() {
    }
}
