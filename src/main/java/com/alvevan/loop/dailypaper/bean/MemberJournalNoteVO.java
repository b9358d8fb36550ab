/*
 * One note entry: an id, a tag-names string and a remark. Both journal views and both update
 * params use it.
 */
package com.alvevan.loop.dailypaper.bean;

import java.io.Serializable;

public class MemberJournalNoteVO implements Serializable {

    /**
     * Changing this value breaks reading instances that were serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    /** 微记id */
    private long noteId;
    /** 标签 */
    private String tagNames;
    /** 备注 */
    private String remark;

    /**
     * A primitive long, so a note sent without an id reads as 0.
     */
    public long getNoteId() {
        return noteId;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    /**
     * Tags are held in one String, and no splitting or format is applied here.
     */
    public String getTagNames() {
        return tagNames;
    }

    public void setTagNames(String tagNames) {
        this.tagNames = tagNames;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
