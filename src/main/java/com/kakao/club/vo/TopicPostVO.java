package com.kakao.club.vo;


/**
 * 搜索结果中的话题
 */
public class TopicPostVO {
    public String postGid;//话题ID
    public String title;//话题名称
    public ImageVO homeImage;//封面
    public int postCount;//参与人数

    public TopicPostVO() {
    }
}
