/*
 * Custom header that fills a detail screen from a ProjectDetailVo and keeps its sections in step
 * as data and tabs change. setDetailData is the entry point: it fills the name, tag row, follow-up
 * text and contact list, rebuilds the tabs from whichever business sections are non-null, then
 * calls setBizData. setBizData shows one section panel and calls setStatus, which colours the
 * state labels, sets the seek bar and scrolls the state row. The stored projectDetailVo,
 * bizTypeList and currentSelectBizType are shared by these methods and by the tab listener. The
 * host must call setEditCallBack before the contact edit icon is clicked, and calls
 * showTopTabAndTopTitle to fade the title and move the tab bar between two containers.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.support.utils.AbUserCenter;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.ProjectDetailVo;
import com.alvevan.loop.bean.post.CustomerInfoVo;
import com.alvevan.loop.utils.EditProjectPMUtils;
import com.alvevan.loop.widget.ContactPersonItemView;
import com.alvevan.loop.widget.ObservableScrollView;
import com.alvevan.loop.widget.ProjectDetailAgentInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener itself so one onClick handles both the show-more toggle and the
 * contact edit icon.
 */
public class ProjectDetailHeaderView extends LinearLayout implements View.OnClickListener {
    private TextView tvUserName;
    private ImageView ivClose;
    public TextView tvProjectName;
    private TextView tvSaleStatus;
    private FlexboxLayout flexHead;
    private TextView tvCityBlock;
    private TextView tvNextTime;
    private SeekBar seekBarProjectStatus;
    private TextView tvShowMoreContact;
    private LinearLayout llContactLayout;
    private ImageView ivEditContact;
    private ProjectDetailVo projectDetailVo;
    private EditCallBack editCallBack;
    private ProjectDetailInfoView infoView;

    private ProjectDetailDistributeInfoView distributeInfoView;
    private ProjectDetailKuaiJieInfoView kuaiJieInfoView;
    private ProjectDetailAssetInfoView assetInfoView;
    private ProjectDetailAgentInfoView agentInfoView;
    private ProjectDetailAssetInfoView casesProxyInfoView;
    private ProjectDetailAssetInfoView publicProxyInfoView;
    private ProjectDetailAssetInfoView channelTurnKeyInfoView;
    private ProjectDetailAssetInfoView channelDistributionInfoView;
    private ObservableScrollView hScrollView;
    private TabLayout tabLayout;
    /**
     * Business type codes (1 to 7) in the same order as the tabs, so a tab position is also an
     * index into this list.
     */
    List<Integer> bizTypeList = new ArrayList<>();
    /**
     * The nine state labels of the progress row in layout order; setStatus highlights the one at
     * the computed position.
     */
    private List<TextView> stateViews;
    private RelativeLayout rlTabLayout;
    public FrameLayout flMiddleTabContanier;
    /**
     * Gradient overlays at the two ends of the horizontal state row, shown only while there is
     * hidden content on that side.
     */
    private View viewGradualLeft, viewGradualRight;

    public ProjectDetailHeaderView(Context context) {
        super(context);
        initView();
    }

