/*
 * Carries one message as public fields: author, content, ids, mentioned users, reply target and,
 * through parentMessage, an optional earlier message of the same type.
 */
package com.alvevan.loop.bean.get;

import com.kakao.club.vo.LinkOrgUserVO;

import java.util.List;

public class MessageVO {

    public String createUserToken;

    public String createUserName;

    public String createUserImage;

    public String createTime;

    public String content;

    public long bizId;

    public long projectManagementId;

    public int hasTodo;

    public MessageSummary messageSummary;

    public int isTop;

    public List<LinkOrgUserVO> atTargetUsers;

    public String targetUserToken;

    public String targetUserName;

    public String targetUserImage;

    /**
     * May nest further, so walk the chain until it reaches null.
     */
    public MessageVO parentMessage;

}
