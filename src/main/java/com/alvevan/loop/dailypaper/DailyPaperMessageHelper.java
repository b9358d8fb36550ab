/*
 * Turns daily-report data objects (company-wide, group leader and member) into flat, ordered lists
 * of DailyPaperMessage items for a list display. Each item carries a type constant plus the role
 * and date passed in. The public builders choose which items appear by checking for null objects,
 * for an empty remark, for whether the date is today on the device clock, and for members whether
 * the local hour is 19 or later. They hand the nested data to private helpers that each turn one
 * kind of list into items, and most paths reuse getMemberJournalNoteVOList for note items. Group
 * sections are nested rather than flat: each group becomes one title item whose GroupLeaderInfo
 * holds the leader's and members' items as a child list.
 */
package com.alvevan.loop.dailypaper;

import com.kakao.club.util.StringUtil;
import com.alvevan.loop.dailypaper.bean.CityJournalVO;
import com.alvevan.loop.dailypaper.bean.DefaultLeaderJournalVO;
import com.alvevan.loop.dailypaper.bean.DefaultMemberJournalVO;
import com.alvevan.loop.dailypaper.bean.GroupJournalVO;
import com.alvevan.loop.dailypaper.bean.JournalOutletVO;
import com.alvevan.loop.dailypaper.bean.JournalProjectVO;
import com.alvevan.loop.dailypaper.bean.MemberJournalNoteVO;
import com.alvevan.loop.dailypaper.model.DailyEditInfo;
import com.alvevan.loop.dailypaper.model.GroupLeaderInfo;
import com.alvevan.loop.dailypaper.model.MemberHeadInfo;
import com.alvevan.loop.dailypaper.model.SummaryHeaderInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Holds no state; every method is static and builds a new ArrayList per call. Some helpers do
 * change the caller's value objects, for example by setting the first-item flag on projects and
 * outlets.
 */
