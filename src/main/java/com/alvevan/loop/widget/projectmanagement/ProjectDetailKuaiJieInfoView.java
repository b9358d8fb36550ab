/*
 * Shows the business figures held in ProjectDetailVo.quick and lets the user edit them. initData
 * chooses on quick.projectStatus: status 1 fills the rlFollowing number views, and any other
 * status fills the progress number views in the inherited flProgressLayout. It then builds
 * ProjectBaseInfoBean rows for rcyBaseInfo and one KuaiJiePeriodItemView per payment cycle.
 * onEditClick copies the stored project's business sections into an AddProjectBusinessParam and
 * hands a new edit view to the EditCallBack. For this reason setEditCallBack and initData must
 * both have been called before the edit button is used.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.loop.R;
import com.alvevan.loop.adapter.ProjectInfoAdapter;
import com.alvevan.loop.bean.MattressNode;
import com.alvevan.loop.bean.ProjectBaseInfoBean;
import com.alvevan.loop.bean.RetentionType;
import com.alvevan.loop.bean.get.DeveloperQuickDetailVO;
import com.alvevan.loop.bean.get.ProjectDetailVo;
import com.alvevan.loop.bean.post.AddProjectBusinessParam;
import com.alvevan.loop.utils.NumberUtils;
import com.alvevan.loop.widget.KuaiJiePeriodItemView;
import com.alvevan.loop.widget.ProjectDetailNumberView;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetailKuaiJieInfoView extends ProjectDetailBaseInfoView {
    private LinearLayout rlFollowing;
    /**
     * Number views shown while projectStatus is 1, except nvDistributionRate, which is filled in
     * the other state.
     */
    private ProjectDetailNumberView nvProfitPercent, nvProfit, nvValue, nvNum, nvSaleNum, nvDistributionRate;
    /**
     * Progress number views, filled when projectStatus is not 1; each count view is hidden when
     * both its count and amount are zero or null.
     */
    private ProjectDetailNumberView nvDealNum, nvDealMoney, nvTimeOutNum, nvTimeOutPrice, nvApplyNum, nvApplyMoney, nvTimeOutInterest, nvFKNum, nvFKMoney;//资金情况
    private ProjectDetailNumberView nvTimeOutDays, nvSaleProfit;//销售情况
    private RecyclerView rcyBaseInfo;
    private TextView tvPeriod;

    /**
     * Holds one KuaiJiePeriodItemView per payment cycle; cleared before each refill.
     */
    private LinearLayout llPeriodLayout;//回款周期

    /**
     * Set by initData and read by onEditClick without a null check.
     */
    private ProjectDetailVo projectDetailVo;


    /**
     * Throws NullPointerException if clicked before initData supplied data or before
     * setEditCallBack. The same callback is both given to the edit view and asked to show it.
     */
    @Override
    protected void onEditClick() {
        AddProjectBusinessParam addProjectBusinessParam = new AddProjectBusinessParam();
        addProjectBusinessParam.projectManagementId = projectDetailVo.projectManagementId;
        addProjectBusinessParam.asset = projectDetailVo.asset;
        addProjectBusinessParam.quick = projectDetailVo.quick;
        addProjectBusinessParam.distribute = projectDetailVo.distribute;
        addProjectBusinessParam.casesProxy = projectDetailVo.casesProxy;
        addProjectBusinessParam.publicProxy = projectDetailVo.publicProxy;
        addProjectBusinessParam.channelTurnKey = projectDetailVo.channelTurnKey;
        addProjectBusinessParam.channelDistribution = projectDetailVo.channelDistribution;
        EditBusinessInfoFromDetailView editBusinessInfoView = new EditBusinessInfoFromDetailView(getContext(), 2, addProjectBusinessParam, null, true, editCallBack);
        editCallBack.showEditView(EditCallBack.EDIT_TYPE_BUSINESS_INFO, editBusinessInfoView);
    }

    /**
     * Receives the edit view to display; the host must set it through setEditCallBack.
     */
    private EditCallBack editCallBack;

    public void setEditCallBack(EditCallBack editCallBack) {
        this.editCallBack = editCallBack;
    }


    public ProjectDetailKuaiJieInfoView(Context context) {
        super(context);
    }

    public ProjectDetailKuaiJieInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks up every view that initData fills, once, so initData can be called repeatedly without
     * new lookups.
     */
    @Override
    protected void initView() {
        super.initView();
        rlFollowing = findViewById(R.id.rlFollowing);
        nvProfitPercent = findViewById(R.id.nvProfitPercent);
        nvProfit = findViewById(R.id.nvProfit);
        nvValue = findViewById(R.id.nvValue);
        nvNum = findViewById(R.id.nvNum);
        nvSaleNum = findViewById(R.id.nvSaleNum);
        nvDistributionRate = findViewById(R.id.nvDistributionRate);
        nvDealNum = findViewById(R.id.nvDealNum);
        nvDealMoney = findViewById(R.id.nvDealMoney);
        nvTimeOutNum = findViewById(R.id.nvTimeOutNum);
        nvTimeOutPrice = findViewById(R.id.nvTimeOutPrice);
        nvApplyNum = findViewById(R.id.nvApplyNum);
        nvApplyMoney = findViewById(R.id.nvApplyMoney);
        nvTimeOutInterest = findViewById(R.id.nvTimeOutInterest);
        nvFKNum = findViewById(R.id.nvFKNum);
        nvFKMoney = findViewById(R.id.nvFKMoney);
        nvTimeOutDays = findViewById(R.id.nvTimeOutDays);
        nvSaleProfit = findViewById(R.id.nvSaleProfit);
        rcyBaseInfo = findViewById(R.id.rcyBaseInfo);
        tvPeriod = findViewById(R.id.tvPeriod);
        llPeriodLayout = findViewById(R.id.llPeriodLayout);
    }


    /**
     * A null argument is stored but leaves every view as it was. A non-null one requires quick to
     * be non-null, since quick is dereferenced directly.
     */
    public void initData(ProjectDetailVo projectDetailVo) {
        this.projectDetailVo = projectDetailVo;
        if (projectDetailVo != null) {
            DeveloperQuickDetailVO quick = projectDetailVo.quick;
            List<ProjectBaseInfoBean> list = new ArrayList();
            // Rows are added in display order; only this first row passes true as the third
            // argument.
            list.add(new ProjectBaseInfoBean("合作意向", quick.cooperationIntentionName, true));

            // Status 1 shows the prediction figures as number views and keeps them out of the row
            // list. Any other status shows progress and adds them as rows instead.
            if (quick.projectStatus == 1) {//跟进中
                flProgressLayout.setVisibility(View.GONE);
                rlFollowing.setVisibility(View.VISIBLE);

                nvProfitPercent.setData(quick.predictRate, "%");
                // Money fields are divided by 10000 to display in 万, e.g. predictPrice 2500000
                // gives 250.0; a null value is passed on as null.
                nvProfit.setData(quick.predictPrice == null ? null : quick.predictPrice / 10000d, "万");
                nvValue.setData(quick.productValue != null ? quick.productValue / 10000d : null, "万");
                nvNum.setData(quick.setNum, "套");
                nvSaleNum.setData(quick.predictSaleNum, "套/月");
            } else {//项目进度
                flProgressLayout.setVisibility(View.VISIBLE);
                rlFollowing.setVisibility(View.GONE);

                //成交
                if ((quick.strikeOrderNum != null && quick.strikeOrderNum != 0) || (quick.strikePrice != null && quick.strikePrice != 0)) {
                    // The count view is shown when either the count or the amount is non-zero;
                    // e.g. 3 orders with a null amount show 3 单 and 0 万. When both are zero or
                    // null, the count is hidden and the amount view gets 0 with an empty unit. The
                    // same rule repeats for the overdue, apply and loan pairs.
                    nvDealNum.setVisibility(View.VISIBLE);
                    nvDealNum.setData(quick.strikeOrderNum == null ? 0 : quick.strikeOrderNum, "单");
                    nvDealMoney.setData(quick.strikePrice == null ? 0 : quick.strikePrice / 10000d, "万");
                } else {
                    nvDealNum.setVisibility(View.GONE);
                    nvDealMoney.setData(0, "");
                }
                //逾期
                if ((quick.overdueOrderNum != null && quick.overdueOrderNum != 0) || (quick.overduePrice != null && quick.overduePrice != 0)) {
                    nvTimeOutNum.setVisibility(View.VISIBLE);
                    nvTimeOutNum.setData(quick.overdueOrderNum == null ? 0 : quick.overdueOrderNum, "单");
                    nvTimeOutPrice.setData(quick.overduePrice == null ? 0 : quick.overduePrice / 10000d, "万");
                } else {
                    nvTimeOutNum.setVisibility(View.GONE);
                    nvTimeOutPrice.setData(0, "");
                }
                //申请
                if ((quick.applyOrderNum != null && quick.applyOrderNum != 0) || (quick.applyPrice != null && quick.applyPrice != 0)) {
                    nvApplyNum.setVisibility(View.VISIBLE);
                    nvApplyNum.setData(quick.applyOrderNum == null ? 0 : quick.applyOrderNum, "单");
                    nvApplyMoney.setData(quick.applyPrice == null ? 0 : quick.applyPrice / 10000d, "万");
                } else {
                    nvApplyNum.setVisibility(View.GONE);
                    nvApplyMoney.setData(0, "");
                }
                //即将逾期
                nvTimeOutInterest.setData(quick.willInterest == null ? 0 : quick.willInterest / 10000d, "万");
                //放款
                if ((quick.loanOrderNum != null && quick.loanOrderNum != 0) || (quick.loanPrice != null && quick.loanPrice != 0)) {
                    nvFKNum.setVisibility(View.VISIBLE);
                    nvFKNum.setData(quick.loanOrderNum == null ? 0 : quick.loanOrderNum, "单");
                    nvFKMoney.setData(quick.loanPrice == null ? 0 : quick.loanPrice / 10000d, "万");
                } else {
                    nvFKNum.setVisibility(View.GONE);
                    nvFKMoney.setData(0, "");
                }


                // The average days and distribution rate default to 0 when null; only salePrice is
                // scaled by 10000.
                nvTimeOutDays.setData(quick.avgOverdueDays == null ? 0 : quick.avgOverdueDays, "天");
                nvSaleProfit.setData(quick.salePrice == null ? 0 : quick.salePrice / 10000d, "万");
                nvDistributionRate.setData(quick.distributionRate == null ? 0 : quick.distributionRate, "%");

                // Prediction figures become text rows, "--" when missing; money is divided by
                // 10000 and formatted through NumberUtils.getStringWithSplitTwoDecimal.
                list.add(new ProjectBaseInfoBean("预估毛率", quick.predictRate == null ? "--" : quick.predictRate + "%"));
                list.add(new ProjectBaseInfoBean("预估毛利", quick.predictPrice == null ? "--" : NumberUtils.getStringWithSplitTwoDecimal(quick.predictPrice / 10000d) + "万"));
                list.add(new ProjectBaseInfoBean("销售预估", quick.predictSaleNum == null ? "--" : quick.predictSaleNum + "套/月"));
                list.add(new ProjectBaseInfoBean("货值", quick.productValue == null ? "--" : NumberUtils.getStringWithSplitTwoDecimal(quick.productValue / 10000d) + "万"));
            }
            // These rows are added in both states.
            list.add(new ProjectBaseInfoBean("垫佣节点", quick.mattressNode == null ? "--" : MattressNode.getEnumByKey(quick.mattressNode).getDecs()));
            if (quick.retentionType != null) {
                // MONEY retention shows a formatted amount in 元, and any other non-null type is
                // shown as a percentage. A null type adds no row.
                if (quick.retentionType == RetentionType.MONEY.getValue()) {
                    list.add(new ProjectBaseInfoBean("留存水平", quick.retentionValue == null ? "--" : NumberUtils.getStringWithSplitTwoDecimal(quick.retentionValue) + "元"));
                } else {
                    list.add(new ProjectBaseInfoBean("留存水平", quick.retentionValue == null ? "--" : quick.retentionValue + "%"));
                }
            }
            // A new adapter is set on every call. The layout manager disables vertical scrolling,
            // so the list never scrolls by itself.
            rcyBaseInfo.setAdapter(new ProjectInfoAdapter(getContext(), list));
            rcyBaseInfo.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            // Cleared before refilling so repeated initData calls do not stack period rows. For
            // example, three cycles give the title "回款周期：3期" and three item views.
            if (quick.paymentCycleParams != null && quick.paymentCycleParams.size() > 0) {
                llPeriodLayout.setVisibility(View.VISIBLE);
                llPeriodLayout.removeAllViews();
                tvPeriod.setText("回款周期：" + quick.paymentCycleParams.size() + "期");
                for (int i = 0; i < quick.paymentCycleParams.size(); i++) {
                    llPeriodLayout.addView(new KuaiJiePeriodItemView(getContext(), quick.paymentCycleParams.get(i)));
                }
            } else {
                tvPeriod.setText("回款周期：--");
                llPeriodLayout.setVisibility(View.GONE);
            }
            // The denominator is fixed at 12; the numerator comes from
            // quick.getHasDataOptionCount().
            tvOptionNum.setText("已填" + quick.getHasDataOptionCount() + "/12项");
        }
    }

    /**
     * Layout for the inherited progress area that initData shows when projectStatus is not 1.
     */
    @Override
    protected int getProgressLayoutResId() {
        return R.layout.project_detail_kuaijie_progress_layout;
    }

    @Override
    protected int getProjectInfoLayoutResId() {
        return R.layout.project_detail_kuaijie_layout;
    }
}
