/*
 * Reply request with public fields; the ids are boxed Longs, so any of them can be left null.
 */
package com.alvevan.loop.bean.post;

import com.kakao.club.vo.LinkOrgUserVO;

import java.util.List;

public class ReplyParam {
    public Long helpId;
    public String content;
    public List<LinkOrgUserVO> atTargetUsers;
    public Long replyHelpId;
    public Long replyReplyId;
}
