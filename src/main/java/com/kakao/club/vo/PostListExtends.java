/*
 * Extra post-list data: a hot-topic list and the integer position where it is inserted.
 */
package com.kakao.club.vo;

import com.kakao.club.vo.topic.PostTopicRecordVO;
import java.util.List;

/**
 * 帖子列表的附加数据：热门话题及其插入位置
 */
public class PostListExtends {
    public List<PostTopicRecordVO> hotTopicList;//热门话题
    public int hotTopicPosition;//插在第几条帖子后

    public PostListExtends() {
    }
}
