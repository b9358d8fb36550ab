/*
 * Shows an existing project's name and its business types as a selectable option list, then hands
 * the chosen types to EditBusinessInfoActivity in edit mode. initData builds an
 * AddProjectBusinessParam from the project passed in the Intent and preselects type 1, 2 or 3 for
 * each non-null section. Deselecting one of those preloaded types must be confirmed in a dialog,
 * which also clears that section of the parameter. The submit button opens the first chosen type's
 * screen, and the edit-success event closes this screen once that chain finishes.
 */
package com.alvevan.loop.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.OptionItem;
import com.alvevan.loop.bean.get.ProjectDetailVo;
import com.alvevan.loop.bean.post.AddProjectBusinessParam;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.utils.ProjectOptionUtils;
import com.alvevan.loop.widget.OptionView;
import com.alvevan.loop.widget.projectmanagement.EditCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class EditProjectInfoActivity extends CBaseActivity {

    private ProjectDetailVo projectDetailVo;
    private TextView tvProjectName;
    private OptionView oVBusiness;
    private TextView tvSubmit;
    private ImageView ivBack;
    private RelativeLayout rlHeadBar;
    /**
     * Types the project already had when loaded. Only these trigger the confirmation dialog on
     * deselection, and each entry is removed once its removal is confirmed.
     */
    private List<Integer> selectIds = new ArrayList<>();

    /**
     * Parameter object handed to EditBusinessInfoActivity. It starts with the project's id and its
     * asset, quick and distribute sections, and a confirmed deselection sets the matching section
     * to null.
     */
    private AddProjectBusinessParam param;

    private EditCallBack editCallBack;

    public static void launch(Context context, ProjectDetailVo projectDetailVo){
        Intent intent = new Intent(context, EditProjectInfoActivity.class);
        intent.putExtra("projectDetailVo",projectDetailVo);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.edit_project_info_view);
    }

    /**
     * Uses tvProjectName and oVBusiness found in initView, so initView must have run before this
     * method. Without a projectDetailVo in the Intent nothing is filled in and param stays null.
     */
    @Override
    protected void initData() {
        if(getIntent()!=null){
            projectDetailVo = (ProjectDetailVo) getIntent().getSerializableExtra("projectDetailVo");
        }
        if(projectDetailVo!=null){
            tvProjectName.setText(projectDetailVo.buildingName);
            selectIds.clear();
            oVBusiness.setDatas(ProjectOptionUtils.getOptionList(ProjectOptionUtils.getProjectBusinessTypeMap()),false);
            param = new AddProjectBusinessParam();
            param.projectManagementId = projectDetailVo.projectManagementId;
            param.asset = projectDetailVo.asset;
            param.quick = projectDetailVo.quick;
            param.distribute = projectDetailVo.distribute;
            // Each non-null section marks its type as selected: asset is 1, quick is 2 and
            // distribute is 3. For example, a project with only quick and distribute preselects
            // [2, 3].
            if(projectDetailVo.asset!=null){
                selectIds.add(1);
            }
            if(projectDetailVo.quick!=null){
                selectIds.add(2);
            }
            if(projectDetailVo.distribute!=null){
                selectIds.add(3);
            }
            oVBusiness.setSelectedIds(selectIds);
        }
    }

    @Override
    protected void initView() {
        tvProjectName = findViewById(R.id.tvProjectName);
        oVBusiness = findViewById(R.id.oVBusiness);
        tvSubmit = findViewById(R.id.tvSubmit);
        ivBack = findViewById(R.id.ivBack);
        rlHeadBar = findViewById(R.id.rlHeadBar);
        // Runs before the option view handles a click on an item, letting a preloaded type's
        // removal be intercepted.
        oVBusiness.setBeforeItemClickListener(new OptionView.BeforeItemClickListener() {
            @Override
            public boolean beforeItemClick(OptionItem item) {
                // With no preloaded types there is nothing to confirm, so false is returned and
                // the click goes ahead normally.
                if(selectIds.size()==0){
                    return false;
                }
                // When the clicked item is not selected and its value is one of the preloaded
                // types, a dialog asks for confirmation and true is returned. The actual removal
                // happens only in the dialog's confirm handler.
                if(!item.isSelected()){
                    // 取消一个原有业务前先确认
                    for (int type : selectIds){
                        if(item.getValue()==type){
                            MaterialDialog mMaterialDialog = new MaterialDialog(EditProjectInfoActivity.this);
                            mMaterialDialog.setMessage("取消选择将删除该业务相关数据")
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(View v) {
                                            VdsAgent.onClick(this, v);
                                            // Integer.valueOf makes List.remove match the element
                                            // rather than an index. With selectIds [1, 3],
                                            // remove(3) would instead look for index 3 and throw.
                                            selectIds.remove(Integer.valueOf(item.getValue()));
                                            oVBusiness.removeId(item.getValue());
                                            // The section cleared matches the type removed, so the
                                            // parameter no longer carries data for that type when
                                            // it is sent.
                                            if(type==3){
                                                // 开发分销
                                                param.distribute = null;
                                            }else if(type==1){
                                                // 开发资产
                                                param.asset = null;
                                            }else if(type==2){
                                                param.quick = null;
                                            }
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
                                    .setCanceledOnTouchOutside(false).show();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        // Updates the button label after each selection change: the continue label when any type
        // is selected, the final label when none is.
        oVBusiness.setOnItemClickListener(new OptionView.OnItemClickListener() {
            @Override
            public void onItemClick(OptionItem item) {
                if(oVBusiness.getSelectedIds().size()>0){
                    tvSubmit.setText("下一步");
                }else{
                    tvSubmit.setText("完成");
                }
            }
        });
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
        tvSubmit.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    /**
     * The edit-success event is posted by EditBusinessInfoActivity after the server returns data,
     * so this screen closes together with the chain it started.
     */
    @Override
    public void onReceive(BaseResponse param) {
        super.onReceive(param);
        if(param.getWhat()==ITranCode.PM_EDIT_PROJECT_SUCCESS){
            finish();
        }
    }

    /**
     * Empty because the click listeners are attached at the end of initView.
     */
    @Override
    protected void setListener() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if(v.getId() == R.id.tvSubmit){
            // At least one type is required; an empty selection only shows a toast.
            if(oVBusiness.getSelectedIds().size()==0){
                ToastUtils.showMessage(this,"请至少选择一种业务类型");
            }else{
                if(oVBusiness.getSelectedIds().size()>0){
                    int firstChoose = -1;
                    // The first screen is chosen in the fixed order 1, 2, 3 regardless of the
                    // order in which types were selected; for example, selecting 3 and then 1
                    // starts at 1. If none of these is selected, firstChoose stays -1.
                    if(oVBusiness.getSelectedIds().contains(1)){
                        //选择了开发资产
                        firstChoose = 1;
                    }else if(oVBusiness.getSelectedIds().contains(2)){
                        //选择了快速供应
                        firstChoose = 2;
                    }else if(oVBusiness.getSelectedIds().contains(3)){
                        //选择了开发分销
                        firstChoose = 3;
                    }
                    // Passing param puts EditBusinessInfoActivity in edit mode, so the chain reads
                    // and writes this object instead of the shared draft.
                    EditBusinessInfoActivity.launch(this,firstChoose,oVBusiness.getSelectedIds(),param);
                }else{

                    AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().addProjectInfo(param)
                            , this.bindToLifecycleDestroy(), new NetSubscriber<Integer>() {
                        @Override
                        public void onNext(KKHttpResult<Integer> result) {
                            if(result!=null&&result.getData()!=null){
                                BaseResponse baseResponse = new BaseResponse();
                                baseResponse.setWhat(ITranCode.PM_EDIT_PROJECT_SUCCESS);
                                EventBus.getDefault().post(baseResponse);
                                finish();
                            }

                        }

                    });
                }
            }
        }else if(v.getId() == R.id.ivBack){
            finish();
        }
    }
}
