/*
 * One help request in a list: author, content, times, reply status and counts, picture, linked
 * project, replies and mentioned users.
 */
package com.alvevan.loop.bean.get;

import com.kakao.club.vo.LinkOrgUserVO;
import com.alvevan.loop.utils.AtUserTextHighLightUtil;

import java.util.List;

public class HelpListItemVO {
    public long id;
    /**
     * 详细地址
     */
    public String address;
    /**
     * 是否私人
     */
    public boolean bePersonal;
    /**
     * 求助内容
     */
    public String content;
    /**
     * 创建日期，page为0展示
     */
    public String createTime;
    /**
     * 创建人
     */
    public String createUserName;
    /**
     * 是否有回复内容
     */
    public boolean hasReply;
    /**
     * 回复数
     */
    public int replyCount;
    /**
     * 回复内容
     */
    public String replyStr;
    /**
     * 回复时间
     */
    public String replyTime;

    public int solved;

    public String pictureUrl;

    /**
     * 关联组织人员信息
     */
    public List<LinkOrgUserVO> atTargetUsers;

    /**
     * Passes the raw text and mentioned users to AtUserTextHighLightUtil; nothing is cached, so
     * each call builds the content again.
     */
    public CharSequence getHighLightContent() {
        return AtUserTextHighLightUtil.getContent(content, atTargetUsers);
    }


    /**
     * 求助信息关联项目
     */
    public String projectManagementName;

    public long projectManagementId;

    /**
     * 求助回复
     */
    public List<HelpReplyVO> replyList;
    /**
     * 评论数
     */
    public int replyTimes;
    /**
     * 求助人员职务
     */
    public String position;
}
