/*
 * Request body for posting a comment on a business object, identified by bizId and bizType, with
 * text content and an optional list of @-mentioned users.
 */
package com.alvevan.loop.bean.post;

import com.kakao.club.vo.LinkOrgUserVO;

import java.util.List;

/**
 * 发布评论的参数实体
 */

public class AddCommentParam {
    /**
     * These are the codes a caller can pass as bizType: 1 and 2 are the two note kinds.
     */
    public static final int BIZ_TYPE_PM_NOTE = 1;
    public static final int BIZ_TYPE_COMMON_NOTE = 2;

    public long bizId;//业务ID（如，笔记ID）
    public int bizType;//业务类型（1：笔记）
    public String content;//评论内容
    public List<LinkOrgUserVO> atTargetUsers;//@的人

    /**
     * Declaring this constructor removes Java's default no-arg constructor, so every instance must
     * supply all four values at creation.
     */
    public AddCommentParam(long bizId, int bizType, String content, List<LinkOrgUserVO> atTargetUsers) {
        this.bizId = bizId;
        this.bizType = bizType;
        this.content = content;
        this.atTargetUsers = atTargetUsers;
    }
}
