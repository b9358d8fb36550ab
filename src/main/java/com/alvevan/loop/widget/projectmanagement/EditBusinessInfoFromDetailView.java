/*
 * Shows one business-type editor inside a scroll view and chains these views step by step through
 * the business types in bizTypeList. The constructor stores the type, the shared
 * AddProjectBusinessParam and the edit flag, then initData picks the editor for the type, loads
 * its section of param when editing, and sets the submit label to next step when findNext gives
 * another type. On submit the editor's input is checked and copied into the matching section of
 * param. If there is a next type, a new view for it gets the same param and is handed to
 * EditCallBack. If there is none, param is sent with editProjectInfo or addProjectInfo, and a
 * PM_EDIT_PROJECT_SUCCESS event is posted when data comes back.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.content.Context;
import android.widget.ScrollView;

import com.common.control.activity.CBaseActivity;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.DeveloperProxyAndChannel;
import com.alvevan.loop.bean.post.AddProjectBusinessParam;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.utils.EditProjectPMUtils;
import com.alvevan.loop.utils.ProjectOptionUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 项目详情 编辑业务信息
 */
public class EditBusinessInfoFromDetailView extends EditProjectBaseView {
    /**
     * Business type code, 1 to 7, that picks both the editor class and which section of param it
     * reads and writes.
     */
    private int bizType ;
    /**
     * One param object is shared by every step and passed on to the next view, so in add mode the
     * sections filled by earlier steps reach the final request.
     */
    private AddProjectBusinessParam param;
    private boolean isEdit;
    private ScrollView scrollView;
    private List<Integer> bizTypeList;//业务开通列表
    private EditProjectBusinessBaseView editView;
    private EditCallBack editCallBack;
    /**
     * Stays -1 when bizTypeList is null or findNext returns -1, which makes this the last step and
     * makes submit send the request.
     */
    private int nextBizType = -1;


    public EditBusinessInfoFromDetailView(Context context, int bizType,
                                          AddProjectBusinessParam param,
                                          List<Integer> bizTypeList,
                                          boolean isEdit, EditCallBack editCallBack) {
        super(context);
        this.bizType = bizType;
        this.param = param;
        this.isEdit = isEdit;
        this.bizTypeList = bizTypeList;
        this.editCallBack = editCallBack;
        // initData runs after the fields are assigned because it reads bizType, param, isEdit and
        // bizTypeList; it also uses scrollView, so initView must have set it first.
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        scrollView = findViewById(R.id.scrollView);
    }

    private void initData() {
        tvTitle.setText(String.format("%s业务信息", ProjectOptionUtils.getProjectBusinessTypeName(bizType)));

        if(this.bizTypeList != null){
            // A non-negative result from findNext is the next step, opened on submit.
            nextBizType = EditProjectPMUtils.findNext(this.bizTypeList , this.bizType);

            if(nextBizType >= 0){
                tvSubmit.setText("下一步");
            }
        }

        // Types 2 and 3 have their own editors; types 1 and 4 to 7 share
        // EditDevelopAssetBusinessView with bizType passed in, each loading a different section of
        // param. The section is loaded only when editing, so param must be non-null in edit mode.
        switch (bizType) {
            case 1:
                editView = new EditDevelopAssetBusinessView(getContext() , isEdit, bizType);
                if (isEdit) {
                    ((EditDevelopAssetBusinessView) editView).setParam(param.asset);
                }
                break;
            case 2:
                editView = new EditDevelopQuickBusinessView(getContext(), isEdit);
                if (isEdit) {
                    ((EditDevelopQuickBusinessView) editView).setParam(param.quick);
                }
                break;
            case 3:
                editView = new EditDevelopDistributeBusinessView(getContext(), isEdit);
                if (isEdit) {
                    ((EditDevelopDistributeBusinessView) editView).setParam(param.distribute);
                }
                break;
            case 4://案代
                editView = new EditDevelopAssetBusinessView(getContext() , isEdit, bizType);
                if (isEdit) {
                    ((EditDevelopAssetBusinessView) editView).setParam(param.casesProxy);
                }
                break;
            case 5://公代
                editView = new EditDevelopAssetBusinessView(getContext() , isEdit, bizType);
                if (isEdit) {
                    ((EditDevelopAssetBusinessView) editView).setParam(param.publicProxy);
                }
                break;
            case 6:
                editView = new EditDevelopAssetBusinessView(getContext() , isEdit, bizType);
                if (isEdit) {
                    ((EditDevelopAssetBusinessView) editView).setParam(param.channelTurnKey);
                }
                break;
            case 7://渠道分销
                editView = new EditDevelopAssetBusinessView(getContext() , isEdit, bizType);
                if (isEdit) {
                    ((EditDevelopAssetBusinessView) editView).setParam(param.channelDistribution);
                }
                break;
        }

        // showComplete is called on editView without a null check, so bizType must be one of the
        // seven handled cases.
        editView.showComplete();
        scrollView.addView(editView);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.edit_business_info_view_layout;
    }

