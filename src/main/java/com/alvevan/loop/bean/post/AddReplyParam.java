/*
 * Request body for replying to a comment, with text content and optional @-mentioned users.
 */
package com.alvevan.loop.bean.post;

import com.kakao.club.vo.LinkOrgUserVO;

import java.util.List;

/**
 * 发布回复的参数实体
 */

public class AddReplyParam {
    /**
     * These two constants are both 1 and are not referenced by any field of this class.
     */
    public static final int BIZ_TYPE_NOTE = 1;
    public static final int ACTION_TYPE_LIKE = 1;

    public long commentId;//评论 ID
    public String content;//回复内容
    public List<LinkOrgUserVO> atTargetUsers;//@的人

    /**
     * This is the only constructor, so a reply parameter cannot be built without all three values.
     */
    public AddReplyParam(long commentId, String content, List<LinkOrgUserVO> atTargetUsers) {
        this.commentId = commentId;
        this.content = content;
        this.atTargetUsers = atTargetUsers;
    }

}
