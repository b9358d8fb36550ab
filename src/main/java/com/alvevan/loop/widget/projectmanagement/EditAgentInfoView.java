/*
 * Edits a project's agent record: initView finds the agent contact list and five numeric fields
 * and limits each field to digits. setData fills the contacts and fields from an AgentVO, showing
 * the two amounts in units of 10000. onSubmitClick requires at least one agent contact and writes
 * the contacts and fields back into that same AgentVO, or a new one if none was given. It then
 * sends the record with editAgentInfo and posts a PM_EDIT_PROJECT_SUCCESS event on EventBus when
 * the response carries data.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;

import com.common.control.activity.CBaseActivity;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.wordfilter.PriceFormatLimitFilter;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.AgentVO;
import com.alvevan.loop.bean.get.SocialNetworkVO;
import com.alvevan.loop.bean.post.CustomerInfoVo;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.widget.AddContactPersonView;
import com.alvevan.loop.widget.EditTextWithUnitView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑代理商信息
 */
public class EditAgentInfoView extends EditProjectBaseView {
    /**
     * Record given to setData and reused by onSubmitClick, so any other fields it holds are sent
     * back unchanged and stored amounts keep their exact value when the shown 10000-unit figure is
     * left alone.
     */
    private AgentVO agentVO;
    private List<CustomerInfoVo> agentCustomerInfos;
    private AddContactPersonView addAgent;
    private EditTextWithUnitView etHistoryProjectNum;
    private EditTextWithUnitView etContributeMoney;
    private EditTextWithUnitView etSaleNum;
    private EditTextWithUnitView etSaleMoney;
    private EditTextWithUnitView etHistoryPaymentCycle;
    /**
     * Written into agentVO on every submit, so the request names this project even when agentVO
     * had to be created fresh.
     */
    private long projectManagementId;

    public EditAgentInfoView(Context context, long projectManagementId) {
        super(context);
        this.projectManagementId = projectManagementId;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("代理商信息");
        addAgent = findViewById(R.id.addAgent);

        etHistoryProjectNum = findViewById(R.id.etHistoryProjectNum);
        etContributeMoney = findViewById(R.id.etContributeMoney);
        etSaleNum = findViewById(R.id.etSaleNum);
        etSaleMoney = findViewById(R.id.etSaleMoney);
        etHistoryPaymentCycle = findViewById(R.id.etHistoryPaymentCycle);

        // The digits-only key listener blocks signs, decimal points and separators, so the
        // Integer.valueOf and Long.valueOf calls in onSubmitClick get plain digit strings;
        // setFilters replaces any filters the field already had.
        etHistoryProjectNum.getEdtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        etHistoryProjectNum.getEdtContent().setFilters(new InputFilter[]{
                new PriceFormatLimitFilter(9999)
        });

        etContributeMoney.getEdtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        etContributeMoney.getEdtContent().setFilters(new InputFilter[]{
                new PriceFormatLimitFilter(9999)
        });
        etSaleNum.getEdtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        etSaleNum.getEdtContent().setFilters(new InputFilter[]{
                new PriceFormatLimitFilter(9999)
        });
        etSaleMoney.getEdtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        etSaleMoney.getEdtContent().setFilters(new InputFilter[]{
                new PriceFormatLimitFilter(9999)
        });
        // The payment cycle field gets a PriceFormatLimitFilter of 99 where the other four fields
        // get 9999.
        etHistoryPaymentCycle.getEdtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        etHistoryPaymentCycle.getEdtContent().setFilters(new InputFilter[]{
                new PriceFormatLimitFilter(99)
        });
    }


