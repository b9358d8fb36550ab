/*
 * Holds one project group's journal data together with its child daily-paper messages and a flag
 * for whether the group is expanded. All three values are set and read through plain accessors.
 */
package com.alvevan.loop.dailypaper.model;

import com.alvevan.loop.dailypaper.DailyPaperMessage;
import com.alvevan.loop.dailypaper.bean.GroupJournalVO;

import java.util.List;

/**
 * @Description 项目组对象Info
 */
public class GroupLeaderInfo {
    private GroupJournalVO groupJournalVO;
    /**
     * Set by reference, so the list is not copied; it stays null until setChildMessage is called.
     */
    private List<DailyPaperMessage> childMessage;
    /**
     * Starts as false until setExpanding is called.
     */
    private boolean isExpanding;

    public boolean isExpanding() {
        return isExpanding;
    }

    public void setExpanding(boolean expanding) {
        isExpanding = expanding;
    }

    public GroupJournalVO getGroupJournalVO() {
        return groupJournalVO;
    }

    public void setGroupJournalVO(GroupJournalVO groupJournalVO) {
        this.groupJournalVO = groupJournalVO;
    }

    public List<DailyPaperMessage> getChildMessage() {
        return childMessage;
    }

    public void setChildMessage(List<DailyPaperMessage> childMessage) {
        this.childMessage = childMessage;
    }
}
