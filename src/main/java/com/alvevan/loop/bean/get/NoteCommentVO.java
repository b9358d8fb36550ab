/*
 * Holds one comment with its author, mentions and a replays list of the same type, so replies form
 * a tree.
 */
package com.alvevan.loop.bean.get;

import com.kakao.club.vo.LinkOrgUserVO;
import com.alvevan.loop.utils.AtUserTextHighLightUtil;

import java.util.List;

public class NoteCommentVO {

    public long id;

    public String content;

    public String createUserName;

    public String createUserToken;

    public String createUserImage;

    public String createTime;

    public List<LinkOrgUserVO> atTargetUsers;

    public String departmentInfo;

    // 子类的回复人名称
    public String repliedCommentUserName;

    public String repliedCommentUserToken;

    public List<NoteCommentVO> replays;

    // 自定义， 是否显示所有回复
    public boolean isShowAllReply;


    /**
     * Computed on every call from content and atTargetUsers with nothing cached, so later field
     * changes appear.
     */
    public CharSequence getHighLightContent(){
        return AtUserTextHighLightUtil.getContent(content, atTargetUsers);
    }
}
