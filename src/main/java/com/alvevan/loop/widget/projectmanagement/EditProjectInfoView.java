/*
 * Edits the set of business types of a project inside the slide-up panel of its base class.
 * setData loads a project parameter object and records which business sections it already has
 * (asset 1, quick 2, distribute 3) in selectIds. Deselecting one of those asks for confirmation
 * and then clears that section from the parameter. On submit, newly chosen types open a follow-up
 * business-info view through EditCallBack. An unchanged or reduced set is sent to the server
 * instead, and success is broadcast on EventBus.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.OptionItem;
import com.alvevan.loop.bean.post.AddProjectBusinessParam;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.utils.ProjectOptionUtils;
import com.alvevan.loop.widget.OptionView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑项目基本信息及业务类型
 */
@Deprecated
public class EditProjectInfoView extends EditProjectBaseView{
    private TextView tvProjectName;
    private OptionView oVBusiness;

    /**
     * Business ids already present in param when setData ran, minus any the user has confirmed
     * removing; getNewSelectIds compares the current selection against this list.
     */
    private List<Integer> selectIds = new ArrayList<>();

    /**
     * Null until setData is called; the remove confirmation writes into it, so setData must run
     * before the user can deselect a business.
     */
    private AddProjectBusinessParam param;
    private EditCallBack editCallBack;
    private String projectName;

    public EditProjectInfoView(Context context, String projectName,EditCallBack editCallBack) {
        super(context);
        // projectName is assigned only after super() has already run initView, which is why
        // setData, not initView, writes it into tvProjectName.
        this.projectName=projectName;
        this.editCallBack=editCallBack;
    }

    @Override
    protected void initView() {
        super.initView();
        tvProjectName=findViewById(R.id.tvProjectName);
        oVBusiness=findViewById(R.id.oVBusiness);

        tvTitle.setText("基本信息");

        oVBusiness.setBeforeItemClickListener(new OptionView.BeforeItemClickListener() {
            @Override
            public boolean beforeItemClick(OptionItem item) {
                // With no existing businesses, or when the tapped item is not currently selected,
                // there is nothing to confirm and false is returned.
                if (selectIds.size() == 0)
                    return false;

                if (item.isSelected())
                    return false;

                // A selected item whose value is an existing business opens the confirmation
                // dialog and returns true; newly added selections fall through to false.
                for (int type : selectIds) {
                    if (item.getValue() == type){
                        MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
                        mMaterialDialog.setMessage("取消选择将删除该业务相关数据")
                                .setPositiveButton("确定", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectIds.remove((Integer) item.getValue());
                                        oVBusiness.removeId(item.getValue());

                                        // Each id maps to one section of param: 3 to distribute, 1
                                        // to asset, 2 to quick; nulling a section drops that
                                        // business's data from the param that is later submitted.
                                        if (type == 3)
                                            param.distribute = null;
                                        else if (type == 1)
                                            param.asset = null;
                                        else if (type == 2)
                                            param.quick = null;

                                        mMaterialDialog.dismiss();
                                    }
                                }).setNegativeButton("取消", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMaterialDialog.dismiss();
                            }
                        }).setCanceledOnTouchOutside(false)
                                .show();

                        return true;
                    }
                }
                return false;
            }
        });

        oVBusiness.setOnItemClickListener(new OptionView.OnItemClickListener() {
            @Override
            public void onItemClick(OptionItem item) {
                // The submit label shows whether another step follows: any newly added business
                // means a detail view comes next.
                if (getNewSelectIds().size() > 0)
                    tvSubmit.setText("下一步");
                else
                    tvSubmit.setText("完成");
            }
        });
    }

    public void setData(AddProjectBusinessParam param) {
        this.param = param;

        oVBusiness.clear();
        selectIds.clear();
        tvProjectName.setText(projectName);
        oVBusiness.setDatas(ProjectOptionUtils.getOptionList(ProjectOptionUtils.getProjectBusinessTypeMap()), false);

        if (param.asset != null)
            selectIds.add(1);

        if (param.quick != null)
            selectIds.add(2);

        if (param.distribute != null)
            selectIds.add(3);

        oVBusiness.setSelectedIds(selectIds);
    }

    /**
     * 获取新增的业务id
     */
    private List<Integer> getNewSelectIds() {
        // Set difference of the current selection minus selectIds; for example, existing [1] and
        // selected [1, 3] give [3].
        List<Integer> businessIds = new ArrayList<>();
        for (int id : oVBusiness.getSelectedIds()) {
            boolean isOld = false;

            if (selectIds.size() > 0) {
                for (int oldId :  selectIds) {
                    if (id == oldId) {
                        isOld = true;
                        break;
                    }
                }
            }

            if (!isOld)
                businessIds.add(id);
        }

        return businessIds;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.edit_project_info_view;
    }

    @Override
    protected void onSubmitClick() {
        if (oVBusiness.getSelectedIds().size() == 0) {
            ToastUtils.showMessage(getContext(), "请至少选择一种业务类型");
        } else if (getNewSelectIds().size() > 0) {
            // The first new type in the order 1, 2, 3 becomes the starting type of the next view;
            // type stays -1 if none of those ids is new, and the full list of new ids is passed
            // along either way.
            int type = -1;
            if (getNewSelectIds().contains(1))
                type = 1;
            else if (getNewSelectIds().contains(2))
                type = 2;
            else if (getNewSelectIds().contains(3))
                type = 3;

            EditBusinessInfoFromDetailView editBusinessInfoView = new EditBusinessInfoFromDetailView(getContext(), type, param, getNewSelectIds(), false,editCallBack);

            if (editCallBack != null)
                editCallBack.showEditView(EditCallBack.EDIT_TYPE_BUSINESS_INFO, editBusinessInfoView);
        } else {
            // With no new businesses, the edited param goes straight to addProjectInfo; the
            // context must be a CBaseActivity so the request is bound to its destroy lifecycle.
            AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().addProjectInfo(param), ((CBaseActivity)getContext()).bindToLifecycleDestroy(), new NetSubscriber<Integer>() {
                @Override
                public void onNext(KKHttpResult<Integer> result) {
                    // A null result or null data posts nothing; otherwise a BaseResponse carrying
                    // PM_EDIT_PROJECT_SUCCESS goes out on the default EventBus.
                    if (result == null || result.getData() == null)
                        return;

                    //发广播
                    BaseResponse response = new BaseResponse();
                    response.setWhat(ITranCode.PM_EDIT_PROJECT_SUCCESS);
                    EventBus.getDefault().post(response);
                }
            });
        }
    }
}
