/*
 * Input for updating a member journal: the target id, a remark, and the member's list of notes.
 */
package com.alvevan.loop.dailypaper.bean;

import java.io.Serializable;
import java.util.List;

public class MemberJournalUpdateParam implements Serializable {

    /**
     * Changing this value breaks reading instances that were serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    /** 成员工作日志id */
    private long memberJournalId;
    /** 评语 */
    private String remark;
    /** 成员微记列表 */
    private List<MemberJournalNoteVO> noteParamList;

    /**
     * A primitive long, so a missing id arrives as 0 rather than null.
     */
    public long getMemberJournalId() {
        return memberJournalId;
    }

    public void setMemberJournalId(long memberJournalId) {
        this.memberJournalId = memberJournalId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored list itself, or null if it was never set; it is not named like
     * DefaultMemberJournalVO's note list.
     */
    public List<MemberJournalNoteVO> getNoteParamList() {
        return noteParamList;
    }

    public void setNoteParamList(List<MemberJournalNoteVO> noteParamList) {
        this.noteParamList = noteParamList;
    }
}