    public ProjectDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Called by both constructors: inflates the layout into this view, looks up every child and
     * attaches the scroll, click and tab listeners, so the fields are non-null before any setter
     * runs.
     */
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.project_detail_header_view_layout, this);
        tvUserName = findViewById(R.id.tvUserName);
        ivClose = findViewById(R.id.ivClose);
        flMiddleTabContanier = findViewById(R.id.flMiddleTabContanier);
        rlTabLayout = findViewById(R.id.rlTabLayout);
        tabLayout = findViewById(R.id.tab_layout);
        tvProjectName = findViewById(R.id.tvProjectName);
        tvSaleStatus = findViewById(R.id.tvSaleStatus);
        flexHead = findViewById(R.id.flex_head);
        tvCityBlock = findViewById(R.id.tvCityBlock);
        tvNextTime = findViewById(R.id.tvNextTime);
        // Order matters: index i here is the position that setStatus compares against pos.
        stateViews = new ArrayList<>();
        stateViews.add(findViewById(R.id.tv_state_1));
        stateViews.add(findViewById(R.id.tv_state_2));
        stateViews.add(findViewById(R.id.tv_state_3));
        stateViews.add(findViewById(R.id.tv_state_4));
        stateViews.add(findViewById(R.id.tv_state_5));
        stateViews.add(findViewById(R.id.tv_state_6));
        stateViews.add(findViewById(R.id.tv_state_7));
        stateViews.add(findViewById(R.id.tv_state_8));
        stateViews.add(findViewById(R.id.tv_state_9));
        assetInfoView = findViewById(R.id.assetInfoView);
        kuaiJieInfoView = findViewById(R.id.kuijieInfoView);
        distributeInfoView = findViewById(R.id.distributeInfoView);
        agentInfoView = findViewById(R.id.agentInfoView);
        casesProxyInfoView = findViewById(R.id.casesProxyInfoView);
        publicProxyInfoView = findViewById(R.id.publicProxyInfoView);
        channelTurnKeyInfoView = findViewById(R.id.channelTurnKeyInfoView);
        channelDistributionInfoView = findViewById(R.id.channelDistributionInfoView);
        infoView = findViewById(R.id.info_view);
        viewGradualLeft = findViewById(R.id.view_gradual_left);
        viewGradualRight = findViewById(R.id.view_gradual_right);
        hScrollView = findViewById(R.id.h_scroll_view);
        hScrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
                // Scroll offsets under 10 px count as the start of the row, so the left fade is
                // hidden and the right one shown.
                if (x < 10) {
                    if (viewGradualLeft.getVisibility() == VISIBLE) {
                        viewGradualLeft.setVisibility(GONE);
                    }
                    if (viewGradualRight.getVisibility() == GONE) {
                        viewGradualRight.setVisibility(VISIBLE);
                    }
                } else {
                    if (viewGradualLeft.getVisibility() == GONE) {
                        viewGradualLeft.setVisibility(VISIBLE);
                    }
                    // Right end reached when the scroll offset plus the visible width covers the
                    // measured width of the single child. For example, 300 + 400 >= 700 hides the
                    // right fade.
                    if (scrollView.getScrollX() + scrollView.getWidth() >= hScrollView.getChildAt(0).getMeasuredWidth()) {
                        if (viewGradualRight.getVisibility() == VISIBLE) {
                            viewGradualRight.setVisibility(GONE);
                        }
                    } else {
                        if (viewGradualRight.getVisibility() == GONE) {
                            viewGradualRight.setVisibility(VISIBLE);
                        }
                    }
                }
            }
        });
        seekBarProjectStatus = findViewById(R.id.seekBarProjectStatus);
        // The seek bar only displays progress, so user dragging is turned off.
        seekBarProjectStatus.setEnabled(false);
        tvShowMoreContact = findViewById(R.id.tvShowMoreContact);
        llContactLayout = findViewById(R.id.llContactLayout);
        ivEditContact = findViewById(R.id.ivEditContact);
        tvShowMoreContact.setOnClickListener(this);
        ivEditContact.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Guards against positions without a matching bizTypeList entry, for example while
                // tabs are being rebuilt.
                if (tab.getPosition() < bizTypeList.size()) {
                    setBizData(bizTypeList.get(tab.getPosition()));
                    // setBizData always hides the agent panel, so it is shown again here for users
                    // whose isXgFlag is set.
                    if (AbUserCenter.getUser().isXgFlag()) {
                        agentInfoView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.tvShowMoreContact) {
            // The toggle's state is read from its current label: the expand label means the list
            // is collapsed.
            if ("展开更多".equals(tvShowMoreContact.getText().toString())) {
                // Expanded height is one row height per child plus 1, so all contacts show. For
                // example, 5 children give 5 rows + 1.
                llContactLayout.getLayoutParams().height = (int) getResources().getDimension(R.dimen.contact_person_height) * llContactLayout.getChildCount() + 1;
                tvShowMoreContact.setText("收起");
            } else {
                // Collapsed back to three rows plus 1, the same limit setDetailData uses.
                llContactLayout.getLayoutParams().height = (int) getResources().getDimension(R.dimen.contact_person_height) * 3 + 1;
                tvShowMoreContact.setText("展开更多");
            }
        } else if (v.getId() == R.id.ivEditContact) {
            // Relies on setEditCallBack having been called; no contact object is passed for this
            // edit type.
            editCallBack.showEditView(EditCallBack.EDIT_TYPE_CONTACT, null);
        }
    }

    /**
     * Business type last shown by setBizData; -1 until the first call. Reused when new data has
     * the same set of sections.
     */
    private int currentSelectBizType = -1;

    /**
     * A null argument is ignored and keeps the previous display. Each call rebuilds the tag row
     * and contact list from scratch, so repeated calls do not pile up views.
     */
    public void setDetailData(ProjectDetailVo projectDetailVo) {
        if (projectDetailVo == null) {
            return;
        }
        this.projectDetailVo = projectDetailVo;
        tvProjectName.setText(projectDetailVo.buildingName);
        tvSaleStatus.setVisibility(TextUtils.isEmpty(projectDetailVo.saleStatus) ? View.GONE : View.VISIBLE);
        tvSaleStatus.setText(projectDetailVo.saleStatus);
        // District is preferred over block, and block is used only when district is empty. The
        // dash is added only when a city exists. For example, city A with district B gives "A-B",
        // no city with block C gives "C", and a city alone gives just the city.
        String cityBlock = projectDetailVo.city == null ? "" : projectDetailVo.city;
        if (!TextUtils.isEmpty(projectDetailVo.district)) {
            if (!TextUtils.isEmpty(cityBlock)) {
                cityBlock += "-";
            }
            cityBlock += projectDetailVo.district;
        } else if (!TextUtils.isEmpty(projectDetailVo.block)) {
            if (!TextUtils.isEmpty(cityBlock)) {
                cityBlock += "-";
            }
            cityBlock += projectDetailVo.block;
        }
        tvCityBlock.setText(cityBlock);
        // The tag row is cleared and refilled so the sale status stays first, one tag per property
        // type follows, and the city text comes last.
        flexHead.removeAllViews();
        flexHead.addView(tvSaleStatus);
        if (projectDetailVo.propertyTypes != null && projectDetailVo.propertyTypes.size() > 0) {
            for (String s : projectDetailVo.propertyTypes) {
                TextView textView = new TextView(getContext());
                textView.setText(s);
                textView.setTextColor(getResources().getColor(R.color.cl_5291de));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                textView.setGravity(Gravity.CENTER);
                // Tags are 16dp high with a 5dp top and left margin and 2dp horizontal padding;
                // sizes go through dip2px.
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dip2px(16));
                layoutParams.setMargins(ScreenUtil.dip2px(5), ScreenUtil.dip2px(5), 0, 0);
                textView.setLayoutParams(layoutParams);
                textView.setBackgroundResource(R.drawable.project_type_tag_bg);
                textView.setPadding(ScreenUtil.dip2px(2), 0, ScreenUtil.dip2px(2), 0);
                flexHead.addView(textView);
            }
        }
        flexHead.addView(tvCityBlock);

        if (projectDetailVo.closeFlag) {
            ivClose.setVisibility(View.VISIBLE);
        } else {
            ivClose.setVisibility(View.GONE);
        }

        // Closed projects show the last follow-up time. Open ones show the next time, a
        // placeholder when it is empty, and the suffix 之前 unless nextFollowTimeType is 3.
        if (projectDetailVo.closeFlag) {
            tvNextTime.setText("上次跟进：" + projectDetailVo.followUpTime);
        } else {
            if (!TextUtils.isEmpty(projectDetailVo.nextFollowUpTime)) {
                if (projectDetailVo.nextFollowTimeType == 3) {
                    tvNextTime.setText("下次跟进：" + projectDetailVo.nextFollowUpTime);
                } else {
                    tvNextTime.setText("下次跟进：" + projectDetailVo.nextFollowUpTime + "之前");
                }
            } else {
                tvNextTime.setText("下次跟进：" + "待填写");
            }
        }

        if (!TextUtils.isEmpty(projectDetailVo.createUserName)) {
            tvUserName.setText("创建人：" + projectDetailVo.createUserName);
            tvUserName.setVisibility(View.VISIBLE);
        } else {
            tvUserName.setVisibility(View.GONE);
        }

        // The general info panel is filled every time, whatever the tab.
        infoView.initData(projectDetailVo);

        // Captured before any tab changes, because the tab listener may overwrite
        // currentSelectBizType during a rebuild.
        int selectType = currentSelectBizType;
        // Codes are collected in a fixed order, 1 for asset up to 7 for channelDistribution,
        // matching the order used to build tabs.
        List<Integer> newBizTypeList = new ArrayList<>();
        if (projectDetailVo.asset != null) {
            newBizTypeList.add(1);
        }
        if (projectDetailVo.quick != null) {
            newBizTypeList.add(2);
        }
        if (projectDetailVo.distribute != null) {
            newBizTypeList.add(3);
        }
        if (projectDetailVo.casesProxy != null) {
            newBizTypeList.add(4);
        }
        if (projectDetailVo.publicProxy != null) {
            newBizTypeList.add(5);
        }
        if (projectDetailVo.channelTurnKey != null) {
            newBizTypeList.add(6);
        }
        if (projectDetailVo.channelDistribution != null) {
            newBizTypeList.add(7);
        }
        // keep the current tabs if the business types are unchanged
        boolean same = newBizTypeList.size() == bizTypeList.size();
        if (same) {
            for (int i = 0; i < newBizTypeList.size(); i++) {
                if (newBizTypeList.get(i).intValue() != bizTypeList.get(i).intValue()) {
                    same = false;
                    break;
                }
            }
        }
        // Same set of sections: tabs are kept and the previously shown type is redrawn with the
        // new data. If both lists are empty, selectType is -1, so setBizData just hides every
        // panel.
        if (same) {
            setBizData(selectType);
        } else {
            // Different set: tabs and codes are rebuilt together. Each code is appended before its
            // tab is added so that any selection callback fired by addTab finds a matching
            // bizTypeList entry.
            bizTypeList.clear();
            tabLayout.removeAllTabs();
            if (projectDetailVo.asset != null) {
                bizTypeList.add(1);
                tabLayout.addTab(tabLayout.newTab().setText("包销"));
            }
            if (projectDetailVo.quick != null) {
                bizTypeList.add(2);
                tabLayout.addTab(tabLayout.newTab().setText("快结"));
            }
            if (projectDetailVo.distribute != null) {
                bizTypeList.add(3);
                tabLayout.addTab(tabLayout.newTab().setText("分销"));
            }
            if (projectDetailVo.casesProxy != null) {
                bizTypeList.add(4);
                tabLayout.addTab(tabLayout.newTab().setText("全案代理"));
            }
            if (projectDetailVo.publicProxy != null) {
                bizTypeList.add(5);
                tabLayout.addTab(tabLayout.newTab().setText("共场代理"));
            }
            if (projectDetailVo.channelTurnKey != null) {
                bizTypeList.add(6);
                tabLayout.addTab(tabLayout.newTab().setText("渠道总包"));
            }
            if (projectDetailVo.channelDistribution != null) {
                bizTypeList.add(7);
                tabLayout.addTab(tabLayout.newTab().setText("渠道分销"));
            }
            // The first section is shown explicitly. With no sections, no panel is made visible by
            // this branch.
            if (bizTypeList.size() > 0) {
                setBizData(bizTypeList.get(0));
            }
        }

        // Runs after setBizData, so every panel is locked whenever closeFlag is set, whichever one
        // is visible.
        assetInfoView.setCanEdit(!projectDetailVo.closeFlag);
        kuaiJieInfoView.setCanEdit(!projectDetailVo.closeFlag);
        distributeInfoView.setCanEdit(!projectDetailVo.closeFlag);
        casesProxyInfoView.setCanEdit(!projectDetailVo.closeFlag);
        publicProxyInfoView.setCanEdit(!projectDetailVo.closeFlag);
        channelTurnKeyInfoView.setCanEdit(!projectDetailVo.closeFlag);
        channelDistributionInfoView.setCanEdit(!projectDetailVo.closeFlag);

        // Comes after the setBizData calls above, which hide the agent panel; this restores it for
        // users whose isXgFlag is set and hides it for all others.
        if (AbUserCenter.getUser().isXgFlag()) {
            agentInfoView.setVisibility(View.VISIBLE);
            agentInfoView.initData(projectDetailVo.agentInfoVO, projectDetailVo.agentCustomerInfos, projectDetailVo.projectManagementId);
            agentInfoView.setCanEdit(!projectDetailVo.closeFlag);
        } else {
            agentInfoView.setVisibility(View.GONE);
        }

        // Developer contacts are listed before agent contacts, each row tagged with its role
        // label; null or empty lists add nothing.
        llContactLayout.removeAllViews();
        if (projectDetailVo.developerCustomerInfos != null && projectDetailVo.developerCustomerInfos.size() > 0) {
            for (CustomerInfoVo developer : projectDetailVo.developerCustomerInfos) {
                llContactLayout.addView(new ContactPersonItemView(getContext(), developer, "开发商"));
            }
        }
        if (projectDetailVo.agentCustomerInfos != null && projectDetailVo.agentCustomerInfos.size() > 0) {
            for (CustomerInfoVo agent : projectDetailVo.agentCustomerInfos) {
                llContactLayout.addView(new ContactPersonItemView(getContext(), agent, "代理商"));
            }
        }
        // More than three contacts: the list is clipped to three rows plus 1 and the toggle is
        // shown in its collapsed state. Otherwise the height fits all rows, so 0 contacts give a
        // height of 1, and the toggle is hidden.
        if (llContactLayout.getChildCount() > 3) {
            llContactLayout.getLayoutParams().height = (int) getResources().getDimension(R.dimen.contact_person_height) * 3 + 1;
            tvShowMoreContact.setVisibility(View.VISIBLE);
            tvShowMoreContact.setText("展开更多");
        } else {
            llContactLayout.getLayoutParams().height = (int) getResources().getDimension(R.dimen.contact_person_height) * llContactLayout.getChildCount() + 1;
            tvShowMoreContact.setVisibility(View.GONE);
        }
        ivEditContact.setVisibility(projectDetailVo.closeFlag ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows exactly one section panel for the given code, or none when the code is unknown or its
     * section is null. A null projectDetailVo returns before the code is recorded.
     */
    private void setBizData(int bizType) {
        if (projectDetailVo == null) {
            return;
        }
        currentSelectBizType = bizType;
        // Every panel is hidden first so switching tabs never leaves two visible. Callers that
        // need the agent panel show it again afterwards.
        agentInfoView.setVisibility(View.GONE);
        assetInfoView.setVisibility(View.GONE);
        kuaiJieInfoView.setVisibility(View.GONE);
        distributeInfoView.setVisibility(View.GONE);
        casesProxyInfoView.setVisibility(View.GONE);
        publicProxyInfoView.setVisibility(View.GONE);
        channelTurnKeyInfoView.setVisibility(View.GONE);
        channelDistributionInfoView.setVisibility(View.GONE);

        // Codes 1, 4, 5, 6 and 7 all render into assetInfoView, each with its own section object
        // and the code itself. Codes 2 and 3 use their own panels, which read the whole
        // projectDetailVo.
        if (bizType == 1 && projectDetailVo.asset != null) {
            assetInfoView.setVisibility(View.VISIBLE);
            setStatus(projectDetailVo.asset.projectStatus, projectDetailVo.asset.projectProgress);
            assetInfoView.initData(projectDetailVo, projectDetailVo.asset, bizType);
        } else if (bizType == 2 && projectDetailVo.quick != null) {
            kuaiJieInfoView.setVisibility(View.VISIBLE);
            setStatus(projectDetailVo.quick.projectStatus, projectDetailVo.quick.projectProgress);
            kuaiJieInfoView.initData(projectDetailVo);
        } else if (bizType == 3 && projectDetailVo.distribute != null) {
            distributeInfoView.setVisibility(View.VISIBLE);
            setStatus(projectDetailVo.distribute.projectStatus, projectDetailVo.distribute.projectProgress);
            distributeInfoView.initData(projectDetailVo);
        } else if (bizType == 4 && projectDetailVo.casesProxy != null) {
            assetInfoView.setVisibility(View.VISIBLE);
            setStatus(projectDetailVo.casesProxy.projectStatus, projectDetailVo.casesProxy.projectProgress);
            assetInfoView.initData(projectDetailVo, projectDetailVo.casesProxy, bizType);
        } else if (bizType == 5 && projectDetailVo.publicProxy != null) {
            assetInfoView.setVisibility(View.VISIBLE);
            setStatus(projectDetailVo.publicProxy.projectStatus, projectDetailVo.publicProxy.projectProgress);
            assetInfoView.initData(projectDetailVo, projectDetailVo.publicProxy, bizType);
        } else if (bizType == 6 && projectDetailVo.channelTurnKey != null) {
            assetInfoView.setVisibility(View.VISIBLE);
            setStatus(projectDetailVo.channelTurnKey.projectStatus, projectDetailVo.channelTurnKey.projectProgress);
            assetInfoView.initData(projectDetailVo, projectDetailVo.channelTurnKey, bizType);
        } else if (bizType == 7 && projectDetailVo.channelDistribution != null) {
            assetInfoView.setVisibility(View.VISIBLE);
            setStatus(projectDetailVo.channelDistribution.projectStatus, projectDetailVo.channelDistribution.projectProgress);
            assetInfoView.initData(projectDetailVo, projectDetailVo.channelDistribution, bizType);
        }
    }

    /**
     * 设置进度条
     */
    private void setStatus(int projectStatus, int projectProgress) {
        // The list from the utility plus the two appended codes must have exactly one entry per
        // state label (9 in total); otherwise the method returns without changing the row.
        final List<Integer> integers = EditProjectPMUtils.getProjectFollowStateList();

        integers.add(4);
        integers.add(5);

        if (integers.size() != stateViews.size()) {
            return;
        }

        // pos is the index of the label to highlight: the index of projectProgress in the list
        // when status is 1, index 7 for status 2, index 8 for status 3, and -1 for any other
        // status or a progress value not in the list.
        int pos = -1;
        if (projectStatus == 1) {
            for (int i = 0; i < integers.size(); i++) {
                if (integers.get(i) == projectProgress) {
                    pos = i;
                    break;
                }
            }
        } else if (projectStatus == 2) {
            pos = stateViews.size() - 2;
        } else if (projectStatus == 3) {
            pos = stateViews.size() - 1;
        }

        // Offset to the highlighted label, with an 18dp lead and 70dp per label. For example, pos
        // 2 gives 18 + 70 × 3 = 228dp in pixels. pos -1 gives just the 18dp lead.
        final int scrollX = AbScreenUtil.dip2px(18) + AbScreenUtil.dip2px(70) * (pos + 1);

        // Posted with a 100 ms delay so the row has a width when the comparison runs. Offsets that
        // still fit in the visible width reset the scroll to the start instead.
        hScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scrollX < hScrollView.getWidth()) {
                    hScrollView.scrollTo(0, 0);
                } else {
                    hScrollView.scrollTo(scrollX, 0);
                }
            }
        }, 100);

        for (int i = 0; i < stateViews.size(); i++) {
            TextView tvState = stateViews.get(i);
            // Only the label at pos gets a status colour; every other label, or all of them when
            // pos is -1, gets the neutral grey.
            if (pos == i) {
                if (projectStatus == 1) {
                    // Under status 1 the colour depends on the progress value: 9 and 1 share one
                    // colour, 2 has its own, and any other value uses the third.
                    if (projectProgress == 9 || projectProgress == 1) {
                        tvState.setTextColor(getResources().getColor(R.color.project_discuss));
                    } else if (projectProgress == 2) {
                        tvState.setTextColor(getResources().getColor(R.color.project_deal));
                    } else {
                        tvState.setTextColor(getResources().getColor(R.color.project_draft_contract));
                    }
                } else if (projectStatus == 2) {
                    tvState.setTextColor(getResources().getColor(R.color.project_in_cooperation));
                } else if (projectStatus == 3) {
                    tvState.setTextColor(getResources().getColor(R.color.project_expire));
                }
            } else {
                tvState.setTextColor(getResources().getColor(R.color.cl_666666));
            }
        }

        // Max equals the label count and progress is pos + 1, so the bar fills up to and including
        // the highlighted label. For example, pos 8 gives 9 of 9, and pos -1 gives 0.
        seekBarProjectStatus.setMax(stateViews.size());
        seekBarProjectStatus.setProgress(pos + 1);
        // Bar and thumb drawables follow the same status and progress split as the label colours,
        // except that progress 9 falls into the default drawables here.
        if (projectStatus == 1) {
            if (projectProgress == 1) {
                seekBarProjectStatus.setProgressDrawable(getResources().getDrawable(R.drawable.project_status_progress_bar_cbqt));
                seekBarProjectStatus.setThumb(getResources().getDrawable(R.drawable.thumb_cbqt));
            } else if (projectProgress == 2) {
                seekBarProjectStatus.setProgressDrawable(getResources().getDrawable(R.drawable.project_status_progress_bar_dcyx));
                seekBarProjectStatus.setThumb(getResources().getDrawable(R.drawable.thumb_dcyx));
            } else {
                seekBarProjectStatus.setProgressDrawable(getResources().getDrawable(R.drawable.project_status_progress_bar_htcn));
                seekBarProjectStatus.setThumb(getResources().getDrawable(R.drawable.thumb_htcn));
            }
        } else if (projectStatus == 2) {
            seekBarProjectStatus.setProgressDrawable(getResources().getDrawable(R.drawable.project_status_progress_bar_coopertion));
            seekBarProjectStatus.setThumb(getResources().getDrawable(R.drawable.thumb_cooperation));
        } else if (projectStatus == 3) {
            seekBarProjectStatus.setProgressDrawable(getResources().getDrawable(R.drawable.project_status_progress_bar_time_out));
            seekBarProjectStatus.setThumb(getResources().getDrawable(R.drawable.thumb_time_out));
        }
    }

    /**
     * Stores the callback for the contact edit icon and passes it to every section panel and the
     * agent panel. Must be called before any edit action can reach the host.
     */
    public void setEditCallBack(EditCallBack editCallBack) {
        this.editCallBack = editCallBack;
        agentInfoView.setEditCallBack(editCallBack);
        assetInfoView.setEditCallBack(editCallBack);
        kuaiJieInfoView.setEditCallBack(editCallBack);
        distributeInfoView.setEditCallBack(editCallBack);
        casesProxyInfoView.setEditCallBack(editCallBack);
        publicProxyInfoView.setEditCallBack(editCallBack);
        channelTurnKeyInfoView.setEditCallBack(editCallBack);
        channelDistributionInfoView.setEditCallBack(editCallBack);
    }

    /**
     * 显示顶部tab和传入view的标题
     */
    public void showTopTabAndTopTitle(FrameLayout topTabContanier, TextView tvTitle, View viewTitle) {
        // Threshold in pixels: head bar height plus status bar height. Positions at or above it
        // count as below the top bar.
        float maxHeight = getResources().getDimension(R.dimen.headbar_height) + ScreenUtil.getStatusBarHeight(getContext());
        int[] projectNameLocationArray = new int[2];
        tvProjectName.getLocationInWindow(projectNameLocationArray);
        // Title alpha follows the project name's window y. At or above y 0 the title is fully
        // shown, at or past the threshold it is hidden, and in between it fades linearly. For
        // example, a threshold of 200 px and y 50 give alpha 0.75.
        if (projectNameLocationArray[1] <= 0) {
            tvTitle.setAlpha(1);
            viewTitle.setVisibility(VISIBLE);
        } else if (projectNameLocationArray[1] >= maxHeight) {
            tvTitle.setAlpha(0);
            viewTitle.setVisibility(GONE);
        } else {
            float percent = (float) projectNameLocationArray[1] / maxHeight;
            tvTitle.setAlpha(1 - percent);
            viewTitle.setVisibility(VISIBLE);
        }

        // The tab bar is docked in the middle container while that container sits at or below the
        // threshold, and moves into the host's top container once it scrolls above it.
        int[] ints = new int[2];
        flMiddleTabContanier.getLocationInWindow(ints);
        if (ints[1] >= maxHeight) {
            topTabContanier.removeAllViews();
            // Clearing the other container detaches rlTabLayout. Adding only when it has no parent
            // keeps a view from being added while it is still attached, and avoids re-adding when
            // it is already in place.
            if (rlTabLayout.getParent() == null) {
                flMiddleTabContanier.addView(rlTabLayout);
            }
        } else {
            flMiddleTabContanier.removeAllViews();
            if (rlTabLayout.getParent() == null) {
                topTabContanier.addView(rlTabLayout);
            }
        }
    }

}
