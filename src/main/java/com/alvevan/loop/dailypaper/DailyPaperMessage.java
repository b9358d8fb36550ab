/*
 * Carries one row of the daily-paper list: the role, row type and date given to the constructor,
 * plus whichever payload objects that row needs, each null until its setter is called. The ROLE_
 * constants name the viewer (company leader, group leader, group member), and
 * AddDailyPaperActivity compares role only against ROLE_GROUP_MEMBER. The TYPE_ constants tell
 * what kind of row to draw; nothing here checks that a row's payload matches its type.
 */
package com.alvevan.loop.dailypaper;

import com.alvevan.loop.dailypaper.bean.DefaultLeaderJournalVO;
import com.alvevan.loop.dailypaper.bean.DefaultMemberJournalVO;
import com.alvevan.loop.dailypaper.bean.JournalOutletVO;
import com.alvevan.loop.dailypaper.bean.JournalProjectVO;
import com.alvevan.loop.dailypaper.bean.MemberJournalNoteVO;
import com.alvevan.loop.dailypaper.model.DailyEditInfo;
import com.alvevan.loop.dailypaper.model.GroupLeaderInfo;
import com.alvevan.loop.dailypaper.model.MemberHeadInfo;
import com.alvevan.loop.dailypaper.model.SummaryHeaderInfo;

import org.joda.time.DateTime;

/**
 * description：封装不同item的消息
 */

public class DailyPaperMessage {

    /**
     * 公司领导
     */
    public static final int ROLE_COMPANY_LEADER = 1;

    /**
     * 组长
     */
    public static final int ROLE_GROUP_LEADER = 2;

    /**
     * 组员
     */
    public static final int ROLE_GROUP_MEMBER = 3;

    /**
     * 查看总结
     */
    public static final int TYPE_SUMMARY_HEADER_HEADER = 1;

    /**
     * 联动header
     */
    public static final int TYPE_GROUP_MEMBER_HEADER = 3;

    /**
     * 公司领导-项目
     */
    public static final int TYPE_COMPANY_LEADER_PROJECT_ITEM = 4;

    /**
     * 公司领导-门店
     */
    public static final int TYPE_COMPANY_LEADER_STORE_ITEM = 5;

    /**
     * 公司领导-标题
     */
    public static final int TYPE_COMPANY_LEADER_TITLE_ITEM = 6;

    /**
     * 公司领导-分割线
     */
    public static final int TYPE_COMPANY_LEADER_DIVIDER_ITEM = 7;

    /**
     * 组长-分割线
     */
    public static final int TYPE_GROUP_LEADER_DIVIDER_ITEM = 8;

    /**
     * 组长-添加日报和日总结
     */
    public static final int TYPE_GROUP_LEADER_ADD_DAILY_ITEM = 9;

    /**
     * 组员-编辑日报和日总结
     */
    public static final int TYPE_GROUP_DAILY_EDIT_ITEM = 10;

    /**
     * 组员-记事
     */
    public static final int TYPE_GROUP_MEMBER_NOTE_ITEM = 11;

    /**
     * 组员-日报和日总结
     */
    public static final int TYPE_GROUP_MEMBER_DAILY_ITEM = 12;

    /**
     * 组员-暂无内容
     */
    public static final int TYPE_GROUP_MEMBER_EMPTY_ITEM = 13;


    //消息类型
    private int role;
    /**
     * Holds one of the TYPE_ constants. These use 1 and 3 through 13, so 2 is not a defined row
     * type here.
     */
    private int type;
    /**
     * False unless setDetail is called; within this class it is only stored and returned.
     */
    private boolean isDetail;
    /**
     * The day the row belongs to; set by the constructor and replaceable through setDate.
     */
    private DateTime date;
    /**
     * The payload fields below are each null until their setter runs, so code reading a row should
     * use only the payload that matches its type.
     */
    private SummaryHeaderInfo summaryHeaderInfo;
    private DefaultLeaderJournalVO defaultLeaderJournalVO;
    private DefaultMemberJournalVO defaultMemberJournalVO;
    private MemberHeadInfo memberHeadInfo;
    private DailyEditInfo dailyEditInfo;

    private JournalProjectVO journalProjectVO;
    private JournalOutletVO journalOutletVO;
    private GroupLeaderInfo groupLeaderInfo;
    private MemberJournalNoteVO memberJournalNoteVO;
    /**
     * Free text set by callers, kept apart from any remark held inside the journal objects.
     */
    private String remark;

    /**
     * Sets only role, type and date; isDetail stays false and every payload stays null.
     */
    public DailyPaperMessage(int role, int type, DateTime date) {
        this.role = role;
        this.type = type;
        this.date = date;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The detail flag uses the isDetail/setDetail naming, so it is read through isDetail().
     */
    public boolean isDetail() {
        return isDetail;
    }

    public void setDetail(boolean detail) {
        isDetail = detail;
    }

    public DateTime getDate() {
        return date;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    public SummaryHeaderInfo getSummaryHeaderInfo() {
        return summaryHeaderInfo;
    }

    public void setSummaryHeaderInfo(SummaryHeaderInfo summaryHeaderInfo) {
        this.summaryHeaderInfo = summaryHeaderInfo;
    }

    public DefaultLeaderJournalVO getDefaultLeaderJournalVO() {
        return defaultLeaderJournalVO;
    }

    public void setDefaultLeaderJournalVO(DefaultLeaderJournalVO defaultLeaderJournalVO) {
        this.defaultLeaderJournalVO = defaultLeaderJournalVO;
    }

    public DefaultMemberJournalVO getDefaultMemberJournalVO() {
        return defaultMemberJournalVO;
    }

    public void setDefaultMemberJournalVO(DefaultMemberJournalVO defaultMemberJournalVO) {
        this.defaultMemberJournalVO = defaultMemberJournalVO;
    }

    public MemberHeadInfo getMemberHeadInfo() {
        return memberHeadInfo;
    }

    public void setMemberHeadInfo(MemberHeadInfo memberHeadInfo) {
        this.memberHeadInfo = memberHeadInfo;
    }

    public JournalProjectVO getJournalProjectVO() {
        return journalProjectVO;
    }

    public void setJournalProjectVO(JournalProjectVO journalProjectVO) {
        this.journalProjectVO = journalProjectVO;
    }

    public JournalOutletVO getJournalOutletVO() {
        return journalOutletVO;
    }

    public void setJournalOutletVO(JournalOutletVO journalOutletVO) {
        this.journalOutletVO = journalOutletVO;
    }

    public GroupLeaderInfo getGroupLeaderInfo() {
        return groupLeaderInfo;
    }

    public void setGroupLeaderInfo(GroupLeaderInfo groupLeaderInfo) {
        this.groupLeaderInfo = groupLeaderInfo;
    }

    public MemberJournalNoteVO getMemberJournalNoteVO() {
        return memberJournalNoteVO;
    }

    public void setMemberJournalNoteVO(MemberJournalNoteVO memberJournalNoteVO) {
        this.memberJournalNoteVO = memberJournalNoteVO;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public DailyEditInfo getDailyEditInfo() {
        return dailyEditInfo;
    }

    public void setDailyEditInfo(DailyEditInfo dailyEditInfo) {
        this.dailyEditInfo = dailyEditInfo;
    }
}
