/*
 * Shows the distribution section of a project detail page inside the ProjectDetailBaseInfoView
 * frame, choosing both its progress layout and its info layout by
 * AbUserCenter.getUser().isXgFlag(). initData reads projectDetailVo.distribute to fill the sold
 * count, the predicted profit in 万, the predicted monthly sales, a predicted rate in the flag
 * layout, a one-row read-only list and the filled-option counter. The business type is fixed at 3
 * here, both for the edit view built from the stored project and for the SaleRecordActivity opened
 * from the sale history link. initData must be called before either click, because both read the
 * stored project.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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
import com.alvevan.loop.bean.get.DeveloperDistributeDetailVO;
import com.alvevan.loop.bean.get.ProjectDetailVo;
import com.alvevan.loop.bean.post.AddProjectBusinessParam;
import com.alvevan.loop.utils.NumberUtils;
import com.alvevan.loop.widget.ProjectDetailNumberView;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目详情 开发商 分销业务 内容界面
 */
public class ProjectDetailDistributeInfoView extends ProjectDetailBaseInfoView implements View.OnClickListener {

    private ProjectDetailNumberView nvProfit;
    /**
     * Found only when isXgFlag() is true and null otherwise; initData sets it only under the same
     * check.
     */
    private ProjectDetailNumberView nvProfitPercent;
    private ProjectDetailNumberView nvEstimateSaleNum;
    private ProjectDetailNumberView nvSaleNum;
    private RecyclerView rcyBaseInfo;
    private ProjectDetailVo projectDetailVo;

    /**
     * Bound only in the non-flag layouts, where the sold count is plain text instead of a number
     * cell.
     */
    private DinTextView tvSaleNumForAgent;
    private TextView tvSaleHistoryForAgent;
    private EditCallBack editCallBack;

    public ProjectDetailDistributeInfoView(Context context) {
        super(context);
    }

    public ProjectDetailDistributeInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called during the super constructor, so it may depend only on the current user and not on
     * fields of this class.
     */
    @Override
    protected int getProgressLayoutResId() {
        if (AbUserCenter.getUser().isXgFlag()) {
            return R.layout.project_detail_distrbution_progress_layout;
        } else {
            // The non-flag case reuses the asset section's progress layout, which supplies
            // tvSaleNumForAgent and tvSaleHistoryForAgent.
            return R.layout.project_detail_asset_progress_for_agent_layout;
        }
    }

    @Override
    protected int getProjectInfoLayoutResId() {
        if (AbUserCenter.getUser().isXgFlag()) {
            return R.layout.project_detail_distribute_layout;
        } else {
            return R.layout.project_detail_distribute_layout_for_agent;
        }
    }

    /**
     * Copies all business sections the same way the asset view does, but opens the edit view with
     * type 3 instead of a stored bizType.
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
        EditBusinessInfoFromDetailView editBusinessInfoFromDetailView = new EditBusinessInfoFromDetailView(getContext(), 3, data, null, true, editCallBack);

        if (editCallBack != null) {
            editCallBack.showEditView(EditCallBack.EDIT_TYPE_BUSINESS_INFO, editBusinessInfoFromDetailView);
        }
    }

    /**
     * The inflated layouts already exist here because super.initView ran first; the branch looks
     * up only the views of the active layout.
     */
    @Override
    protected void initView() {
        super.initView();
        if (AbUserCenter.getUser().isXgFlag()) {
            nvProfitPercent = (ProjectDetailNumberView) findViewById(R.id.nvProfitPercent);
        } else {
            tvSaleNumForAgent = (DinTextView) findViewById(R.id.tvSaleNumForAgent);
            tvSaleHistoryForAgent = (TextView) findViewById(R.id.tvSaleHistoryForAgent);
            tvSaleHistoryForAgent.setOnClickListener(this);
        }

        nvProfit = (ProjectDetailNumberView) findViewById(R.id.nvProfit);
        nvEstimateSaleNum = (ProjectDetailNumberView) findViewById(R.id.nvEstimateSaleNum);
        nvSaleNum = (ProjectDetailNumberView) findViewById(R.id.nvSaleNum);

        rcyBaseInfo = (RecyclerView) findViewById(R.id.rcyBaseInfo);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.tvSaleHistoryForAgent) {
            // Opens the sale records with the same fixed type 3 used for editing.
            SaleRecordActivity.start(getContext(), projectDetailVo.projectManagementId, 3);
        }
    }

    /**
     * A null project only resets the stored reference; the views keep their previous content and
     * the list is not rebound.
     */
    public void initData(ProjectDetailVo projectDetailVo) {
        this.projectDetailVo = projectDetailVo;
        List<ProjectBaseInfoBean> list = new ArrayList<>();
        if (projectDetailVo != null) {
            DeveloperDistributeDetailVO vo = projectDetailVo.distribute;
            // Status 1 hides the progress area and skips the sold count. Otherwise a null saleNum
            // shows 0, either as an int cell with 套 in the flag layout or as formatted text in the
            // other layout.
            if (vo.projectStatus.intValue() == 1) {
                flProgressLayout.setVisibility(View.GONE);
            } else {
                flProgressLayout.setVisibility(View.VISIBLE);
                if (AbUserCenter.getUser().isXgFlag()) {
                    nvSaleNum.setData(vo.saleNum == null ? 0 : vo.saleNum.intValue(), "套");
                } else {
                    tvSaleNumForAgent.setText(vo.saleNum == null ? "0" : NumberUtils.getStringWithSplitTwoDecimal(vo.saleNum));
                }
            }
            if (AbUserCenter.getUser().isXgFlag()) {
                nvProfitPercent.setData(vo.predictRate, "%");
            }

            // predictPrice is scaled to 万, so 3,600,000 shows as 360.0, and null stays null.
            // predictSaleNum is shown unscaled with a per-month unit.
            nvProfit.setData(vo.predictPrice == null ? null : vo.predictPrice.doubleValue() / 10000, "万");
            nvEstimateSaleNum.setData(vo.predictSaleNum, "套/月");

            // Holds a single row; a null intention name shows "--".
            list.add(new ProjectBaseInfoBean("合作意向", vo.cooperationIntentionName == null ? "--" : vo.cooperationIntentionName, true));
            rcyBaseInfo.setAdapter(new ProjectInfoAdapter(getContext(), list));
            // The list never scrolls on its own, so its row is laid out in full inside the page.
            rcyBaseInfo.setNestedScrollingEnabled(false);
            rcyBaseInfo.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            // The denominator depends on the layout: 6 options with the flag and 5 without, each
            // compared against getHasDataOptionCount.
            if (AbUserCenter.getUser().isXgFlag()) {
                tvOptionNum.setText("已填" + vo.getHasDataOptionCount() + "/6项");
            } else {
                tvOptionNum.setText("已填" + vo.getHasDataOptionCount() + "/5项");
            }
        }
    }

    /**
     * Without a callback, onEditClick builds the edit view but does not show it.
     */
    public void setEditCallBack(EditCallBack editCallBack) {
        this.editCallBack = editCallBack;
    }
}
