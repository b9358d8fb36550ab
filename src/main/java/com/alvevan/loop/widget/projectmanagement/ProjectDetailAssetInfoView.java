/*
 * Shows the asset section of a project detail page: it plugs one of two progress layouts and an
 * asset info layout into the collapsible frame of ProjectDetailBaseInfoView, with the choice made
 * by AbUserCenter.getUser().isXgFlag(). initData stores the project and biz type, then fills three
 * amount cells in units of 万, a five-row read-only list, the progress block and the filled-option
 * counter. The edit icon builds an AddProjectBusinessParam from the stored project and hands an
 * EditBusinessInfoFromDetailView to the EditCallBack. The sale history link, which exists only in
 * the non-flag layout, opens SaleRecordActivity. initData must run before either click, since both
 * read the stored project.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.view.DinTextView;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.SaleRecordActivity;
import com.alvevan.loop.adapter.ProjectInfoAdapter;
import com.alvevan.loop.bean.ProjectBaseInfoBean;
import com.alvevan.loop.bean.get.DeveloperAssetDetailVO;
import com.alvevan.loop.bean.get.ProjectDetailVo;
import com.alvevan.loop.bean.post.AddProjectBusinessParam;
import com.alvevan.loop.utils.NumberUtils;
import com.alvevan.loop.widget.CircleProgress;
import com.alvevan.loop.widget.ProjectDetailNumberView;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目详情 投资底层资产 内容界面
 */
public class ProjectDetailAssetInfoView extends ProjectDetailBaseInfoView implements View.OnClickListener {

    /**
     * Set only when isXgFlag() is true at inflation; in the other layout these stay null, and
     * setProgressData takes the matching branch so it never touches them.
     */
    private CircleProgress progressSaleNum;
    private DinTextView tvSaleNum;
    private DinTextView tvSaleNumTotal;
    private CircleProgress progressPeriod;
    private DinTextView tvPeriod;
    private DinTextView tvPeriodTotal;
    /**
     * Header and container for the per-month sale rows; they are rebuilt on each setProgressData
     * call and hidden when the project status is 1 or there are no rows.
     */
    private TextView tvSaleProgressesLable;
    private LinearLayout llSaleProgressesLayout;

    private ProjectDetailNumberView nvProfit;
    private ProjectDetailNumberView nvValue;
    private ProjectDetailNumberView nvEnsurePrice;
    private RecyclerView rcyBaseInfo;
    /**
     * Held from initData so that onEditClick and onClick can read projectManagementId and the
     * business sections.
     */
    private ProjectDetailVo projectDetailVo;
    /**
     * Defaults to 1 until initData supplies a value, and is forwarded to the edit view and to
     * SaleRecordActivity. Its initializer runs after the super constructor, so initView must not
     * assign it.
     */
    private int bizType = 1;
    /**
     * Bound only in the layout used when isXgFlag() is false, where the sold count is plain text.
     */
    private DinTextView tvSaleNumForAgent;
    private TextView tvSaleHistoryForAgent;
    /**
     * May stay null; in that case onEditClick still creates the edit view but never shows it.
     */
    private EditCallBack editCallBack;

    public ProjectDetailAssetInfoView(Context context) {
        super(context);
    }

    public ProjectDetailAssetInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from the super constructor through initView, so it must not rely on fields of this
     * class; it only reads the current user.
     */
    @Override
    protected int getProgressLayoutResId() {
        if (AbUserCenter.getUser().isXgFlag()) {
            return R.layout.project_detail_asset_progress_layout;
        } else {
            return R.layout.project_detail_asset_progress_for_agent_layout;
        }
    }

    @Override
    protected int getProjectInfoLayoutResId() {
        return R.layout.project_detail_asset_info_layout;
    }