public class DailyPaperMessageHelper {
    /**
     * 封装管理者日报最外层详情对象
     *
     * @param cityJournalVO 管理者日报数据实体
     * @param dateTime        当前日报对应的时间
     */
    public static List<DailyPaperMessage> getCompanyLeaderList(int role, DateTime dateTime, CityJournalVO cityJournalVO) {
        // The list is created before the null check, but a null cityJournalVO returns null, not an
        // empty list. The other public builders here return a list in every case, so callers of
        // this method must check for null.
        List<DailyPaperMessage> dailyPaperMessageList = new ArrayList<>();
        if (null == cityJournalVO) {
            return null;
        }
        //日报数据统计
        DailyPaperMessage summHeadMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_SUMMARY_HEADER_HEADER, dateTime);
        // The summary header takes its counts from the company object, and its last argument is
        // the group-submit value rather than a member-submit value as in the leader builders.
        summHeadMessage.setSummaryHeaderInfo(new SummaryHeaderInfo(cityJournalVO.getCustomerNum(), cityJournalVO.getBrokerNum(),
                cityJournalVO.getOutletNum(), cityJournalVO.getProjectNum(), cityJournalVO.getNoteNum(), cityJournalVO.getGroupSubmit()));
        dailyPaperMessageList.add(summHeadMessage);
        // Items are appended in a fixed order: summary header, all project items, all outlet
        // items, then the divider and group sections. The display order follows this append order.
        dailyPaperMessageList.addAll(getJournalProjectVOList(role, dateTime, cityJournalVO.getJournalProjectVOList()));
        dailyPaperMessageList.addAll(getJournalOutletVOList(role, dateTime, cityJournalVO.getJournalOutletVOList()));
        // Passing true for isDetail makes every group leader's summary header use the
        // seven-argument SummaryHeaderInfo constructor with the detail flag set.
        List<DailyPaperMessage> groupLeaderVOList = getGroupJournalVOList(role, dateTime, true, cityJournalVO.getGroupJournalVOList());
        // getGroupJournalVOList never returns null, so this check only matters for emptiness. With
        // no groups, the divider is left out as well, so the list ends after the outlet items.
        if (null != groupLeaderVOList && groupLeaderVOList.size() > 0) {
            //组员日报标题头部
            dailyPaperMessageList.add(new DailyPaperMessage(role, DailyPaperMessage.TYPE_COMPANY_LEADER_DIVIDER_ITEM, dateTime));
            dailyPaperMessageList.addAll(groupLeaderVOList);
        }
        return dailyPaperMessageList;
    }

    /**
     * 封装组长自己日报最外层详情列表
     *
     * @param defaultLeaderJournalVO 管理员工日报数据实体
     * @param dateTime                 当前日报对应的时间
     */
    public static List<DailyPaperMessage> getLeaderList(int role, DateTime dateTime, DefaultLeaderJournalVO defaultLeaderJournalVO, List<DefaultMemberJournalVO> list) {
        // Leader layout: a section for the leader's own report, chosen by date and remark, then a
        // member divider that is always added, then member items or an empty placeholder.
        List<DailyPaperMessage> dailyPaperMessageList = new ArrayList<>();
        // For today, a leader report counts as filled in only when the object exists and its
        // remark is non-empty. A report object with an empty remark gets the same add-daily prompt
        // as a missing one.
        if (isToday(dateTime)) {
            if (null != defaultLeaderJournalVO && !StringUtil.isNull(defaultLeaderJournalVO.getRemark())) {
                DailyPaperMessage summaryHeaderMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_SUMMARY_HEADER_HEADER, dateTime);
                summaryHeaderMessage.setSummaryHeaderInfo(new SummaryHeaderInfo(defaultLeaderJournalVO.getCustomerNum(), defaultLeaderJournalVO.getBrokerNum(),
                        defaultLeaderJournalVO.getOutletNum(), defaultLeaderJournalVO.getProjectNum(), defaultLeaderJournalVO.getNoteNum(), defaultLeaderJournalVO.getMemberSubmit()));
                dailyPaperMessageList.add(summaryHeaderMessage);
                //刷新列表，通知对象
                DailyPaperMessage refreshItemMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_GROUP_DAILY_EDIT_ITEM, dateTime);
                // The edit item pairs the leader journal id with sysTime and also keeps a
                // reference to the whole leader object, so the row can open or refresh that
                // report.
                refreshItemMessage.setDailyEditInfo(new DailyEditInfo(defaultLeaderJournalVO.getLeaderJournalId(), defaultLeaderJournalVO.getSysTime()));
                refreshItemMessage.setDefaultLeaderJournalVO(defaultLeaderJournalVO);
                dailyPaperMessageList.add(refreshItemMessage);

                //具体内容卡片跟日报卡片
                dailyPaperMessageList.addAll(getMemberJournalNoteVOList(role, false, dateTime, defaultLeaderJournalVO.getMemberJournalNoteVOList()));
                // The remark was already checked in the enclosing condition, so inside this branch
                // the remark item follows the notes whenever getRemark returns the same value
                // again.
                if (!StringUtil.isNull(defaultLeaderJournalVO.getRemark())) {
                    DailyPaperMessage remarkMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_GROUP_MEMBER_DAILY_ITEM, dateTime);
                    remarkMessage.setRemark(defaultLeaderJournalVO.getRemark());
                    dailyPaperMessageList.add(remarkMessage);
                }
            } else {
                dailyPaperMessageList.add(new DailyPaperMessage(role, DailyPaperMessage.TYPE_GROUP_LEADER_ADD_DAILY_ITEM, dateTime));
            }
        } else {
            // Past dates never show the add-daily prompt. An existing report with a remark gets
            // the full layout; without a remark, only the summary header is shown.
            if (null != defaultLeaderJournalVO) {
                if (!StringUtil.isNull(defaultLeaderJournalVO.getRemark())) {
                    DailyPaperMessage summaryHeaderMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_SUMMARY_HEADER_HEADER, dateTime);
                    summaryHeaderMessage.setSummaryHeaderInfo(new SummaryHeaderInfo(defaultLeaderJournalVO.getCustomerNum(), defaultLeaderJournalVO.getBrokerNum(),
                            defaultLeaderJournalVO.getOutletNum(), defaultLeaderJournalVO.getProjectNum(), defaultLeaderJournalVO.getNoteNum(), defaultLeaderJournalVO.getMemberSubmit()));
                    dailyPaperMessageList.add(summaryHeaderMessage);
                    //刷新列表，通知对象
                    DailyPaperMessage refreshItemMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_GROUP_DAILY_EDIT_ITEM, dateTime);
                    refreshItemMessage.setDailyEditInfo(new DailyEditInfo(defaultLeaderJournalVO.getLeaderJournalId(), defaultLeaderJournalVO.getSysTime()));
                    refreshItemMessage.setDefaultLeaderJournalVO(defaultLeaderJournalVO);
                    dailyPaperMessageList.add(refreshItemMessage);

                    //具体内容卡片跟日报卡片
                    dailyPaperMessageList.addAll(getMemberJournalNoteVOList(role, false, dateTime, defaultLeaderJournalVO.getMemberJournalNoteVOList()));
                    if (!StringUtil.isNull(defaultLeaderJournalVO.getRemark())) {
                        DailyPaperMessage remarkMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_GROUP_MEMBER_DAILY_ITEM, dateTime);
                        remarkMessage.setRemark(defaultLeaderJournalVO.getRemark());
                        dailyPaperMessageList.add(remarkMessage);
                    }
                } else {
                    DailyPaperMessage summaryHeaderMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_SUMMARY_HEADER_HEADER, dateTime);
                    summaryHeaderMessage.setSummaryHeaderInfo(new SummaryHeaderInfo(defaultLeaderJournalVO.getCustomerNum(), defaultLeaderJournalVO.getBrokerNum(),
                            defaultLeaderJournalVO.getOutletNum(), defaultLeaderJournalVO.getProjectNum(), defaultLeaderJournalVO.getNoteNum(), "您未提交日报"));
                    dailyPaperMessageList.add(summaryHeaderMessage);
                }

            } else {
                // With no report object, a new empty DefaultLeaderJournalVO only supplies whatever
                // default counts that class holds, so the header still has values to show.
                DefaultLeaderJournalVO defaultLeaderJournalVO1 = new DefaultLeaderJournalVO();
                DailyPaperMessage summaryHeaderMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_SUMMARY_HEADER_HEADER, dateTime);
                summaryHeaderMessage.setSummaryHeaderInfo(new SummaryHeaderInfo(defaultLeaderJournalVO1.getCustomerNum(), defaultLeaderJournalVO1.getBrokerNum(),
                        defaultLeaderJournalVO1.getOutletNum(), defaultLeaderJournalVO1.getProjectNum(), defaultLeaderJournalVO1.getNoteNum(), "您未提交日报"));
                dailyPaperMessageList.add(summaryHeaderMessage);
            }
        }
        //组员日报标题头部
        dailyPaperMessageList.add(new DailyPaperMessage(role, DailyPaperMessage.TYPE_GROUP_LEADER_DIVIDER_ITEM, dateTime));

        // Reached on every branch above, after the divider has been added. Members are shown as
        // header, notes and optional remark through getMemberJournalVOList; a null or empty list
        // gives a single empty-placeholder item.
        if (null != list && list.size() > 0) {
            dailyPaperMessageList.addAll(getMemberJournalVOList(role, dateTime, list));
        } else {
            //没有组员信息
            dailyPaperMessageList.add(new DailyPaperMessage(role, DailyPaperMessage.TYPE_GROUP_MEMBER_EMPTY_ITEM, dateTime));
        }
        return dailyPaperMessageList;
    }

    /**
     * 封装组长个人日报详情列表
     *
     * @param defaultLeaderJournalVO 组长个人日报实体数据
     * @param dateTime                 日报对应的日期
     */
    public static List<DailyPaperMessage> getLeaderJournalList(int role, DateTime dateTime, DefaultLeaderJournalVO defaultLeaderJournalVO) {
        // Detail view of the leader's own report. A null object yields an empty list, with no
        // prompt item. Only the summary header and the notes are added, with notes flagged as
        // detail. No edit item or remark item is produced.
        List<DailyPaperMessage> dailyPaperMessageList = new ArrayList<>();
        if (null != defaultLeaderJournalVO) {
            DailyPaperMessage summaryHeaderMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_SUMMARY_HEADER_HEADER, dateTime);
            summaryHeaderMessage.setSummaryHeaderInfo(new SummaryHeaderInfo(defaultLeaderJournalVO.getCustomerNum(), defaultLeaderJournalVO.getBrokerNum(),
                    defaultLeaderJournalVO.getOutletNum(), defaultLeaderJournalVO.getProjectNum(), defaultLeaderJournalVO.getNoteNum(), defaultLeaderJournalVO.getMemberSubmit()));
            dailyPaperMessageList.add(summaryHeaderMessage);
            dailyPaperMessageList.addAll(getMemberJournalNoteVOList(role, true, dateTime, defaultLeaderJournalVO.getMemberJournalNoteVOList()));
        }
        return dailyPaperMessageList;
    }

    /**
     * 封装员工自己日报外层详情列表
     *
     * @param defaultMemberJournalVO 员工日报数据实体
     * @param dateTime                 当前日报对应的时间
     */
    public static List<DailyPaperMessage> getMemberList(int role, DateTime dateTime, DefaultMemberJournalVO defaultMemberJournalVO) {
        // Member counterpart of getLeaderList without the member section. The summary header's
        // last field is an empty string when a report exists, since a member has no submit count.
        List<DailyPaperMessage> dailyPaperMessageList = new ArrayList<>();
        if (isToday(dateTime)) {
            // Unlike the leader case, a member object that exists today always gets the full
            // layout, even with an empty remark; the remark only controls the trailing remark
            // item.
            if (null != defaultMemberJournalVO) {
                DailyPaperMessage summaryHeaderMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_SUMMARY_HEADER_HEADER, dateTime);
                summaryHeaderMessage.setSummaryHeaderInfo(new SummaryHeaderInfo(defaultMemberJournalVO.getCustomerNum(), defaultMemberJournalVO.getBrokerNum(),
                        defaultMemberJournalVO.getOutletNum(), defaultMemberJournalVO.getProjectNum(), defaultMemberJournalVO.getNoteNum(), ""));
                dailyPaperMessageList.add(summaryHeaderMessage);
                //刷新列表，通知对象
                DailyPaperMessage refreshItemMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_GROUP_DAILY_EDIT_ITEM, dateTime);
                refreshItemMessage.setDailyEditInfo(new DailyEditInfo(defaultMemberJournalVO.getMemberJournalId(), defaultMemberJournalVO.getSysTime()));
                refreshItemMessage.setDefaultMemberJournalVO(defaultMemberJournalVO);
                dailyPaperMessageList.add(refreshItemMessage);
                //具体内容卡片跟日报卡片
                dailyPaperMessageList.addAll(getMemberJournalNoteVOList(role, false, dateTime, defaultMemberJournalVO.getMemberJournalNoteVOList()));
                if (!StringUtil.isNull(defaultMemberJournalVO.getRemark())) {
                    DailyPaperMessage remarkMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_GROUP_MEMBER_DAILY_ITEM, dateTime);
                    remarkMessage.setRemark(defaultMemberJournalVO.getRemark());
                    dailyPaperMessageList.add(remarkMessage);
                }
            } else {
                // With no report today, the hour decides what is shown. At 18:59 the hour is 18,
                // so the add-daily prompt appears; from 19:00 (hour 19) the "not submitted" header
                // with default counts appears instead.
                if (isAfter7()) {
                    DefaultMemberJournalVO memberJournalVO = new DefaultMemberJournalVO();
                    DailyPaperMessage summaryHeaderMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_SUMMARY_HEADER_HEADER, dateTime);
                    summaryHeaderMessage.setSummaryHeaderInfo(new SummaryHeaderInfo(memberJournalVO.getCustomerNum(), memberJournalVO.getBrokerNum(),
                            memberJournalVO.getOutletNum(), memberJournalVO.getProjectNum(), memberJournalVO.getNoteNum(), "您未提交日报"));
                    dailyPaperMessageList.add(summaryHeaderMessage);
                } else {
                    dailyPaperMessageList.add(new DailyPaperMessage(role, DailyPaperMessage.TYPE_GROUP_LEADER_ADD_DAILY_ITEM, dateTime));
                }
            }
        } else {
            if (null != defaultMemberJournalVO) {
                // Past report with a remark: full layout. The remark item below is added without a
                // second check because this condition already required a non-empty remark.
                if (!StringUtil.isNull(defaultMemberJournalVO.getRemark())) {
                    DailyPaperMessage summaryHeaderMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_SUMMARY_HEADER_HEADER, dateTime);
                    summaryHeaderMessage.setSummaryHeaderInfo(new SummaryHeaderInfo(defaultMemberJournalVO.getCustomerNum(), defaultMemberJournalVO.getBrokerNum(),
                            defaultMemberJournalVO.getOutletNum(), defaultMemberJournalVO.getProjectNum(), defaultMemberJournalVO.getNoteNum(), ""));
                    dailyPaperMessageList.add(summaryHeaderMessage);
                    //刷新列表，通知对象
                    DailyPaperMessage refreshItemMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_GROUP_DAILY_EDIT_ITEM, dateTime);
                    refreshItemMessage.setDailyEditInfo(new DailyEditInfo(defaultMemberJournalVO.getMemberJournalId(), defaultMemberJournalVO.getSysTime()));
                    refreshItemMessage.setDefaultMemberJournalVO(defaultMemberJournalVO);
                    dailyPaperMessageList.add(refreshItemMessage);
                    //具体内容卡片跟日报卡片
                    dailyPaperMessageList.addAll(getMemberJournalNoteVOList(role, false, dateTime, defaultMemberJournalVO.getMemberJournalNoteVOList()));
                    DailyPaperMessage remarkMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_GROUP_MEMBER_DAILY_ITEM, dateTime);
                    remarkMessage.setRemark(defaultMemberJournalVO.getRemark());
                    dailyPaperMessageList.add(remarkMessage);
                } else {
                    // Past report without a remark: summary header only, marked as not submitted,
                    // with no edit item and no notes even if the object holds some.
                    DailyPaperMessage summaryHeaderMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_SUMMARY_HEADER_HEADER, dateTime);
                    summaryHeaderMessage.setSummaryHeaderInfo(new SummaryHeaderInfo(defaultMemberJournalVO.getCustomerNum(), defaultMemberJournalVO.getBrokerNum(),
                            defaultMemberJournalVO.getOutletNum(), defaultMemberJournalVO.getProjectNum(), defaultMemberJournalVO.getNoteNum(), "您未提交日报"));
                    dailyPaperMessageList.add(summaryHeaderMessage);
                }

            } else {
                // A past date with no report object is shown like the empty-remark case, using
                // counts from a freshly constructed member object.
                DefaultMemberJournalVO memberJournalVO = new DefaultMemberJournalVO();
                DailyPaperMessage summaryHeaderMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_SUMMARY_HEADER_HEADER, dateTime);
                summaryHeaderMessage.setSummaryHeaderInfo(new SummaryHeaderInfo(memberJournalVO.getCustomerNum(), memberJournalVO.getBrokerNum(),
                        memberJournalVO.getOutletNum(), memberJournalVO.getProjectNum(), memberJournalVO.getNoteNum(), "您未提交日报"));
                dailyPaperMessageList.add(summaryHeaderMessage);
            }
        }

        return dailyPaperMessageList;
    }

    /**
     * 封装员工个人日报详情列表
     *
     * @param defaultMemberJournalVO 员工日报数据实体
     * @param dateTime                 日报对应的日期
     */
    public static List<DailyPaperMessage> getMemberListInDetail(int role, DateTime dateTime, DefaultMemberJournalVO defaultMemberJournalVO) {
        // Member detail view. Unlike getLeaderJournalList, a null object here yields a single
        // add-daily prompt item instead of an empty list. Notes are flagged as detail, and no
        // remark or edit item is added.
        List<DailyPaperMessage> dailyPaperMessageList = new ArrayList<>();
        if (null != defaultMemberJournalVO) {
            DailyPaperMessage summaryHeaderMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_SUMMARY_HEADER_HEADER, dateTime);
            summaryHeaderMessage.setSummaryHeaderInfo(new SummaryHeaderInfo(defaultMemberJournalVO.getCustomerNum(), defaultMemberJournalVO.getBrokerNum(),
                    defaultMemberJournalVO.getOutletNum(), defaultMemberJournalVO.getProjectNum(), defaultMemberJournalVO.getNoteNum(), ""));
            dailyPaperMessageList.add(summaryHeaderMessage);
            //具体内容卡片跟日报卡片
            dailyPaperMessageList.addAll(getMemberJournalNoteVOList(role, true, dateTime, defaultMemberJournalVO.getMemberJournalNoteVOList()));
        } else {
            //今日未填写
            dailyPaperMessageList.add(new DailyPaperMessage(role, DailyPaperMessage.TYPE_GROUP_LEADER_ADD_DAILY_ITEM, dateTime));
        }
        return dailyPaperMessageList;
    }

    /**
     * 封装项目信息，section标题项
     */
    private static List<DailyPaperMessage> getJournalProjectVOList(int role, DateTime dateTime, List<JournalProjectVO> journalProjectVOList) {
        // Makes one project item per value object, in list order. Only the first object gets
        // setFirst(true), which changes the caller's object. The others are not reset to false, so
        // a flag set on an earlier call stays. For example, three projects give three items, and
        // only index 0 is flagged.
        List<DailyPaperMessage> dailyPaperMessageList = new ArrayList<>();
        DailyPaperMessage sectionHeadMessage;
        if (null != journalProjectVOList && journalProjectVOList.size() > 0) {
            int position = 0;
            for (JournalProjectVO vo : journalProjectVOList) {
                sectionHeadMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_COMPANY_LEADER_PROJECT_ITEM, dateTime);
                if (position == 0) {
                    vo.setFirst(true);
                }
                sectionHeadMessage.setJournalProjectVO(vo);
                dailyPaperMessageList.add(sectionHeadMessage);
                position ++;
            }
        }
        return dailyPaperMessageList;
    }

    /**
     * 封装网点信息，section标题项
     */
    private static List<DailyPaperMessage> getJournalOutletVOList(int role, DateTime dateTime, List<JournalOutletVO> journalOutletVOList) {
        // Same pattern as the project helper, for outlets with the store item type. Only the
        // object at position 0 is marked first, and a null or empty list gives an empty list.
        List<DailyPaperMessage> dailyPaperMessageList = new ArrayList<>();
        DailyPaperMessage sectionHeadMessage;
        if (null != journalOutletVOList && journalOutletVOList.size() > 0) {
            int position = 0;
            for (JournalOutletVO vo : journalOutletVOList) {
                sectionHeadMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_COMPANY_LEADER_STORE_ITEM, dateTime);
                if (position == 0) {
                    vo.setFirst(true);
                }
                sectionHeadMessage.setJournalOutletVO(vo);
                dailyPaperMessageList.add(sectionHeadMessage);
                position ++;
            }
        }
        return dailyPaperMessageList;
    }

    /**
     * 封装组长日报标题项，员工日报的实体列表
     */
    private static List<DailyPaperMessage> getGroupJournalVOList(int role, DateTime dateTime, boolean isDetail, List<GroupJournalVO> groupJournalVOList) {
        // Each group becomes exactly one title item in the returned list. Its leader items and
        // then its member items go into GroupLeaderInfo's child list rather than the flat list, so
        // two groups give two items however many members they have.
        List<DailyPaperMessage> dailyPaperMessageList = new ArrayList<>();
        DailyPaperMessage sectionHeadMessage;
        if (null != groupJournalVOList && groupJournalVOList.size() > 0) {
            for (GroupJournalVO vo : groupJournalVOList) {
                sectionHeadMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_COMPANY_LEADER_TITLE_ITEM, dateTime);
                GroupLeaderInfo groupLeaderInfo = new GroupLeaderInfo();
                groupLeaderInfo.setGroupJournalVO(vo);
                List<DailyPaperMessage> dailyPaperMessageListNested = new ArrayList<>();
                // Both helpers always return a list. A null leader or member list just gives empty
                // lists, so a group with neither still produces a title item with an empty child
                // list.
                List<DailyPaperMessage> dailyPaperMessageLeader = getLeaderJournalVO(role, dateTime, isDetail, vo.getLeaderJournalVO());
                List<DailyPaperMessage> dailyPaperMessageMembers = getMemberJournalVOList(role, dateTime, vo.getMemberJournalVOList());
                // Leader items go first so the leader's section comes before the members in the
                // child list.
                if (null != dailyPaperMessageLeader && dailyPaperMessageLeader.size() > 0) {
                    dailyPaperMessageListNested.addAll(dailyPaperMessageLeader);
                }
                if (null != dailyPaperMessageMembers && dailyPaperMessageMembers.size() > 0) {
                    dailyPaperMessageListNested.addAll(dailyPaperMessageMembers);
                }
                groupLeaderInfo.setChildMessage(dailyPaperMessageListNested);
                sectionHeadMessage.setGroupLeaderInfo(groupLeaderInfo);
                dailyPaperMessageList.add(sectionHeadMessage);
            }
        }
        return dailyPaperMessageList;
    }

    /**
     * 获取组长个人日报列表详情
     * @param defaultLeaderJournalVO 组长个人日报实体数据
     */
    private static List<DailyPaperMessage> getLeaderJournalVO(int role, DateTime dateTime, final boolean isDetail, DefaultLeaderJournalVO defaultLeaderJournalVO) {
        // Leader block inside a company group: summary header carrying isDetail, then a
        // member-style header with name, avatar, position and sysTime, then notes, then the remark
        // if present. A null leader yields an empty list.
        List<DailyPaperMessage> dailyPaperMessageList = new ArrayList<>();
        DailyPaperMessage sectionHeadMessage;
        if (null != defaultLeaderJournalVO) {
            sectionHeadMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_SUMMARY_HEADER_HEADER, dateTime);
            sectionHeadMessage.setSummaryHeaderInfo(new SummaryHeaderInfo(defaultLeaderJournalVO.getCustomerNum(), defaultLeaderJournalVO.getBrokerNum(),
                    defaultLeaderJournalVO.getOutletNum(), defaultLeaderJournalVO.getProjectNum(), defaultLeaderJournalVO.getNoteNum(), defaultLeaderJournalVO.getMemberSubmit(), isDetail));
            dailyPaperMessageList.add(sectionHeadMessage);

            sectionHeadMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_GROUP_MEMBER_HEADER, dateTime);
            sectionHeadMessage.setMemberHeadInfo(new MemberHeadInfo(defaultLeaderJournalVO.getName(), defaultLeaderJournalVO.getUserAvatar(), defaultLeaderJournalVO.getPosition(), defaultLeaderJournalVO.getSysTime()));
            dailyPaperMessageList.add(sectionHeadMessage);

            // The note items always get isDetail false here, whatever isDetail was passed to this
            // method; that flag only reaches the summary header.
            dailyPaperMessageList.addAll(getMemberJournalNoteVOList(role, false, dateTime, defaultLeaderJournalVO.getMemberJournalNoteVOList()));

            if (!StringUtil.isNull(defaultLeaderJournalVO.getRemark())) {
                sectionHeadMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_GROUP_MEMBER_DAILY_ITEM, dateTime);
                sectionHeadMessage.setRemark(defaultLeaderJournalVO.getRemark());
                dailyPaperMessageList.add(sectionHeadMessage);
            }
        }

        return dailyPaperMessageList;
    }

    /**
     * 封装员工个人日报头部
     */
    private static List<DailyPaperMessage> getMemberJournalVOList(int role, DateTime dateTime, List<DefaultMemberJournalVO> defaultMemberJournalVOList) {
        // For each member, in list order: a header item, that member's note items (not detail),
        // and a remark item only when the remark is non-empty. No per-member summary header is
        // added.
        List<DailyPaperMessage> dailyPaperMessageList = new ArrayList<>();
        DailyPaperMessage sectionHeadMessage;
        if (null != defaultMemberJournalVOList && defaultMemberJournalVOList.size() > 0) {
            for (DefaultMemberJournalVO vo : defaultMemberJournalVOList) {
                sectionHeadMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_GROUP_MEMBER_HEADER, dateTime);
                sectionHeadMessage.setMemberHeadInfo(new MemberHeadInfo(vo.getName(), vo.getUserAvatar(), vo.getPosition(), vo.getSysTime()));
                dailyPaperMessageList.add(sectionHeadMessage);

                dailyPaperMessageList.addAll(getMemberJournalNoteVOList(role, false, dateTime, vo.getMemberJournalNoteVOList()));
                if (!StringUtil.isNull(vo.getRemark())) {
                    sectionHeadMessage = new DailyPaperMessage(role, DailyPaperMessage.TYPE_GROUP_MEMBER_DAILY_ITEM, dateTime);
                    sectionHeadMessage.setRemark(vo.getRemark());
                    dailyPaperMessageList.add(sectionHeadMessage);
                }
            }
        }
        return dailyPaperMessageList;
    }

    /**
     * 封装日报详情项实体类列表
     */
    private static List<DailyPaperMessage> getMemberJournalNoteVOList(int role, boolean isDetail, DateTime dateTime, List<MemberJournalNoteVO> memberJournalNoteVOList) {
        // Wraps each note object in its own note item and copies isDetail onto every item. A null
        // or empty note list adds nothing, so the caller's layout just skips the notes.
        List<DailyPaperMessage> dailyPaperMessageList = new ArrayList<>();
        DailyPaperMessage dailyPaperMessageItem;
        if (null != memberJournalNoteVOList && memberJournalNoteVOList.size() > 0) {
            for (MemberJournalNoteVO vo : memberJournalNoteVOList) {
                dailyPaperMessageItem = new DailyPaperMessage(role, DailyPaperMessage.TYPE_GROUP_MEMBER_NOTE_ITEM, dateTime);
                dailyPaperMessageItem.setMemberJournalNoteVO(vo);
                dailyPaperMessageItem.setDetail(isDetail);
                dailyPaperMessageList.add(dailyPaperMessageItem);
            }
        }
        return dailyPaperMessageList;
    }

    /**
     * Compares calendar fields only, ignoring time of day. The device's Calendar uses the default
     * time zone, while dateTime's fields come from its own zone. A null dateTime throws a
     * NullPointerException at the first field read.
     */
    public static boolean isToday(DateTime dateTime) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0 and Joda's getMonthOfYear counts from 1, hence the minus
        // one. For March, Joda gives 3, and 3 - 1 = 2 matches Calendar's 2.
        if (dateTime.getYear() == year && (dateTime.getMonthOfYear() - 1) == month
                && dateTime.getDayOfMonth() == day) {
            return true;
        }
        return false;
    }

    /**
     * Reads the device's current local hour, from 0 to 23, so the result is true from 19:00
     * through 23:59 and false again from midnight. Only getMemberList uses it, when no member
     * report exists for today.
     */
    public static boolean isAfter7() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        if (hour >= 19) {
            return true;
        }
        return false;
    }
}
