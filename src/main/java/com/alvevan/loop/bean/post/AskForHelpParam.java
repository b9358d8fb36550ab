package com.alvevan.loop.bean.post;

import com.kakao.club.vo.LinkOrgUserVO;

import java.util.List;

/**
 * 求助请求参数
 */

public class AskForHelpParam {
    /**
     * Reads 0 when unset, and atTargetUsers may stay null.
     */
    public long projectManagementId;//项目管理 ID
    public String projectManagementName;//项目管理名称
    public String content;//求助内容
    public List<LinkOrgUserVO> atTargetUsers;//@的人
}
