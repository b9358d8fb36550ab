/*
 * Holds one city-wide daily report: five pending follow-up counts, a group-submission flag, and
 * three nested lists of key projects, key outlets and per-group journals. Each GroupJournalVO in
 * the last list nests a leader journal and member journals. There is no logic here: getters return
 * the stored fields and setters replace them.
 */
package com.alvevan.loop.dailypaper.bean;

import java.io.Serializable;
import java.util.List;

public class CityJournalVO implements Serializable {


    /**
     * Java serialization checks this value when reading an instance back, so changing it makes
     * earlier serialized data unreadable.
     */
    private static final long serialVersionUID = 1L;

    /** 全市客户新增待跟进	 */
    private int customerNum;
    /** 全市经纪人新增待跟进	 */
    private int brokerNum;
    /** 全市渠道待跟进 */
    private int outletNum;
    /** 全市项目待跟进 */
    private int projectNum;
    /** 全市留电留言待跟进 */
    private int noteNum;
    /** 是否整理小组日志 */
    private String groupSubmit;
    /** 重点项目 */
    private List<JournalProjectVO> journalProjectVOList;
    /** 重点渠道 */
    private List<JournalOutletVO> journalOutletVOList;
    /** 小组工作日志 */
    private List<GroupJournalVO> groupJournalVOList;

    /**
     * The five counts are primitive ints, so a count that was never set reads as 0 rather than
     * null.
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
     * Any String is accepted and no values are checked here; it is null until set.
     */
    public String getGroupSubmit() {
        return groupSubmit;
    }

    public void setGroupSubmit(String groupSubmit) {
        this.groupSubmit = groupSubmit;
    }

    /**
     * Returns the stored list itself, or null if it was never set, so changes to the returned list
     * change this object; the outlet and group lists work the same way.
     */
    public List<JournalProjectVO> getJournalProjectVOList() {
        return journalProjectVOList;
    }

    public void setJournalProjectVOList(List<JournalProjectVO> journalProjectVOList) {
        this.journalProjectVOList = journalProjectVOList;
    }

    public List<JournalOutletVO> getJournalOutletVOList() {
        return journalOutletVOList;
    }

    public void setJournalOutletVOList(List<JournalOutletVO> journalOutletVOList) {
        this.journalOutletVOList = journalOutletVOList;
    }

    public List<GroupJournalVO> getGroupJournalVOList() {
        return groupJournalVOList;
    }

    public void setGroupJournalVOList(List<GroupJournalVO> groupJournalVOList) {
        this.groupJournalVOList = groupJournalVOList;
    }
}
