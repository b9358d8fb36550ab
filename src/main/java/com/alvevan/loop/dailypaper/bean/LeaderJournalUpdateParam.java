/*
 * Input for updating a leader journal: the target id, a new remark, and a list of notes that
 * reuses MemberJournalNoteVO.
 */
package com.alvevan.loop.dailypaper.bean;

import java.io.Serializable;
import java.util.List;

public class LeaderJournalUpdateParam implements Serializable {

    /**
     * Changing this value breaks reading instances that were serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    /** 日志id */
    private long leaderJournalId;
    /** 评语 */
    private String remark;
    /** 微记列表 */
    private List<MemberJournalNoteVO> noteParamList;

    /**
     * A primitive long, so an id left out of the input arrives as 0.
     */
    public long getLeaderJournalId() {
        return leaderJournalId;
    }

    public void setLeaderJournalId(long leaderJournalId) {
        this.leaderJournalId = leaderJournalId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The name differs from DefaultLeaderJournalVO's memberJournalNoteVOList, so copying
     * properties by name does not carry the notes across.
     */
    public List<MemberJournalNoteVO> getNoteParamList() {
        return noteParamList;
    }

    public void setNoteParamList(List<MemberJournalNoteVO> noteParamList) {
        this.noteParamList = noteParamList;
    }
}