    /**
     * Runs inside the super constructor after the base layout and both child layouts are inflated,
     * so these ids are found in them. None of the view fields has an initializer, so the values
     * assigned here survive the rest of construction.
     */
    @Override
    protected void initView() {
        super.initView();

        if (AbUserCenter.getUser().isXgFlag()) {
            progressSaleNum = (CircleProgress) findViewById(R.id.progressSaleNum);
            tvSaleNum = (DinTextView) findViewById(R.id.tvSaleNum);
            tvSaleNumTotal = (DinTextView) findViewById(R.id.tvSaleNumTotal);
            progressPeriod = (CircleProgress) findViewById(R.id.progressPeriod);
            tvPeriod = (DinTextView) findViewById(R.id.tvPeriod);
            tvPeriodTotal = (DinTextView) findViewById(R.id.tvPeriodTotal);

        } else {
            tvSaleNumForAgent = (DinTextView) findViewById(R.id.tvSaleNumForAgent);
            tvSaleHistoryForAgent = (TextView) findViewById(R.id.tvSaleHistoryForAgent);
            tvSaleHistoryForAgent.setOnClickListener(this);
        }

        nvProfit = (ProjectDetailNumberView) findViewById(R.id.nvProfit);
        nvValue = (ProjectDetailNumberView) findViewById(R.id.nvValue);
        nvEnsurePrice = (ProjectDetailNumberView) findViewById(R.id.nvEnsurePrice);
        rcyBaseInfo = (RecyclerView) findViewById(R.id.rcyBaseInfo);
        tvSaleProgressesLable = (TextView) findViewById(R.id.tvSaleProgressesLable);
        llSaleProgressesLayout = (LinearLayout) findViewById(R.id.llSaleProgressesLayout);
    }

    /**
     * Copies every business section of the stored project into a fresh param so the edit view
     * starts from the current values, and passes bizType and the callback along.
     */
    @Override
    protected void onEditClick() {
        AddProjectBusinessParam data = new AddProjectBusinessParam();
        data.projectManagementId = projectDetailVo.projectManagementId;
        data.asset = projectDetailVo.asset;
        data.quick = projectDetailVo.quick;
        data.distribute = projectDetailVo.distribute;
        data.casesProxy = projectDetailVo.casesProxy;
        data.publicProxy = projectDetailVo.publicProxy;
        data.channelTurnKey = projectDetailVo.channelTurnKey;
        data.channelDistribution = projectDetailVo.channelDistribution;
        EditBusinessInfoFromDetailView editBusinessInfoFromDetailView = new EditBusinessInfoFromDetailView(getContext(), bizType, data, null, true, editCallBack);

        if (editCallBack != null) {
            editCallBack.showEditView(EditCallBack.EDIT_TYPE_BUSINESS_INFO, editBusinessInfoFromDetailView);
        }
    }

