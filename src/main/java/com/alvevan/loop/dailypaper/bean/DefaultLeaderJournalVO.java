/*
 * Carries one group leader's journal for a day: identity and display fields, five pending counts,
 * a remark, a member-submitted flag and a list of notes. Its fields match DefaultMemberJournalVO
 * one for one, except for the name of the id and the extra memberSubmit field. Both GroupJournalVO
 * and GroupLeaderJournalVO embed it. Setters store values without any checks.
 */
package com.alvevan.loop.dailypaper.bean;

import java.io.Serializable;
import java.util.List;

public class DefaultLeaderJournalVO implements Serializable{

    /**
     * Serialization compares this value on read, so changing it rejects instances serialized
     * earlier.
     */
    private static final long serialVersionUID = 1L;
    /** 组长工作日志id */
    private long leaderJournalId;
    /** 日志日期 */
    private String sysTime;
    /** 成员是否已提交 */
    private String memberSubmit;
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
    /** 评语 */
    private String remark;
    /** 微记列表 */
    private List<MemberJournalNoteVO> memberJournalNoteVOList;

    /**
     * The id is a primitive long, so an unset id reads as 0 and cannot be told apart from an
     * explicit 0 here.
     */
    public long getLeaderJournalId() {
        return leaderJournalId;
    }

    public void setLeaderJournalId(long leaderJournalId) {
        this.leaderJournalId = leaderJournalId;
    }

    /**
     * The date is kept as a plain String; this class never parses it or checks its format.
     */
    public String getSysTime() {
        return sysTime;
    }

    public void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }

    /**
     * The flag is a String rather than a boolean, so any text is accepted and null means it was
     * never set.
     */
    public String getMemberSubmit() {
        return memberSubmit;
    }

    public void setMemberSubmit(String memberSubmit) {
        this.memberSubmit = memberSubmit;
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
     * Like the other counts, this is a primitive int that defaults to 0 when it is never set.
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored list itself or null; LeaderJournalUpdateParam carries notes of the same
     * MemberJournalNoteVO type under a different property name.
     */
    public List<MemberJournalNoteVO> getMemberJournalNoteVOList() {
        return memberJournalNoteVOList;
    }

    public void setMemberJournalNoteVOList(List<MemberJournalNoteVO> memberJournalNoteVOList) {
        this.memberJournalNoteVOList = memberJournalNoteVOList;
    }
}