    @Override
    protected void onSubmitClick() {
        // When checkInput returns false nothing is saved and the view stays on this step.
        if (editView.checkInput()) {
            // In edit mode all seven sections are nulled before the current one is filled, so the
            // shared param ends up holding only the section written by this step.
            if (isEdit) {
                param.asset = null;
                param.distribute = null;
                param.quick = null;
                param.channelTurnKey = null;
                param.channelDistribution = null;
                param.casesProxy = null;
                param.publicProxy = null;
            }

            switch (bizType) {
                case 1:
                    param.asset = ((EditDevelopAssetBusinessView) editView).getParam();
                    break;
                case 2:
                    param.quick = ((EditDevelopQuickBusinessView) editView).getParam();
                    break;
                case 3:
                    param.distribute = ((EditDevelopDistributeBusinessView) editView).getParam();
                    break;

                case 4:
                    // Types 4 to 7 are assigned only when getParam returns a
                    // DeveloperProxyAndChannel; otherwise the section keeps its earlier value,
                    // which is null in edit mode after the clearing above.
                    if(editView instanceof EditDevelopAssetBusinessView){
                        EditDevelopAssetBusinessView e = (EditDevelopAssetBusinessView)editView;
                        if(e.getParam() instanceof DeveloperProxyAndChannel){
                            DeveloperProxyAndChannel developerProxyAndChannel = (DeveloperProxyAndChannel)e.getParam();
                            param.casesProxy = developerProxyAndChannel;
                        }
                    }
                    break;
                case 5:
                    if(editView instanceof EditDevelopAssetBusinessView){
                        EditDevelopAssetBusinessView e = (EditDevelopAssetBusinessView)editView;
                        if(e.getParam() instanceof DeveloperProxyAndChannel){
                            DeveloperProxyAndChannel developerProxyAndChannel = (DeveloperProxyAndChannel)e.getParam();
                            param.publicProxy = developerProxyAndChannel;
                        }
                    }
                    break;
                case 6:
                    if(editView instanceof EditDevelopAssetBusinessView){
                        EditDevelopAssetBusinessView e = (EditDevelopAssetBusinessView)editView;
                        if(e.getParam() instanceof DeveloperProxyAndChannel){
                            DeveloperProxyAndChannel developerProxyAndChannel = (DeveloperProxyAndChannel)e.getParam();
                            param.channelTurnKey = developerProxyAndChannel;
                        }
                    }
                    break;
                case 7:
                    if(editView instanceof EditDevelopAssetBusinessView){
                        EditDevelopAssetBusinessView e = (EditDevelopAssetBusinessView)editView;
                        if(e.getParam() instanceof DeveloperProxyAndChannel){
                            DeveloperProxyAndChannel developerProxyAndChannel = (DeveloperProxyAndChannel)e.getParam();
                            param.channelDistribution = developerProxyAndChannel;
                        }
                    }
                    break;
            }

            // The next view gets the same param, list, edit flag and callback; with a null
            // editCallBack it is never shown and no request is sent.
            if(nextBizType != -1){
                EditBusinessInfoFromDetailView editBusinessInfoFromDetailView = new EditBusinessInfoFromDetailView(getContext(), nextBizType, param, bizTypeList, isEdit, editCallBack);
                if(editCallBack != null){
                    editCallBack.showEditView(EditCallBack.EDIT_TYPE_BUSINESS_INFO, editBusinessInfoFromDetailView);
                }
            }else{
                // isEdit chooses between editProjectInfo and addProjectInfo; the Context must be a
                // CBaseActivity for bindToLifecycleDestroy().
                AbRxJavaUtils.toSubscribe(isEdit ?
                                LinkHttpApi.getInstance().editProjectInfo(param) : LinkHttpApi.getInstance().addProjectInfo(param),
                        ((CBaseActivity) getContext()).bindToLifecycleDestroy(), new NetSubscriber<Integer>() {
                            @Override
                            public void onNext(KKHttpResult<Integer> result) {
                                // Only a result with non-null data posts the project-edited event.
                                if (result != null && result.getData() != null) {
                                    BaseResponse baseResponse = new BaseResponse();
                                    baseResponse.setWhat(ITranCode.PM_EDIT_PROJECT_SUCCESS);
                                    EventBus.getDefault().post(baseResponse);
                                }
                            }
                        });
            }
        }
    }
}