    public void setData(AgentVO agentVO, List<CustomerInfoVo> agentCustomerInfos) {
        this.agentVO = agentVO;
        this.agentCustomerInfos = agentCustomerInfos;

        // Clearing first keeps a repeated setData call from appending duplicate contacts; when
        // agentVO is null the list stays empty and the five fields keep their previous text.
        addAgent.clear();

        if (agentVO != null) {
            // Each CustomerInfoVo is wrapped in a SocialNetworkVO for the contact list; contacts
            // are shown only when agentVO is non-null.
            if (agentCustomerInfos != null && agentCustomerInfos.size() > 0) {
                List<SocialNetworkVO> socialNetworkVOList = new ArrayList<>();
                for (CustomerInfoVo contacterVO : agentCustomerInfos) {
                    socialNetworkVOList.add(new SocialNetworkVO(contacterVO));

                }
                addAgent.addSocialNetworkVOS(socialNetworkVOList);
            }

            // 金额以万为单位显示
            etHistoryProjectNum.getEdtContent().setText(agentVO.historyProjectNum == null ? "" : String.valueOf(agentVO.historyProjectNum));
            // The stored amount is shown in units of 10000 using integer division. For example,
            // 25000 shows as 2, and saving it unedited keeps 25000.
            etContributeMoney.getEdtContent().setText(agentVO.contributePrice == null ? "" : String.valueOf(agentVO.contributePrice / 10000));
            etSaleNum.getEdtContent().setText(agentVO.saleNum == null ? "" : String.valueOf(agentVO.saleNum));
            etSaleMoney.getEdtContent().setText(agentVO.salePrice == null ? "" : String.valueOf(agentVO.salePrice / 10000));
            // A null value shows as empty text, and submitting an empty field sends null, so a
            // missing value stays missing after an unedited save.
            etHistoryPaymentCycle.getEdtContent().setText(agentVO.historyPaymentCycle != null ? String.valueOf(agentVO.historyPaymentCycle) : "");
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.edit_project_agent_info_view;
    }

    @Override
    protected void onSubmitClick() {

        // With no record from setData a new AgentVO is created, so first-time entry goes through
        // the same path as an edit.
        if (this.agentVO == null) {
            this.agentVO = new AgentVO();
        }
        this.agentVO.projectManagementId = projectManagementId;

        // At least one agent contact is required; otherwise the contact title is flagged and no
        // request is sent, though agentVO has already been created and given the project id.
        if (addAgent.getSocialNetworkVOS() == null || addAgent.getSocialNetworkVOS().size() == 0) {
            addAgent.showRedTitle();
            return;
        }

        List<Long> customerIds = new ArrayList<>();
        for (SocialNetworkVO socialNetworkVO : addAgent.getSocialNetworkVOS()) {
            // The ids are rebuilt from the contacts now on screen, replacing whatever
            // agentCustomerIds held before.
            customerIds.add(Long.valueOf(socialNetworkVO.getId()));
        }
        this.agentVO.agentCustomerIds = customerIds;

        if (TextUtils.isEmpty(etSaleNum.getEdtContent().getText().toString())) {
            this.agentVO.saleNum = null;
        } else {
            this.agentVO.saleNum = Integer.valueOf(etSaleNum.getEdtContent().getText().toString());
        }
        if (TextUtils.isEmpty(etSaleMoney.getEdtContent().getText().toString())) {
            this.agentVO.salePrice = null;
        } else {
            // Example: a stored salePrice of 38000 shows as 3; submitting 3 keeps 38000 because
            // 38000 / 10000 is 3, while typing 4 stores 40000.
            long saleWan = Long.valueOf(etSaleMoney.getEdtContent().getText().toString());
            if (this.agentVO.salePrice == null || this.agentVO.salePrice / 10000 != saleWan) {
                this.agentVO.salePrice = saleWan * 10000;
            }
        }
        if (TextUtils.isEmpty(etHistoryPaymentCycle.getEdtContent().getText().toString())) {
            this.agentVO.historyPaymentCycle = null;
        } else {
            this.agentVO.historyPaymentCycle = Integer.valueOf(etHistoryPaymentCycle.getEdtContent().getText().toString());
        }

        if (TextUtils.isEmpty(etHistoryProjectNum.getEdtContent().getText().toString())) {
            this.agentVO.historyProjectNum = null;
        } else {
            this.agentVO.historyProjectNum = Integer.valueOf(etHistoryProjectNum.getEdtContent().getText().toString());
        }

        if (TextUtils.isEmpty(etContributeMoney.getEdtContent().getText().toString())) {
            this.agentVO.contributePrice = null;
        } else {
            long contributeWan = Long.valueOf(etContributeMoney.getEdtContent().getText().toString());
            if (this.agentVO.contributePrice == null || this.agentVO.contributePrice / 10000 != contributeWan) {
                this.agentVO.contributePrice = contributeWan * 10000;
            }
        }

        // The view's Context must be a CBaseActivity, since it is cast to get
        // bindToLifecycleDestroy() for the subscription; the whole agentVO is sent.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().editAgentInfo(agentVO),
                ((CBaseActivity)getContext()).bindToLifecycleDestroy(), new NetSubscriber<Integer>() {
                    @Override
                    public void onNext(KKHttpResult<Integer> result) {
                        // Only a result with non-null data posts the project-edited event. A null
                        // result or null data posts nothing.
                        if (result != null && result.getData() != null) {
                            BaseResponse baseResponse = new BaseResponse();
                            baseResponse.setWhat(ITranCode.PM_EDIT_PROJECT_SUCCESS);
                            EventBus.getDefault().post(baseResponse);
                        }
                    }
                });
    }
}
