/*
 * Pairs one named group's leader journal with the list of its members' journals. CityJournalVO
 * collects these as its per-group entries.
 */
package com.alvevan.loop.dailypaper.bean;

import java.io.Serializable;
import java.util.List;

public class GroupJournalVO implements Serializable{

    /**
     * Changing this value breaks reading instances that were serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    /** 小组名称	 */
    private String groupName;
    /**	小组成员日志 */
    private List<DefaultMemberJournalVO> memberJournalVOList;
    /**	小组长日志 */
    private DefaultLeaderJournalVO leaderJournalVO;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Null until set; nothing here checks that the leader and the members belong together.
     */
    public DefaultLeaderJournalVO getLeaderJournalVO() {
        return leaderJournalVO;
    }

    public void setLeaderJournalVO(DefaultLeaderJournalVO leaderJournalVO) {
        this.leaderJournalVO = leaderJournalVO;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<DefaultMemberJournalVO> getMemberJournalVOList() {
        return memberJournalVOList;
    }

    public void setMemberJournalVOList(List<DefaultMemberJournalVO> memberJournalVOList) {
        this.memberJournalVOList = memberJournalVOList;
    }
}
