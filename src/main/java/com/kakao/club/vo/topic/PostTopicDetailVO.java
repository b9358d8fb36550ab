/*
 * Plain data holder for one topic's detail page, with no logic, reusing SimpleColumnVO for the
 * column the topic belongs to.
 */
package com.kakao.club.vo.topic;

import com.kakao.club.vo.ImageVO;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.post.SimpleColumnVO;

/**
 * 话题详情
 */
public class PostTopicDetailVO {
    public String postGid;//话题ID
    public String title;//话题名称
    public String content;//话题描述
    public ImageVO detailImage;//详情页大图
    public int postCount;//参与人数
    public boolean isCollect;//我是否收藏了
    public SimpleBrokerInfoVO ownerInfo;//创建人
    public SimpleColumnVO columnInfo;//所属栏目

    public PostTopicDetailVO() {
    }
}
