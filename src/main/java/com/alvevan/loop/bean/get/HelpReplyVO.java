/*
 * One reply to a help request, which can hold its own replies through replyList.
 */
package com.alvevan.loop.bean.get;

import com.kakao.club.vo.LinkOrgUserVO;
import com.alvevan.loop.utils.AtUserTextHighLightUtil;

import java.util.List;

public class HelpReplyVO {
    public long id;
    /**
     * 回复信息创建人
     */
    public String createUserName;
    /**
     * 回复内容
     */
    public String content;

    public String targetUser;

    public String replyDate;

    public String pictureUrl;
    /**
     * 回复的二级评论列表
     */
    public List<HelpReplyVO> replyList;


    public String position;

    /**
     * 关联组织人员信息
     */
    public List<LinkOrgUserVO> atTargetUsers;

    /**
     * Same highlighting as HelpListItemVO, applied to this reply's content and mentioned users.
     */
    public CharSequence getHighLightContent() {
        return AtUserTextHighLightUtil.getContent(content, atTargetUsers);
    }
}
