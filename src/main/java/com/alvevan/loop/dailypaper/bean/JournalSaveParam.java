/*
 * Serializable request body carrying a remark and a list of note entries for saving a daily
 * report.
 */
package com.alvevan.loop.dailypaper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Body that saves a new leader or member daily report.
 */
public class JournalSaveParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 评语 */
    private String remark;
    /** 微记列表 */
    private List<MemberJournalNoteVO> noteParamList;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The note list is returned by reference, so a caller that edits it also changes this body.
     */
    public List<MemberJournalNoteVO> getNoteParamList() {
        return noteParamList;
    }

    public void setNoteParamList(List<MemberJournalNoteVO> noteParamList) {
        this.noteParamList = noteParamList;
    }
}
