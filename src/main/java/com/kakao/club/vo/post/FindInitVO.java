/*
 * Public-field holder for the discover page: a list of posts and a list of topics.
 */
package com.kakao.club.vo.post;

import com.kakao.club.vo.topic.PostTopicRecordVO;
import java.util.List;

/**
 * 发现页：推荐帖子和话题
 */
public class FindInitVO {
    public List<PostRecordVO> postList;//帖子
    public List<PostTopicRecordVO> topicList;//话题

    public FindInitVO() {
    }
}
