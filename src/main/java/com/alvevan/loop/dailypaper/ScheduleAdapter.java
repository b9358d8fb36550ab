/*
 * Binds a mixed list of DailyPaperMessage rows to a recycler list. The constructor maps each
 * message's type to a layout, and convert switches on the same type to a bind method for that row
 * kind. Company-leader title rows expand or collapse by inserting or removing their child messages
 * in the adapter's own list, then refreshing and calling the optional open listener. Note rows in
 * detail mode register their EditText in notesEditText, which callers read through
 * getNotesEditText to collect typed remarks. The add and edit rows launch AddDailyPaperActivity
 * with the message's role, which needs the context to be an Activity.
 */
package com.alvevan.loop.dailypaper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.kakao.club.util.StringUtil;
import com.kakao.common.xRecycleView.MultiItemCommonAdapter;
import com.kakao.common.xRecycleView.MultiItemTypeSupport;
import com.kakao.common.xRecycleView.ViewHolder;
import com.kakao.secretary.utils.ImagesUtil;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.TagsV2Adapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScheduleAdapter extends MultiItemCommonAdapter<DailyPaperMessage> {

    /**
     * Holds the note EditTexts currently bound in detail mode. They are added when a detail note
     * is bound and removed when a reused holder binds a read-only note. getNotesEditText returns
     * this same list.
     */
    private List<EditText> notesEditText = new ArrayList<>();
    /**
     * Optional callback. While it is null, expanding a title row only refreshes the list.
     */
    private LeaderTitleOnOpenListener leaderTitleOnOpenListener;

    /**
     * The data list passed to the base adapter starts empty. Title rows later insert into and
     * remove from the list that getList returns.
     */
    public ScheduleAdapter(Context context) {
        super(context, new ArrayList<>(),
                new MultiItemTypeSupport<DailyPaperMessage>() {
                    @Override
                    public int getLayoutId(int itemType) {
                        switch (itemType) {
                            case DailyPaperMessage.TYPE_SUMMARY_HEADER_HEADER:
                                return R.layout.layout_dailypaper_summary;
                            case DailyPaperMessage.TYPE_GROUP_MEMBER_HEADER:
                                return R.layout.layout_group_member_header;
                            case DailyPaperMessage.TYPE_COMPANY_LEADER_PROJECT_ITEM:
                            case DailyPaperMessage.TYPE_COMPANY_LEADER_STORE_ITEM:
                                return R.layout.layout_company_leader_header_item;
                            case DailyPaperMessage.TYPE_GROUP_DAILY_EDIT_ITEM:
                                return R.layout.layout_group_daily_edit_item;
                            case DailyPaperMessage.TYPE_GROUP_MEMBER_NOTE_ITEM:
                                return R.layout.layout_group_member_note_item;
                            case DailyPaperMessage.TYPE_GROUP_LEADER_ADD_DAILY_ITEM:
                                return R.layout.layout_group_leader_add_daily_item;
                            case DailyPaperMessage.TYPE_GROUP_MEMBER_DAILY_ITEM:
                                return R.layout.layout_group_member_daily_item;
                            case DailyPaperMessage.TYPE_GROUP_MEMBER_EMPTY_ITEM:
                                return R.layout.layout_group_member_empty_item;
                            case DailyPaperMessage.TYPE_COMPANY_LEADER_DIVIDER_ITEM:
                                return R.layout.layout_company_leader_divider_item;
                            case DailyPaperMessage.TYPE_COMPANY_LEADER_TITLE_ITEM:
                                return R.layout.layout_company_leader_title_item;
                            case DailyPaperMessage.TYPE_GROUP_LEADER_DIVIDER_ITEM:
                                return R.layout.layout_group_leader_divider_item;
                        }
                        return 0;
                    }

                    @Override
                    public int getItemViewType(int position, DailyPaperMessage dailyPaperMessage) {
                        return dailyPaperMessage.getType();
                    }
                });
    }

    @Override
    public void convert(ViewHolder holder, DailyPaperMessage item) {
        try {
            switch (item.getType()) {
                case DailyPaperMessage.TYPE_SUMMARY_HEADER_HEADER:
                    convertSummmaryHeader(holder, item);
                    break;
                case DailyPaperMessage.TYPE_GROUP_MEMBER_HEADER:
                    convertGroupMemberHeader(holder, item);
                    break;
                case DailyPaperMessage.TYPE_GROUP_DAILY_EDIT_ITEM:
                    convertGroupDailyEditItem(holder, item);
                    break;
                case DailyPaperMessage.TYPE_GROUP_LEADER_ADD_DAILY_ITEM:
                    convertGroupLeaderAddDaily(holder, item);
                    break;
                case DailyPaperMessage.TYPE_COMPANY_LEADER_TITLE_ITEM:
                    convertCompanyTitleLeaderItem(holder, item);
                    break;
                case DailyPaperMessage.TYPE_GROUP_MEMBER_DAILY_ITEM:
                    convertGroupMemberDailyItem(holder, item);
                    break;
                case DailyPaperMessage.TYPE_GROUP_MEMBER_NOTE_ITEM:
                    convertGroupMemberNoteItem(holder, item);
                    break;
                case DailyPaperMessage.TYPE_COMPANY_LEADER_PROJECT_ITEM:
                    convertCompanyLeaderProjectItem(holder, item);
                    break;
                case DailyPaperMessage.TYPE_COMPANY_LEADER_STORE_ITEM:
                    convertCompanyLeaderStoreItem(holder, item);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e("Adapter", "Error: " + e);
        }
    }

    /**
     * The "经纪门店" label shows only on the outlet row whose VO is marked first, so a run of outlets
     * shares one label. Both branches set visibility because holders are reused.
     */
    private void convertCompanyLeaderStoreItem(ViewHolder holder, DailyPaperMessage item) {
        holder.setText(R.id.tv_name, "经纪门店");
        if (item.getJournalOutletVO().isFirst()) {
            holder.setVisible(R.id.tv_name, true);
        } else {
            holder.setVisible(R.id.tv_name, false);
        }
        holder.setText(R.id.tv_value, item.getJournalOutletVO().getOutletName());
    }

    /**
     * Same first-row labelling as store rows, applied to the project name.
     */
    private void convertCompanyLeaderProjectItem(ViewHolder holder, DailyPaperMessage item) {
        holder.setText(R.id.tv_name, "项目名称");
        if (item.getJournalProjectVO().isFirst()) {
            holder.setVisible(R.id.tv_name, true);
        } else {
            holder.setVisible(R.id.tv_name, false);
        }
        holder.setText(R.id.tv_value, item.getJournalProjectVO().getProjectName());
    }

    private void convertGroupMemberHeader(ViewHolder holder, DailyPaperMessage item) {
        ImageView avatar = (ImageView) holder.getView(R.id.iv_head);
        ImagesUtil.loadPeopleImage(item.getMemberHeadInfo().getUserAvatar(), avatar);
        holder.setText(R.id.iv_name, item.getMemberHeadInfo().getName());
        holder.setText(R.id.iv_position, item.getMemberHeadInfo().getPosition());
        holder.setText(R.id.iv_time, item.getMemberHeadInfo().getTime());
        // Company leaders see this header on the tinted background and all other roles on white.
        // Both branches set the color because the view may be reused from another role's row.
        if (item.getRole() == DailyPaperMessage.ROLE_COMPANY_LEADER) {
            holder.getConvertView().setBackgroundColor(Color.parseColor("#f6f9fc"));
        } else {
            //白色背景颜色
            holder.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    private void convertSummmaryHeader(ViewHolder holder, DailyPaperMessage item) {
        // Each count is turned into its decimal text before display.
        holder.setText(R.id.tv_customer, String.valueOf(item.getSummaryHeaderInfo().getCustomerNum()));
        holder.setText(R.id.tv_broker, String.valueOf(item.getSummaryHeaderInfo().getBrokerNum()));
        holder.setText(R.id.tv_outlet, String.valueOf(item.getSummaryHeaderInfo().getOutletNum()));
        holder.setText(R.id.tv_project, String.valueOf(item.getSummaryHeaderInfo().getProjectNum()));
        holder.setText(R.id.tv_note, String.valueOf(item.getSummaryHeaderInfo().getNoteNum()));

        // The hint block is hidden when StringUtil.isNull reports no hint; otherwise it is shown
        // with the hint text.
        if (StringUtil.isNull(item.getSummaryHeaderInfo().getHint())) {
            holder.setVisible(R.id.ll_hint, false);
        } else {
            holder.setVisible(R.id.ll_hint, true);
            holder.setText(R.id.tv_hint, item.getSummaryHeaderInfo().getHint());
        }
        // The isInside flag alone picks the tinted or white background for the summary.
        if (item.getSummaryHeaderInfo().isInside()) {
            holder.getConvertView().setBackgroundColor(Color.parseColor("#f6f9fc"));
        } else {
            holder.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }


    private void convertCompanyTitleLeaderItem(final ViewHolder holder, final DailyPaperMessage dailyPaperMessage) {
        // The click flips the expanding flag on the shared GroupLeaderInfo. The state therefore
        // lives on the message, not the view, and survives rebinding; the arrow icon below is
        // drawn from it.
        holder.getView(R.id.rl_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailyPaperMessage.getGroupLeaderInfo().setExpanding(!dailyPaperMessage.getGroupLeaderInfo().isExpanding()
                );
                if (dailyPaperMessage.getGroupLeaderInfo().isExpanding()) {
                    // Expanding inserts the children directly after the title at the holder's
                    // current position. For example, a title at 3 with two children places them at
                    // 4 and 5 and pushes later rows down by two. The listener then gets the
                    // title's position.
                    List<DailyPaperMessage> data = getList();
                    int position = holder.getmItemPosition();
                    data.addAll(position + 1, dailyPaperMessage.getGroupLeaderInfo().getChildMessage());
                    // A full refresh rebinds every row, which also redraws this title's arrow from
                    // the new flag.
                    notifyDataSetChanged();
                    if (leaderTitleOnOpenListener != null) {
                        leaderTitleOnOpenListener.onOpen(position);
                    }
                } else {
                    // Collapsing removes, by equality, every element in the whole list that
                    // matches one of this title's children, not only the rows right after it.
                    List<DailyPaperMessage> data = getList();
                    data.removeAll(dailyPaperMessage.getGroupLeaderInfo().getChildMessage());
                    notifyDataSetChanged();
                }
            }
        });

        holder.setText(R.id.name, dailyPaperMessage.getGroupLeaderInfo().getGroupJournalVO().getGroupName());
        ImageView status = (ImageView) holder.getView(R.id.iv_status);
        if (dailyPaperMessage.getGroupLeaderInfo().isExpanding()) {
            status.setImageResource(R.drawable.ico_retract);
        } else {
            status.setImageResource(R.drawable.ico_spread);
        }
    }

    private void convertGroupLeaderAddDaily(ViewHolder holder, final DailyPaperMessage dailyPaperMessage) {
        // Members and group leaders each get their own reminder text. Other roles leave tv_hint
        // unchanged.
        if (dailyPaperMessage.getRole() == DailyPaperMessage.ROLE_GROUP_MEMBER) {
            holder.setText(R.id.tv_hint, "在晚上7点前记得写日报哦");
        } else if (dailyPaperMessage.getRole() == DailyPaperMessage.ROLE_GROUP_LEADER) {
            holder.setText(R.id.tv_hint, "在晚上24点前记得写日报哦");
        }
        holder.getView(R.id.tv_add_daily).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires mContext to be an Activity. Add mode passes no journal objects
                // to the screen.
                AddDailyPaperActivity.start((Activity) mContext, AddDailyPaperActivity.ACTION_ADD, dailyPaperMessage.getRole(), null, null);
            }
        });
    }

    private void convertGroupDailyEditItem(ViewHolder holder, final DailyPaperMessage dailyPaperMessage) {

        try {
            // getDate parses the stored time and getParseDateToStr keeps only hours and minutes,
            // so an edit at 14:05 shows "编辑于14:05". A parse failure blanks the field instead.
            holder.setText(R.id.tv_time, "编辑于" + AbStdDateUtils.getParseDateToStr(AbStdDateUtils.getDate(dailyPaperMessage.getDailyEditInfo().getTime()), "HH:mm"));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.setText(R.id.tv_time, "");
        }
        holder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode hands the screen both the member and the leader journal objects, and
                // the role decides which one applies.
                AddDailyPaperActivity.start((Activity) mContext,
                        AddDailyPaperActivity.ACTION_EDIT,
                        dailyPaperMessage.getRole(),
                        dailyPaperMessage.getDefaultMemberJournalVO(),
                        dailyPaperMessage.getDefaultLeaderJournalVO());
            }
        });

        // The edit button shows only when the message date is today and
        // DailyPaperMessageHelper.isAfter7 is false. Any other date hides it.
        if (DailyPaperMessageHelper.isToday(dailyPaperMessage.getDate())) {
            if (DailyPaperMessageHelper.isAfter7()) {
                holder.setVisible(R.id.tv_edit, false);
            } else {
                holder.setVisible(R.id.tv_edit, true);
            }
        } else {
            holder.setVisible(R.id.tv_edit, false);
        }


    }

    private void convertGroupMemberNoteItem(ViewHolder holder, DailyPaperMessage item) {

        // Detail mode shows an editable note field under a "备注：" label. Otherwise the remark is
        // shown as plain text.
        if (item.isDetail()) {
            holder.setVisible(R.id.et_note, true);
            holder.setVisible(R.id.tv_note, true);
            holder.setText(R.id.tv_note, "备注：");
            EditText editText = (EditText) holder.getView(R.id.et_note);
            // The contains check keeps a reused EditText from being listed twice when its holder
            // is bound again.
            if (!notesEditText.contains(editText)) {
                notesEditText.add(editText);
            }
            if (!StringUtil.isNull(item.getMemberJournalNoteVO().getRemark())) {
                editText.setText(item.getMemberJournalNoteVO().getRemark());
                // The cursor goes to the end of the existing remark so typing continues after it.
                editText.setSelection(item.getMemberJournalNoteVO().getRemark().length());
            } else {
                // Clearing the text removes a remark left by a reused view, and the hint marks the
                // note as required.
                editText.setText("");
                editText.setHint("项目进度和反馈，必填");
            }
        } else {
            holder.setVisible(R.id.et_note, false);
            // A reused holder that switches to read-only drops its EditText, so getNotesEditText
            // no longer returns it.
            notesEditText.remove(holder.getView(R.id.et_note));
            if (!StringUtil.isNull(item.getMemberJournalNoteVO().getRemark())) {
                holder.setVisible(R.id.tv_note, true);
                holder.setText(R.id.tv_note, item.getMemberJournalNoteVO().getRemark());
            } else {
                holder.setVisible(R.id.tv_note, false);
            }
        }
        // Tag names come as one comma-separated string, so "a,b" yields two tags. Each bind builds
        // a fresh TagsV2Adapter for the layout.
        if (!StringUtil.isNull(item.getMemberJournalNoteVO().getTagNames())) {
            holder.setVisible(R.id.flowTagLayout, true);
            FlowTagLayout flowTagLayout = (FlowTagLayout) holder.getView(R.id.flowTagLayout);
            // No-check mode plus disabling keeps the tags display-only.
            flowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
            flowTagLayout.setEnabled(false);
            TagsV2Adapter tagAdapter = new TagsV2Adapter(mContext);
            flowTagLayout.setAdapter(tagAdapter);
            List<String> tags = Arrays.asList(item.getMemberJournalNoteVO().getTagNames().split(","));
            if (tags != null && tags.size() > 0) {
                tagAdapter.replaceAll(tags);
            }
            // This covers only the children that exist once replaceAll returns, making each of
            // them non-clickable.
            int flowChildCount = flowTagLayout.getChildCount();
            for (int i = 0; i < flowChildCount; i++) {
                flowTagLayout.getChildAt(i).setClickable(false);
            }
        } else {
            holder.setVisible(R.id.flowTagLayout, false);
        }

        // Same role-based background rule as the member header.
        if (item.getRole() == DailyPaperMessage.ROLE_COMPANY_LEADER) {
            holder.getConvertView().setBackgroundColor(Color.parseColor("#f6f9fc"));
        } else {
            //白色背景颜色
            holder.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    private void convertGroupMemberDailyItem(ViewHolder holder, DailyPaperMessage item) {
        // Shows the message's remark with the same role-based background as the other member rows.
        holder.setText(R.id.tv_value, item.getRemark());

        if (item.getRole() == DailyPaperMessage.ROLE_COMPANY_LEADER) {
            holder.getConvertView().setBackgroundColor(Color.parseColor("#f6f9fc"));
        } else {
            //白色背景颜色
            holder.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public void convertCreate(ViewHolder holder) {
    }

    /**
     * Returns the live field itself, so callers see later additions and removals.
     */
    public List<EditText> getNotesEditText() {
        return notesEditText;
    }

    /**
     * Replaces any earlier listener. Passing null turns the open callback off.
     */
    public void setLeaderTitleOnOpenListener(LeaderTitleOnOpenListener leaderTitleOnOpenListener) {
        this.leaderTitleOnOpenListener = leaderTitleOnOpenListener;
    }

    /**
     * Called after a title row expands, with the adapter position of that title.
     */
    public interface LeaderTitleOnOpenListener {
        void onOpen(int pos);
    }
}
