/*
 * Carries one member's journal for a day: the id, the date string, display fields, five pending
 * counts, a remark and a list of notes. GroupJournalVO and GroupLeaderJournalVO hold lists of it
 * next to a leader journal. There is no validation; each accessor reads or writes a single field.
 */
package com.alvevan.loop.dailypaper.bean;

import java.io.Serializable;
import java.util.List;

public class DefaultMemberJournalVO implements Serializable {

    /**
     * Serialization compares this value on read, so changing it rejects instances serialized
     * earlier.
     */
    private static final long serialVersionUID = 1L;

    /** 工作日志id */
    private long memberJournalId;
    /** 日志日期 */
    private String sysTime;
    /** 名称 */
    private String name;
    /** 头像 */
    private String userAvatar;
    /** 岗位 */
    private String position;
    /** 新增及待跟进客户 */
    private int customerNum;
    /** 新增及待跟进经纪人 */
    private int brokerNum;
    /** 待跟进渠道 */
    private int outletNum;
    /** 待跟进项目 */
    private int projectNum;
    /** 待回复留电留言 */
    private int noteNum;
    /** 组长评语 */
    private String remark;
    /** 微记列表 */
    private List<MemberJournalNoteVO> memberJournalNoteVOList;

    /**
     * The id is a primitive long that defaults to 0; MemberJournalUpdateParam has a field with the
     * same name and type.
     */
    public long getMemberJournalId() {
        return memberJournalId;
    }

    public void setMemberJournalId(long memberJournalId) {
        this.memberJournalId = memberJournalId;
    }

    /**
     * The date is stored as an unparsed String with no format check.
     */
    public String getSysTime() {
        return sysTime;
    }

    public void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * The counts are primitive ints, so an unset count reads as 0.
     */
    public int getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(int customerNum) {
        this.customerNum = customerNum;
    }

    public int getBrokerNum() {
        return brokerNum;
    }

    public void setBrokerNum(int brokerNum) {
        this.brokerNum = brokerNum;
    }

    public int getOutletNum() {
        return outletNum;
    }

    public void setOutletNum(int outletNum) {
        this.outletNum = outletNum;
    }

    public int getProjectNum() {
        return projectNum;
    }

    public void setProjectNum(int projectNum) {
        this.projectNum = projectNum;
    }

    public int getNoteNum() {
        return noteNum;
    }

    public void setNoteNum(int noteNum) {
        this.noteNum = noteNum;
    }

    /**
     * The remark is a nullable String and no length or content rule is applied here.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored list itself, or null if it was never set, so edits to it are seen by this
     * object.
     */
    public List<MemberJournalNoteVO> getMemberJournalNoteVOList() {
        return memberJournalNoteVOList;
    }

    public void setMemberJournalNoteVOList(List<MemberJournalNoteVO> memberJournalNoteVOList) {
        this.memberJournalNoteVOList = memberJournalNoteVOList;
    }
}