    /**
     * Amounts arrive as raw numbers and are divided by 10000 to show in 万; for example, a
     * predictProfit of 1,250,000 shows as 125.0 with the unit 万. A null amount passes through as
     * null. A null assetInfo leaves every view as it was.
     */
    public void initData(ProjectDetailVo projectDetailVo, DeveloperAssetDetailVO assetInfo, int bizType) {
        this.projectDetailVo = projectDetailVo;
        this.bizType = bizType;
        if (assetInfo != null) {
            nvProfit.setData(assetInfo.predictProfit == null ? null : assetInfo.predictProfit.doubleValue() / 10000, "万");
            nvValue.setData(assetInfo.productValue == null ? null : assetInfo.productValue.doubleValue() / 10000, "万");
            nvEnsurePrice.setData(assetInfo.depositPrice == null ? null : assetInfo.depositPrice.doubleValue() / 10000, "万");
            // Empty or null text fields fall back to "--". setNum gets a 套 suffix, and depositRate
            // is formatted to two decimals with a % suffix.
            List<ProjectBaseInfoBean> list = new ArrayList<>();
            list.add(new ProjectBaseInfoBean("合作意向", assetInfo.cooperationIntentionName, true));
            list.add(new ProjectBaseInfoBean("合作套数", assetInfo.setNum == null ? "--" : assetInfo.setNum + "套"));
            list.add(new ProjectBaseInfoBean("保证金", assetInfo.depositRate == null ? "--" : NumberUtils.getStringWithSplitTwoDecimal(assetInfo.depositRate) + "%"));
            list.add(new ProjectBaseInfoBean("退出条件", TextUtils.isEmpty(assetInfo.exitCondition) ? "--" : assetInfo.exitCondition));
            list.add(new ProjectBaseInfoBean("回款周期", TextUtils.isEmpty(assetInfo.paymentCycle) ? "--" : assetInfo.paymentCycle));
            rcyBaseInfo.setAdapter(new ProjectInfoAdapter(getContext(), list));
            // Nested scrolling is off and the layout manager refuses vertical scrolling, so all
            // five rows are laid out at full height inside the page.
            rcyBaseInfo.setNestedScrollingEnabled(false);
            rcyBaseInfo.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            // Status 1 hides the whole progress area together with the sale-progress header and
            // rows; any other status shows the area and refreshes its numbers.
            if (assetInfo.projectStatus == 1) {
                flProgressLayout.setVisibility(View.GONE);
                tvSaleProgressesLable.setVisibility(View.GONE);
                llSaleProgressesLayout.setVisibility(View.GONE);
            } else {
                flProgressLayout.setVisibility(View.VISIBLE);
                setProgressData(assetInfo);
            }
            // Shows how many of the 9 options have data, as counted by getHasDataOptionCount.
            tvOptionNum.setText("已填" + assetInfo.getHasDataOptionCount() + "/9项");
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is passed to VdsAgent before the id check.
        VdsAgent.onClick(this, view);
        // Only the non-flag layout registers this listener, on tvSaleHistoryForAgent.
        if (view.getId() == R.id.tvSaleHistoryForAgent) {
            SaleRecordActivity.start(getContext(), projectDetailVo.projectManagementId, bizType);
        }
    }

    /**
     * The branch must match the one taken in initView, because only the views of that layout were
     * looked up.
     */
    private void setProgressData(DeveloperAssetDetailVO assetInfo) {
        if (AbUserCenter.getUser().isXgFlag()) {
            // The percent uses integer math on intValue, so fractions are dropped: saleNum 37 of
            // totalNum 120 gives 3700 / 120 = 30. A null or zero total yields 0 instead of a
            // division by zero.
            if (assetInfo.saleNum != null && assetInfo.totalNum != null && assetInfo.totalNum.intValue() != 0) {
                progressSaleNum.setProgress(assetInfo.saleNum.intValue() * 100 / assetInfo.totalNum.intValue());
            } else {
                progressSaleNum.setProgress(0);
            }

            tvSaleNum.setText(assetInfo.saleNum == null ? "0" : NumberUtils.getStringWithSplitTwoDecimal(assetInfo.saleNum));

            if (assetInfo.totalNum != null) {
                tvSaleNumTotal.setText("/" + NumberUtils.getStringWithSplitTwoDecimal(assetInfo.totalNum) + "套");
            } else {
                tvSaleNumTotal.setText("/0");
            }

            // The period ring follows the same rule: hasDays 45 of playDays 90 gives 50, and a
            // null or zero playDays gives 0.
            if (assetInfo.hasDays != null && assetInfo.playDays != null && assetInfo.playDays.intValue() != 0) {
                progressPeriod.setProgress(assetInfo.hasDays.intValue() * 100 / assetInfo.playDays.intValue());
            } else {
                progressPeriod.setProgress(0);
            }

            tvPeriod.setText(assetInfo.hasDays == null ? "0" : NumberUtils.getStringWithSplitTwoDecimal(assetInfo.hasDays));

            if (assetInfo.playDays != null) {
                tvPeriodTotal.setText("/" + NumberUtils.getStringWithSplitTwoDecimal(assetInfo.playDays) + "天");
            } else {
                tvPeriodTotal.setText("/0");
            }
        } else {
            tvSaleNumForAgent.setText(assetInfo.saleNum == null ? "0" : NumberUtils.getStringWithSplitTwoDecimal(assetInfo.saleNum));
        }
        // Old rows are cleared first so that repeated initData calls do not stack duplicate rows.
        llSaleProgressesLayout.removeAllViews();
        if (assetInfo.saleProgresses != null && assetInfo.saleProgresses.size() > 0) {
            tvSaleProgressesLable.setVisibility(View.VISIBLE);
            llSaleProgressesLayout.setVisibility(View.VISIBLE);
            for (DeveloperAssetDetailVO.SaleProgress saleProgress : assetInfo.saleProgresses) {
                // With a null parent, the layout_ attributes on the item's root are ignored, and
                // the LinearLayout gives each row default params when it is added.
                View item = LayoutInflater.from(getContext()).inflate(R.layout.sale_progress_item_layout, null);
                TextView tvMonth = (TextView) item.findViewById(R.id.tvMonth);
                TextView tvNum = (TextView) item.findViewById(R.id.tvNum);
                tvMonth.setText(saleProgress.month);
                tvNum.setText(saleProgress.num + "");
                llSaleProgressesLayout.addView(item);
            }
        } else {
            tvSaleProgressesLable.setVisibility(View.GONE);
            llSaleProgressesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must be set before the edit icon is tapped, or onEditClick shows nothing.
     */
    public void setEditCallBack(EditCallBack editCallBack) {
        this.editCallBack = editCallBack;
    }
}
