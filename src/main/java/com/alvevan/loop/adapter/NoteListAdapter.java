/*
 * Binds note feed rows through a single item delegate that accepts every NoteItemVO. Each bind
 * fills the author, the note tag, a relative date line, a digest of field and value pairs, and the
 * read, like and comment counts, then attaches click handlers. A like tap goes to addLike, which
 * posts a user action and, if the result is true, updates the bound item in place and redraws the
 * list. A comment tap opens ProjectFollowDetailActivity with the id list given to setFollowIdList,
 * which is still null if that setter was never called.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.vo.LinkOrgUserVO;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbDoubleClickUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.StdTimeUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.ProjectFollowDetailActivity;
import com.alvevan.loop.bean.get.NoteItemVO;
import com.alvevan.loop.bean.post.UserActionParam;
import com.alvevan.loop.httpapi.LinkHttpApi;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NoteListAdapter extends MultiItemTypeRecyclerAdapter<NoteItemVO> {

    /**
     * Passed unchanged to the detail screen on every comment tap; it is only assigned through
     * setFollowIdList.
     */
    private List<String> followIdList;

    /**
     * isMineNote hides the author name and avatar on every row. isProjectDetail is passed inverted
     * to the detail screen.
     */
    public NoteListAdapter(Context context, boolean isProjectDetail, boolean isMineNote) {
        super(context);

        addItemViewDelegate(new ItemViewDelegate<NoteItemVO>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.note_list_item;
            }

            @Override
            public boolean isForViewType(NoteItemVO data, int position) {
                // Every item uses this one layout, so there is a single view type.
                return true;
            }

            @Override
            public void convert(final ViewRecycleHolder holder, final NoteItemVO data, int position) {
                // Both branches set visibility so a recycled row never keeps the other mode's
                // state.
                if (isMineNote) {
                    holder.setVisible(R.id.tvUserName, false);
                    holder.setVisible(R.id.ivUserHead, false);
                } else {
                    holder.setVisible(R.id.tvUserName, true);
                    holder.setVisible(R.id.ivUserHead, true);

                    holder.setText(R.id.tvUserName, data.followUserName);
                    ImageLoaderUtils.loadUserImage(data.followUserHeadPortrait, (ImageView) holder.getView(R.id.ivUserHead));
                }
                // 笔记场景
                if (data.scene == 2) {
                    // Only scene 2 shows the note tag; any other value hides it.
                    holder.setVisible(R.id.tvNoteTag, true);
                } else {
                    holder.setVisible(R.id.tvNoteTag, false);
                }
                // 日期
                if (!TextUtils.isEmpty(data.createTime)) {
                    // The line is built as the day text ("今天", "昨天" or yyyy/MM/dd), the weekday
                    // and the clock time. An empty createTime clears the text so a recycled row
                    // does not keep an older date.
                    holder.setText(R.id.tvDate, getCustomTime(data.createTime) + " " + getWeek(data.createTime) + " " + getTime(data.createTime));
                } else {
                    holder.setText(R.id.tvDate, "");
                }
                // 摘取列表
                TextView textView = (TextView) holder.getView(R.id.tvContent1);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // With no digest entries the content view is hidden, but the empty builder still
                // goes through the spacing step below.
                if (AbPreconditions.checkNotEmptyList(data.digestList)) {
                    textView.setVisibility(View.VISIBLE);
                    final int size = data.digestList.size();
                    for (int i = 0; i < size; i++) {
                        // A newline goes in only before the second and later entries, so the text
                        // never ends with a blank line.
                        if (builder.length() > 0) {
                            builder.append("\n");
                        }
                        // Each entry reads "fieldName：value", and an empty value is shown as "无".
                        builder.append(data.digestList.get(i).fieldName).append("：").append(TextUtils.isEmpty(data.digestList.get(i).value) ? "无" : data.digestList.get(i).value);
                        // Colours the "fieldName：" label of this entry grey; the value keeps the
                        // view's own colour.
                        StringUtil.highLightString(builder, data.digestList.get(i).fieldName + "：", mContext.getResources().getColor(R.color.c_999999));
                    }
                } else {
                    textView.setVisibility(View.GONE);
                }
                StringUtil.setParagraphSpacing(mContext, textView, builder, 6, 2);
                // 已读人数
                holder.setText(R.id.tvReadUserCount, data.readNum + "人已读");
                // 点赞
                Drawable drawable;
                // Only isLiked == 1 counts as liked; any other value gets the plain icon.
                if (data.isLiked == 1) {
                    drawable = mContext.getResources().getDrawable(R.drawable.btn_liked);
                } else {
                    drawable = mContext.getResources().getDrawable(R.drawable.btn_like);
                }
                // setCompoundDrawables uses the drawable's current bounds, so without this the
                // icon would have no size and would not be drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ((TextView) holder.getView(R.id.tvLikeCount)).setCompoundDrawables(drawable, null, null, null);
                // Counts above 99 are capped for display: 100 shows "99+" and 99 shows "99". The
                // comment count on the next line follows the same rule.
                holder.setText(R.id.tvLikeCount, data.likeNum > 99 ? "99+" : String.valueOf(data.likeNum));
                // 评论
                holder.setText(R.id.tvCommentCount, data.commentNum <= 99 ? String.valueOf(data.commentNum) : "99+");
                // listener
                holder.setOnClickListener(R.id.tvLikeCount, new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Rapid repeat taps are dropped so a single tap sends a single like
                        // request.
                        if (!AbDoubleClickUtils.isDoubleClick()) {
                            addLike(data);
                        }
                    }
                });
                holder.setOnClickListener(R.id.tvCommentCount, new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Opens the detail screen for this note with the shared follow id list.
                        ProjectFollowDetailActivity.start(mContext, data.id, !isProjectDetail, followIdList, true);
                    }
                });
            }
        });
    }

    /**
     * Sends a like for one note and, on success, updates the bound item directly instead of
     * reloading the list.
     */
    private void addLike(final NoteItemVO noteItemVO) {
        // Returns at once for an already liked note, so no request is sent.
        if (noteItemVO.isLiked == 1) return;
        int scene;
        // The request uses a different scene code from the item: an item with scene 2 sends 1, and
        // any other item sends 2.
        if (noteItemVO.scene == 2) {
            scene = 1;
        } else {
            scene = 2;
        }
        UserActionParam userActionParam = new UserActionParam(noteItemVO.id, scene, 1);
        // The adapter's context must be a CBaseActivity for this cast. The request is tied to that
        // activity's destroy event.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().userAction(userActionParam), ((CBaseActivity)mContext).bindToLifecycleDestroy(), new NetSubscriber<Boolean>(){
            @Override
            public void onNext(KKHttpResult<Boolean> booleanKKHttpResult) {
                if (booleanKKHttpResult!=null && booleanKKHttpResult.getData()) {
                    // The change is made on the same object held in the list, so
                    // notifyDataSetChanged redraws the row with the filled icon and a count one
                    // higher.
                    noteItemVO.isLiked = 1;
                    noteItemVO.likeNum += 1;
                    notifyDataSetChanged();
                }
            }
        });
    }

    private void setUserNames(List<LinkOrgUserVO> listUsers, TextView textView, String name, int color) {
        //"设置了显示和数据
        if (listUsers != null && listUsers.size() > 0) {
            StringBuilder strBuilder = new StringBuilder();
            textView.setVisibility(View.VISIBLE);
            for (LinkOrgUserVO user : listUsers) {
                strBuilder.append(user.getRealName());
                if (listUsers.indexOf(user) == listUsers.size() - 1) {
                    strBuilder.append(name);
                } else {
                    strBuilder.append("、");
                }
            }
            textView.setText(StringUtil.highLightString(strBuilder.toString(), name, color));
        } else {
            textView.setVisibility(View.GONE);
        }

    }

    /**
     * Returns "今天" when the note falls on the current calendar day, "昨天" when it falls on the day
     * before, and otherwise the yyyy/MM/dd text.
     */
    public String getCustomTime(String noteTime) {
        Date noteDate = AbStdDateUtils.parseStringToDate(noteTime);
        Calendar c = Calendar.getInstance();
        c.setTime(noteDate);

        String result = StdTimeUtils.formatToString(noteTime, "yyyy/MM/dd");

        // 得到今天的日期
        Date date = AbStdDateUtils.getCurrentDate();
        // 判断是否同一天
        if (date.getYear() == noteDate.getYear() && date.getMonth() == noteDate.getMonth() && date.getDate() == noteDate.getDate()) {
            result = "今天";
        } else {
            // Moving the note's date forward one day and comparing it with today checks for
            // yesterday. A note from the previous day lands on today and gets "昨天"; a note from
            // two days back does not.
            c.add(Calendar.DATE, 1);
            Calendar date2 = Calendar.getInstance();
            if (c.get(Calendar.YEAR) == date2.get(Calendar.YEAR) && c.get(Calendar.MONTH) == (date2.get(Calendar.MONTH)) && c.get(Calendar.DATE) == date2.get(Calendar.DATE)) {
                result = "昨天";
            }
        }

        return result;

    }

    /**
     * Returns the weekday text that AbStdDateUtils.getWeekDayCN2 gives for the note's date.
     */
    public String getWeek(String noteTime) {

        Date noteDate = AbStdDateUtils.parseStringToDate(noteTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(noteDate);

        return AbStdDateUtils.getWeekDayCN2(calendar);

    }

    /**
     * Formats only the time part, using the pattern of StdTimeUtils.dateFormat6.
     */
    private String getTime(String noteTime) {
        return StdTimeUtils.formatToString(noteTime, StdTimeUtils.dateFormat6.toPattern());
    }

    /**
     * Call this before the user can tap a comment count, because the list is read when the tap
     * happens.
     */
    public void setFollowIdList(List<String> followIdList) {
        this.followIdList = followIdList;
    }
}
