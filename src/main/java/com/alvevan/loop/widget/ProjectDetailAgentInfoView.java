/*
 * Shows an agent's summary figures in a project detail card and tracks how many of them are filled
 * in. initData either fills the five figure views from AgentVO, writing "--" for each null field,
 * or switches to the empty layout when there is no agent. In both cases it writes an "已填n/5项"
 * count into the base class's option-count label. Tapping edit hands control to an EditCallBack
 * with the agent edit type. initData relies on the views that initView looks up.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.secretary.view.DinTextView;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.AgentVO;
import com.alvevan.loop.bean.post.CustomerInfoVo;
import com.alvevan.loop.utils.NumberUtils;
import com.alvevan.loop.widget.projectmanagement.EditCallBack;
import com.alvevan.loop.widget.projectmanagement.ProjectDetailBaseInfoView;

import java.util.List;

public class ProjectDetailAgentInfoView extends ProjectDetailBaseInfoView {

    private TextView tvAgentName;
    //累计合作项目
    private DinTextView tvHistoryProjectNum;
    //总贡献工程款
    private DinTextView tvContributePrice;
    //月均分销量
    private DinTextView tvMonthSaleNum;
    //月均分销额
    private DinTextView tvMonthSaleMoney;
    //回款周期
    private DinTextView tvHistoryPeriod;
    private LinearLayout llDataLayout;
    private LinearLayout llEmptyLayout;

    private AgentVO agentVO;
    private List<CustomerInfoVo> agentCustomerInfos;
    private EditCallBack editCallBack;
    private long projectManagementId;

    public ProjectDetailAgentInfoView(Context context) {
        super(context);
    }

    public ProjectDetailAgentInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getProgressLayoutResId() {
        return 0;
    }

    @Override
    protected int getProjectInfoLayoutResId() {
        return R.layout.project_detail_agent_info_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        tvAgentName = findViewById(R.id.tvAgentName);
        tvHistoryProjectNum = findViewById(R.id.tvHistoryProjectNum);
        tvContributePrice = findViewById(R.id.tvContributePrice);
        tvMonthSaleNum = findViewById(R.id.tvMonthSaleNum);
        tvMonthSaleMoney = findViewById(R.id.tvMonthSaleMoney);
        tvHistoryPeriod = findViewById(R.id.tvHistoryPeriod);
        llDataLayout = findViewById(R.id.llDataLayout);
        llEmptyLayout = findViewById(R.id.llEmptyLayout);
        tvTitle.setText("代理商");
    }

    public void initData(AgentVO agentVO, List<CustomerInfoVo> agentCustomerInfos, long projectManagementId) {
        this.agentVO = agentVO;
        this.agentCustomerInfos = agentCustomerInfos;
        this.projectManagementId = projectManagementId;
        // Counts the non-null figures among the five shown; with no agent it stays 0, giving
        // "已填0/5项".
        int finishNum = 0;
        if (agentVO != null) {
            llDataLayout.setVisibility(VISIBLE);
            llEmptyLayout.setVisibility(GONE);
            // The name row is hidden when companyName is null or empty, though its text is still
            // set below.
            if (TextUtils.isEmpty(agentVO.companyName)) {
                tvAgentName.setVisibility(GONE);
            } else {
                tvAgentName.setVisibility(VISIBLE);
            }
            tvAgentName.setText(agentVO.companyName);
            tvHistoryProjectNum.setText(agentVO.historyProjectNum == null ? "--": NumberUtils.getStringWithSplitTwoDecimal(agentVO.historyProjectNum));

            //保留两位小数
            tvContributePrice.setText(agentVO.contributePrice == null ? "--" : NumberUtils.getStringWithSplitTwoDecimal(agentVO.contributePrice.longValue() / 10000f));
            tvMonthSaleNum.setText(agentVO.saleNum == null ? "--" : NumberUtils.getStringWithSplitTwoDecimal(agentVO.saleNum));
            // Money figures go through longValue, which drops any fraction, and are then divided
            // by 10000f. For example, a salePrice of 1234567 becomes 123.4567f before formatting.
            // Counts and the payment cycle are formatted as given.
            tvMonthSaleMoney.setText(agentVO.salePrice == null ? "--" : NumberUtils.getStringWithSplitTwoDecimal(agentVO.salePrice.longValue() / 10000f));
            tvHistoryPeriod.setText(agentVO.historyPaymentCycle == null ? "--" : NumberUtils.getStringWithSplitTwoDecimal(agentVO.historyPaymentCycle));

            // Example: if only historyProjectNum and saleNum are set, finishNum is 2 and the label
            // reads "已填2/5项".
            if (agentVO.historyProjectNum != null) {
                finishNum++;
            }
            if (agentVO.contributePrice != null) {
                finishNum++;
            }
            if (agentVO.saleNum != null) {
                finishNum++;
            }
            if (agentVO.salePrice != null) {
                finishNum++;
            }
            if (agentVO.historyPaymentCycle != null) {
                finishNum++;
            }
        } else {
            llDataLayout.setVisibility(GONE);
            llEmptyLayout.setVisibility(VISIBLE);
        }
        // Written on both branches, so a later call with a null agentVO also resets the count.
        tvOptionNum.setText("已填" + finishNum + "/5项");
    }

    public void setEditCallBack(EditCallBack editCallBack) {
        this.editCallBack = editCallBack;
    }

    @Override
    protected void onEditClick() {
        // Without a callback, edit taps do nothing; the agent type is passed with null as the
        // second argument.
        if (editCallBack != null) {
            editCallBack.showEditView(EditCallBack.EDIT_TYPE_AGENT, null);
        }
    }


}
