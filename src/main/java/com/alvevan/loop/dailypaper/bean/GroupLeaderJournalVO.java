/*
 * Holds a leader journal together with the list of member journals. It has the same two parts as
 * GroupJournalVO but no group name.
 */
package com.alvevan.loop.dailypaper.bean;

import java.io.Serializable;
import java.util.List;

public class GroupLeaderJournalVO implements Serializable{

    /**
     * Changing this value breaks reading instances that were serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    /** 小组组长日志 */
    private DefaultLeaderJournalVO defaultLeaderJournalVO;
    /** 小组成员日志列表 */
    private List<DefaultMemberJournalVO> memberJournalVOList;

    /**
     * Null until set; the property name here differs from GroupJournalVO's leaderJournalVO.
     */
    public DefaultLeaderJournalVO getDefaultLeaderJournalVO() {
        return defaultLeaderJournalVO;
    }

    public void setDefaultLeaderJournalVO(DefaultLeaderJournalVO defaultLeaderJournalVO) {
        this.defaultLeaderJournalVO = defaultLeaderJournalVO;
    }

    /**
     * Returns the stored list reference itself, or null if it was never set.
     */
    public List<DefaultMemberJournalVO> getMemberJournalVOList() {
        return memberJournalVOList;
    }

    public void setMemberJournalVOList(List<DefaultMemberJournalVO> memberJournalVOList) {
        this.memberJournalVOList = memberJournalVOList;
    }
}
