/*
 * Form field for picking when the next follow-up happens. An OptionView offers the follow-up
 * choices, and selecting the "具体时间" option shows a date-time text that opens a picker when tapped.
 * getValue turns the chosen option, plus the picked time for "具体时间", into a NextFollowDateVO
 * serialized as JSON, and setInitData restores that state from a VO. Validation turns the title
 * red through showRedTitle, and any option click sets it back to the normal colour.
 */
package com.alvevan.loop.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.utils.BookDatePickPopWinLoop;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbDoubleClickUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.OptionItem;
import com.alvevan.loop.bean.get.NextFollowDateVO;
import com.alvevan.loop.utils.ProjectOptionUtils;
import com.alvevan.loop.widget.projectmanagement.INoteFormView;

import java.util.Calendar;
import java.util.Date;

public class NextFollowUpDateView extends LinearLayout implements INoteFormView {

    private String title;
    private TextView tvTitle;
    private TextView tvNextFollowDate;
    private TextView tvNextFollowDateLable;
    private OptionView ovNextDate;
    private boolean isShowRed;

    public NextFollowUpDateView(Context context) {
        this(context, null);
    }


    public NextFollowUpDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.next_follow_up_view, this);
        tvTitle = findViewById(R.id.tvTitle);
        tvNextFollowDateLable = findViewById(R.id.tvNextFollowDateLable);
        ovNextDate = findViewById(R.id.ovNextDate);
        tvNextFollowDate = findViewById(R.id.tvNextFollowDate);

        ovNextDate.setDatas(ProjectOptionUtils.getStringOptionList(ProjectOptionUtils.getNextFollowDate()),true);
        ovNextDate.setOnItemClickListener(new OptionView.OnItemClickListener() {
            @Override
            public void onItemClick(OptionItem item) {
                // The date row is shown only when the clicked item is "具体时间" and is now selected.
                // Deselecting it, or choosing another option, hides the row but keeps its text, so
                // getValue reads the old text again if "具体时间" is selected later.
                if (item.getStringValue().equals("具体时间") && item.isSelected()) {
                    tvNextFollowDateLable.setVisibility(VISIBLE);
                    tvNextFollowDate.setVisibility(VISIBLE);
                } else {
                    tvNextFollowDateLable.setVisibility(GONE);
                    tvNextFollowDate.setVisibility(GONE);
                }
                //选中之后重置
                tvTitle.setTextColor(getResources().getColor(R.color.black_333));
            }
        });
        tvNextFollowDate.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The picker opens only when AbDoubleClickUtils.isDoubleClick returns false for
                // this tap.
                if (!AbDoubleClickUtils.isDoubleClick()) {
                    String yearMonthDay = tvNextFollowDate.getText()
                            .toString();
                    // The picker starts from the current text, parsed with the full "yyyy-MM-dd
                    // HH:mm:ss" pattern. The picked date is written back in that same pattern, so
                    // after a pick getValue sends the text without padding it.
                    BookDatePickPopWinLoop bookDatePickPopWin = new BookDatePickPopWinLoop(getContext(), AbDateUtil.getDateByFormat(yearMonthDay, "yyyy-MM-dd HH:mm:ss"), new BookDatePickPopWinLoop.OnPickCompletedListener() {
                        @Override
                        public void onPickCompleted(Date date) {
                            tvNextFollowDate.setText(AbDateUtil.getStringByFormat(date, "yyyy-MM-dd HH:mm:ss"));
                            tvNextFollowDateLable.setTextColor(Color.parseColor("#4f5359"));
                        }
                    });
                    // The view's context is cast to Activity here, so placing this view in a
                    // non-Activity context throws ClassCastException on tap.
                    bookDatePickPopWin.showPop((Activity) getContext());
                }
            }
        });
    }

    @Override
    public String getValue() {
        // When nothing is selected the result is null, which a required check treats as empty.
        // Otherwise JSON is always returned, and time stays unset for any option other than
        // "具体时间".
        if (AbPreconditions.checkNotEmptyList(ovNextDate.getSelectedIds())) {
            NextFollowDateVO nextFollowDateVO = new NextFollowDateVO();
            // Only the first selected text is used as timeType.
            nextFollowDateVO.timeType = ovNextDate.getSelectedTexts().get(0);
            if (nextFollowDateVO.timeType.equals("具体时间")) {
                String time = tvNextFollowDate.getText().toString();
                if (!TextUtils.isEmpty(time)) {
                    // Texts shorter than 13 characters are taken to lack the year. For example, an
                    // 11-character "MM-dd HH:mm" text gets the current year and "-" prefixed, then
                    // ":00" appended, which yields the yyyy-MM-dd HH:mm:ss shape. A full
                    // 19-character yyyy-MM-dd HH:mm:ss text has two colons and passes through
                    // unchanged.
                    if (time.length() < 13) {
                        time = Calendar.getInstance().get(Calendar.YEAR) + "-" + time;
                    }
                    // ":00" is appended to a non-empty text that has no seconds; an empty text
                    // leaves time unset.
                    nextFollowDateVO.time = time.indexOf(':') == time.lastIndexOf(':') ? time + ":00" : time;
                }
            }
            // A new Gson is created on every call, and the VO is serialized with whichever of
            // timeType and time were set.
            return new Gson().toJson(nextFollowDateVO);
        }
        return null;
    }

    /**
     * A null VO leaves the view as it is. Otherwise the option is selected by its text, the date
     * row's visibility is set to match it, and the stored time is displayed exactly as received.
     */
    public void setInitData(NextFollowDateVO nextFollowDateVO) {
        if (nextFollowDateVO == null) {
            return;
        }
        ovNextDate.setSelectedText(nextFollowDateVO.timeType);
        if (nextFollowDateVO.timeType.equals("具体时间")) {
            tvNextFollowDateLable.setVisibility(VISIBLE);
            tvNextFollowDate.setVisibility(VISIBLE);
            tvNextFollowDate.setText(nextFollowDateVO.time);
        } else {
            tvNextFollowDateLable.setVisibility(GONE);
            tvNextFollowDate.setVisibility(GONE);
        }
    }

    @Override
    public void showRedTitle() {
        isShowRed = true;
        // The red colour stays until the next option click, which resets it in the item listener.
        tvTitle.setTextColor(getResources().getColor(R.color.sys_red));
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
