/*
 * Edits a project's developer and agent contacts, each shown in its own AddContactPersonView.
 * setData fills both lists and keeps the agent list it was given. onSubmitClick requires at least
 * one developer contact. If an isXgFlag user removed every agent contact that was loaded, a dialog
 * warns that this also deletes the agent info before anything is sent. submit sends both id lists
 * with projectManagementId through editContact and posts PM_EDIT_PROJECT_SUCCESS on EventBus when
 * the response carries data.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.content.Context;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.SocialNetworkVO;
import com.alvevan.loop.bean.post.CustomerInfoVo;
import com.alvevan.loop.bean.post.EditContactPersonParam;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.widget.AddContactPersonView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑联系人信息
 */
public class EditContactPersonView extends EditProjectBaseView {
    /**
     * The agent contacts given to setData; onSubmitClick checks them to tell whether the user
     * removed agent contacts that existed before.
     */
    private List<CustomerInfoVo> agentCustomerInfos;// 代理商联系人
    private List<CustomerInfoVo> developerCustomerInfos;//开发商联系人

    private AddContactPersonView addAgent;
    private AddContactPersonView addDeveloper;

    /**
     * Sent with both id lists, so the request names the project being edited.
     */
    private long projectManagementId;


    public EditContactPersonView(Context context, long projectManagementId) {
        super(context);
        this.projectManagementId = projectManagementId;
    }

    @Override
    protected void initView() {
        super.initView();
        addAgent = findViewById(R.id.addAgent);
        addDeveloper = findViewById(R.id.addDeveloper);

        tvTitle.setText("联系人信息");
        // The agent section is shown only to users whose isXgFlag is set; when hidden, it still
        // takes part in submit.
        if (AbUserCenter.getUser().isXgFlag()) {
            addAgent.setVisibility(View.VISIBLE);
        } else {
            addAgent.setVisibility(View.GONE);
        }
    }

    public void setData(List<CustomerInfoVo> developerCustomerInfos,
                        List<CustomerInfoVo> agentCustomerInfos) {
        this.developerCustomerInfos = developerCustomerInfos;
        this.agentCustomerInfos = agentCustomerInfos;

        // Both lists are cleared first so repeated setData calls don't duplicate entries; a null
        // or empty input list leaves that section empty.
        addAgent.clear();
        addDeveloper.clear();

        if (agentCustomerInfos != null && agentCustomerInfos.size() > 0) {
            List<SocialNetworkVO> socialNetworkVOList = new ArrayList<>();
            for (CustomerInfoVo contacterVO : agentCustomerInfos) {
                socialNetworkVOList.add(new SocialNetworkVO(contacterVO));

            }
            addAgent.addSocialNetworkVOS(socialNetworkVOList);
        }

        if (developerCustomerInfos != null && developerCustomerInfos.size() > 0) {
            List<SocialNetworkVO> socialNetworkVOList = new ArrayList<>();
            for (CustomerInfoVo contacterVO : developerCustomerInfos) {
                socialNetworkVOList.add(new SocialNetworkVO(contacterVO));

            }
            addDeveloper.addSocialNetworkVOS(socialNetworkVOList);
        }
    }

    @Override
    protected void onSubmitClick() {
        // At least one developer contact is required; otherwise the developer title is flagged and
        // nothing is sent.
        if (addDeveloper.getSocialNetworkVOS() == null || addDeveloper.getSocialNetworkVOS().size() == 0) {
            addDeveloper.showRedTitle();
            return;
        }

        // The warning shows only when all three hold: the user has isXgFlag, agent contacts were
        // loaded, and none are left. Example: two loaded agent contacts both removed gives the
        // dialog, while none loaded and none added submits at once.
        if (AbUserCenter.getUser().isXgFlag() && agentCustomerInfos != null && agentCustomerInfos.size() != 0 &&
                (addAgent.getSocialNetworkVOS() == null || addAgent.getSocialNetworkVOS().size() == 0)) {
            final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
            mMaterialDialog.setMessage("删除所有代理商联系人将同时删除代理商信息")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Confirming sends the request and closes the dialog; cancelling only
                            // closes it, so nothing is saved, and taps outside don't close it.
                            submit();
                            mMaterialDialog.dismiss();

                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            mMaterialDialog.dismiss();
                        }
                    })
                    .setCanceledOnTouchOutside(false)
                    .show();
        } else {
            submit();
        }
    }

    private void submit() {
        EditContactPersonParam param = new EditContactPersonParam();
        // Agent ids are read even when the agent section is hidden, so for a user without isXgFlag
        // the request carries whatever setData loaded into it.
        param.agentCustomerIds = addAgent.getCustomerIds();
        param.developerCustomerIds = addDeveloper.getCustomerIds();
        param.projectManagementId = projectManagementId;

        // The Context must be a CBaseActivity, since it is cast to get bindToLifecycleDestroy()
        // for the subscription.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().editContact(param),
                ((CBaseActivity)getContext()).bindToLifecycleDestroy(), new NetSubscriber<Integer>() {
                    @Override
                    public void onNext(KKHttpResult<Integer> result) {
                        // Only a result with non-null data posts the project-edited event; otherwise
                        // nothing is posted.
                        if (result != null && result.getData() != null) {
                            BaseResponse baseResponse = new BaseResponse();
                            baseResponse.setWhat(ITranCode.PM_EDIT_PROJECT_SUCCESS);
                            EventBus.getDefault().post(baseResponse);
                        }
                    }
                });

    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.edit_contact_person_view;
    }
}
