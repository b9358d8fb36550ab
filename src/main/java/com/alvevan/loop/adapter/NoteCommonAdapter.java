/*
 * Renders note entries in one row layout. Each row shows tags with a colour scheme, the address,
 * up to three picture thumbnails, a time-of-day label, a date header, participant names, the first
 * project and the remark. The date header appears only when the day label differs from the
 * previous row, so it depends on list order. The monthly total shown on the first row comes from
 * setTotal, not from the list. replaceAll and addAll recompute isShowQrcode from the
 * NoteTempleUtils singleton after the data changes.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.common.support.utils.AbImageDisplay;
import com.kakao.club.vo.LinkOrgUserVO;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StdTimeUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.NoteBrokerVO;
import com.alvevan.loop.bean.get.SocialNetworkVO;
import com.alvevan.loop.bean.get.TagActivityVO;
import com.alvevan.loop.bean.get.UserNoteTempleVO;
import com.alvevan.loop.bean.post.UploadAttachmentVO;
import com.alvevan.loop.utils.NoteTempleUtils;
import com.alvevan.loop.widget.DividerGridItemDecoration;
import com.alvevan.loop.widget.MyDisabledRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NoteCommonAdapter extends MultiItemTypeRecyclerAdapter<UserNoteTempleVO> {

    /**
     * Supplied by the caller through setTotal and printed only in the first row's header, for
     * example 12 gives "当月累计记事12条".
     */
    private int total = 0;
    /**
     * Set to true only when the singleton's template VO is non-null and its flag is set.
     */
    private boolean isShowQrcode = false;

    public NoteCommonAdapter(Context context) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<UserNoteTempleVO>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_note;
            }

            @Override
            public boolean isForViewType(UserNoteTempleVO item, int position) {
                // This single delegate accepts every item, so all rows use item_note.
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, UserNoteTempleVO item, int position) {
                getTag(holder, item);
                holder.setText(R.id.tv_place, item.getAddress());
                setRecycler(holder, item);
                holder.setText(R.id.tv_time_label, getTimeLabel(item));
                holder.setText(R.id.tv_time, getTime(item));
                showTopTime(holder, position);
                // Only position 0 shows the total; other rows hide the view so that recycled
                // holders do not keep it.
                if (position == 0) {
                    holder.setVisible(R.id.tv_total, true);
                    holder.setText(R.id.tv_total, String.format("当月累计记事%d条", total));
                } else {
                    holder.setVisible(R.id.tv_total, false);
                }
                holder.setText(R.id.tv_name, getName(item));
                TextView projectTag = (TextView) holder.getView(R.id.tv_project_tag);
                // Only the first project's name is shown. When the list check fails, the tag is
                // hidden.
                if (AbPreconditions.checkNotEmptyList(item.getProjectVOList())) {
                    projectTag.setVisibility(View.VISIBLE);
                    projectTag.setText(item.getProjectVOList().get(0).getProjectName());
                } else {
                    projectTag.setVisibility(View.GONE);
                }
                // TextUtils.isEmpty treats null like an empty string, so both hide the separator
                // line and the remark block.
                if (TextUtils.isEmpty(item.getRemark())) {
                    holder.setVisible(R.id.iv_line_with_remark, false);
                    holder.setVisible(R.id.rl_remark, false);
                } else {
                    holder.setVisible(R.id.iv_line_with_remark, true);
                    holder.setVisible(R.id.rl_remark, true);
                    holder.setText(R.id.tv_remark, item.getRemark());
                }
            }
        });
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    //刷新数据后同步二维码显示标识
    @Override
    public void replaceAll(List<UserNoteTempleVO> elem) {
        super.replaceAll(elem);
        // The && short-circuits, so isShowQrcode() is called only after the non-null check passes.
        isShowQrcode = AbPreconditions.checkNotNullRetureBoolean(NoteTempleUtils.getInstance().getNoteTempleVO()) && NoteTempleUtils.getInstance().getNoteTempleVO().isShowQrcode();
    }

    //追加数据后同步二维码显示标识
    @Override
    public void addAll(List<UserNoteTempleVO> elem) {
        super.addAll(elem);
        isShowQrcode = AbPreconditions.checkNotNullRetureBoolean(NoteTempleUtils.getInstance().getNoteTempleVO()) && NoteTempleUtils.getInstance().getNoteTempleVO().isShowQrcode();
    }


    /**
     * Joins broker names, then customer names, then colleague names with "、", skipping empty
     * names. For example, brokers A and B plus customer C give "A、B、C".
     */
    private String getName(UserNoteTempleVO userNoteTempleVO) {
        StringBuilder stringBuilder = new StringBuilder();
        if (AbPreconditions.checkNotEmptyList(userNoteTempleVO.getNoteBrokerVOList())) {
            for (NoteBrokerVO noteBrokerVO : userNoteTempleVO.getNoteBrokerVOList()) {
                if (!TextUtils.isEmpty(noteBrokerVO.getBrokerName())) {
                    stringBuilder.append(noteBrokerVO.getBrokerName() + "、");
                }
            }
        }
        if (AbPreconditions.checkNotEmptyList(userNoteTempleVO.getCustomerVOList())) {
            for (SocialNetworkVO socialNetworkVO : userNoteTempleVO.getCustomerVOList()) {
                if (!TextUtils.isEmpty(socialNetworkVO.getName())) {
                    stringBuilder.append(socialNetworkVO.getName() + "、");
                }
            }
        }
        if (AbPreconditions.checkNotEmptyList(userNoteTempleVO.getNoteColleagueVOList())) {
            for (LinkOrgUserVO colleague : userNoteTempleVO.getNoteColleagueVOList()) {
                if (!TextUtils.isEmpty(colleague.getColleagueName())) {
                    stringBuilder.append(colleague.getColleagueName() + "、");
                }
            }
        }
        // Every appended name carries a trailing "、", a single char, so removing the last char
        // leaves separators only between names.
        if (stringBuilder.toString().endsWith("、")) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        if (stringBuilder.toString().isEmpty()) {
            return "";
        }
        return stringBuilder.toString();

    }

    /**
     * The header shows on position 0, or when this row's getCustomTime label differs from the
     * previous row's. The labels are compared as formatted strings, so two rows labelled "05号"
     * share one header.
     */
    private void showTopTime(ViewRecycleHolder holder, int position) {
        UserNoteTempleVO entity = getItem(position);
        boolean isShow = position == 0 ? true : false;
        if (position > 0) {
            UserNoteTempleVO entityLast = getItem(position - 1);
            isShow = !getCustomTime(entityLast.getNoteTime()).equals(getCustomTime(entity.getNoteTime()));
        }
        // Text is written only when shown, but visibility is always set because holders are
        // recycled.
        if (isShow) {
            holder.setText(R.id.tv_top_time, getCustomTime(entity.getNoteTime()));
            holder.setText(R.id.tv_top_week, getCustomWeek(entity.getNoteTime()));
        }
        holder.setVisible(R.id.tv_top_time, isShow);
        holder.setVisible(R.id.tv_top_week, isShow);
        holder.setVisible(R.id.ll_time, isShow);
    }

    /**
     * 获取自定义的时间显示
     */
    public String getCustomTime(String time) {
        // The result is the day of the month formatted as "dd号", replaced by "今天" when the date
        // falls on the current day.
        Date dateSel = AbStdDateUtils.parseStringToDate(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateSel);
        String showCustomTime = StdTimeUtils.formatToString(time, "dd号");
        Date date = AbStdDateUtils.getCurrentDate();
        // The deprecated Date getters compare the year, month and day-of-month fields one by one.
        if (date.getYear() == dateSel.getYear()
                && date.getMonth() == dateSel.getMonth()
                && date.getDate() == dateSel.getDate()

                ) {
            showCustomTime = "今天";
        }
        return showCustomTime;
    }

    /**
     * 获取星期显示
     */
    public String getCustomWeek(String time) {
        Date dateSel = AbStdDateUtils.parseStringToDate(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateSel);
        // The leading "/" separates the weekday from the date label shown beside it.
        return "/" + AbStdDateUtils.getWeekDayCN(calendar);
    }

    private String getTime(UserNoteTempleVO note) {
        return StdTimeUtils.formatToString(note.getNoteTime(), StdTimeUtils.dateFormat6.toPattern());
    }


    public String getTimeLabel(UserNoteTempleVO note) {
        Date date = StdTimeUtils.parseStringToDate(note.getNoteTime());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Hours map to bands: 0–5, 6–8, 9–11, 12–13, 14–16, 17–18, then 19–23 for the final label.
        // For example, 13:30 gives hour 13, which falls below 14 and returns "中午".
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        if (hourOfDay < 6) {
            return "凌晨";
        }
        if (hourOfDay < 9) {
            return "早上";
        }

        if (hourOfDay < 12) {
            return "上午";
        }

        if (hourOfDay < 14) {
            return "中午";
        }

        if (hourOfDay < 17) {
            return "下午";
        }

        if (hourOfDay < 19) {
            return "傍晚";
        }
        return "晚上";
    }

    /**
     * Hides the picture area when getPics finds nothing. Otherwise it binds a 3-column grid of up
     * to three thumbnails.
     */
    private void setRecycler(ViewRecycleHolder viewHolder, final UserNoteTempleVO item) {
        MyDisabledRecyclerView pics = (MyDisabledRecyclerView) viewHolder.getView(R.id.rv_pics);
        List<String> list = getPics(item);
        if (list == null || list.size() == 0) {
            viewHolder.setVisible(R.id.iv_last_line, false);
            viewHolder.setVisible(R.id.ll_pic, false);
            return;
        } else {
            viewHolder.setVisible(R.id.iv_last_line, true);
            viewHolder.setVisible(R.id.ll_pic, true);
        }
        // 复用的列表项只添加一次分隔装饰
        if (pics.getItemDecorationCount() == 0) {
            pics.addItemDecoration(new DividerGridItemDecoration(ScreenUtil.dip2px(5), ScreenUtil.dip2px(5), mContext.getResources().getColor(R.color.transparent)));
        }
        // Each bind installs a fresh layout manager and adapter, replacing whatever the recycled
        // view held.
        pics.setLayoutManager(new GridLayoutManager(mContext, 3));
        pics.setAdapter(new CommonRecyclerviewAdapter<String>(mContext, R.layout.note_pic, list) {
            @Override
            protected void convert(ViewRecycleHolder holder, String item, int position) {
                AbImageDisplay.display((ImageView) holder.getView(R.id.iv_pic), item);
            }
        });
        // The count uses the full attachment list, while the grid shows at most three. For
        // example, 5 attachments display three thumbnails and "5张".
        viewHolder.setText(R.id.tv_num, "" + (AbPreconditions.checkNotEmptyList(item.getUploadAttachmentVOList()) ? item.getUploadAttachmentVOList().size() : 0) + "张");

    }

    /**
     * Joins tag names with " | ". Any tag with category id 2 switches the row to the orange style.
     * With no such tag, or no tags at all, isGreen stays true and the green background with blue
     * text is used.
     */
    private void getTag(ViewRecycleHolder holder, UserNoteTempleVO userNoteTempleVO) {
        boolean isGreen = true;
        StringBuilder stringBuilder = new StringBuilder();
        if (userNoteTempleVO.getTagActivityVOList() != null) {
            for (int i = 0; i < userNoteTempleVO.getTagActivityVOList().size(); i++) {
                TagActivityVO tagActivityVO = userNoteTempleVO.getTagActivityVOList().get(i);
                // A separator follows every tag but the last, so X, Y and Z become "X | Y | Z".
                if (i < userNoteTempleVO.getTagActivityVOList().size() - 1) {
                    stringBuilder.append(tagActivityVO.getTagActivityName());
                    stringBuilder.append(" | ");
                } else {
                    stringBuilder.append(tagActivityVO.getTagActivityName());
                }
                if (tagActivityVO.getTagActivityCategoryId() == 2) {
                    isGreen = false;
                }
            }
        }
        holder.setText(R.id.tv_tag, stringBuilder.toString());
        if (isGreen) {
            holder.setBackgroundRes(R.id.ll_bg_right, R.drawable.bg_note_green);
            holder.setTextColor(R.id.tv_tag, mContext.getResources().getColor(R.color.sys_blue));
        } else {
            holder.setBackgroundRes(R.id.ll_bg_right, R.drawable.bg_note_orange);
            holder.setTextColor(R.id.tv_tag, mContext.getResources().getColor(R.color.sys_orange_2));
        }

    }

    /**
     * Builds each URL as the domain plus the path, skipping null attachments and stopping after
     * three URLs.
     */
    private List<String> getPics(UserNoteTempleVO userNoteTempleVO) {

        List<String> pics = new ArrayList<>();
        if (userNoteTempleVO.getUploadAttachmentVOList() != null) {
            for (int i = 0; i < userNoteTempleVO.getUploadAttachmentVOList().size(); i++) {
                UploadAttachmentVO uploadAttachmentVO = userNoteTempleVO.getUploadAttachmentVOList().get(i);
                if (uploadAttachmentVO != null) {
                    String absoluteUrl = uploadAttachmentVO.getUrlDomain() + uploadAttachmentVO.getUrlPath();
                    // Once three URLs are collected, the loop ends, so later attachments are never
                    // read.
                    if (pics.size() >= 3) {
                        break;
                    } else {
                        pics.add(absoluteUrl);
                    }

                }
            }
        }
        return pics;
    }


}
