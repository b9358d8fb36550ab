/*
 * Collects the settings for one business type per screen and chains screens until every chosen
 * type is filled in, then sends the result to the server. initView reads three things from the
 * Intent: the type, the list of chosen types and an optional parameter object. It builds the
 * matching editor view and preloads it either from that object (edit mode) or from the shared
 * static draft in EditProjectPMUtils (create mode). On submit the editor's values are written back
 * to the same target, and then either the next type's screen is launched with the same extras or
 * the whole object is posted. A success event on the event bus closes the screens of the chain
 * that receive it, and onPause keeps the shared draft current in create mode.
 */
package com.alvevan.loop.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.DeveloperProxyAndChannel;
import com.alvevan.loop.bean.post.AddProjectBusinessParam;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.utils.EditProjectPMUtils;
import com.alvevan.loop.utils.SoftKeyBoardListener;
import com.alvevan.loop.widget.projectmanagement.EditDevelopAssetBusinessView;
import com.alvevan.loop.widget.projectmanagement.EditDevelopDistributeBusinessView;
import com.alvevan.loop.widget.projectmanagement.EditDevelopQuickBusinessView;
import com.alvevan.loop.widget.projectmanagement.EditProjectBusinessBaseView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance exists per business type, and instances stack on top of each other as the user
 * steps through bizTypeList, because launching the next screen does not finish the current one.
 */
public class EditBusinessInfoActivity extends CBaseActivity implements View.OnClickListener {

    /**
     * Business type code this screen edits, taken from the Intent. Codes 1 to 7 each select an
     * editor view and a field of the parameter object; any other value leaves editView null.
     */
    private int bizType;
    private EditProjectBusinessBaseView editView;
    private ImageView ivBack;
    private TextView tvSubmit;

    /**
     * Type that follows bizType in bizTypeList, as computed by EditProjectPMUtils.findNext. The
     * value -1 is treated as the last screen: it switches the button to the final label and makes
     * onClick submit instead of launching another screen.
     */
    private int nextBizType = -1;

    /**
     * Full list of chosen types, passed unchanged to every screen in the chain so each one can
     * look up its successor.
     */
    private ArrayList<Integer> bizTypeList;

    /**
     * True only when an AddProjectBusinessParam arrived in the Intent. It decides whether values
     * go to that object and to submitEditProjectInfo, or to the shared draft and to submit.
     */
    private boolean isEditProjectInfo;
    /**
     * Parameter object of an existing project in edit mode. It is null in create mode, where
     * EditProjectPMUtils.addProjectParam is used instead.
     */
    private AddProjectBusinessParam addProjectBusinessParam;

    private NestedScrollView scrollView;
    private RelativeLayout rlBottom;

    /**
     * Starts a screen in create mode: no parameter object is put in the Intent, so the new screen
     * reads and writes the shared draft.
     */
    public static void launch(Context context, int bizType, ArrayList<Integer> bizTypeList){
        Intent intent = new Intent(context,EditBusinessInfoActivity.class);
        intent.putIntegerArrayListExtra("bizTypeList",bizTypeList);
        intent.putExtra("bizType",bizType);
        context.startActivity(intent);
    }

    /**
     * Starts a screen in edit mode by adding the parameter object as a serializable extra. Each
     * later screen receives it again from onClick, so the values gathered so far travel down the
     * chain.
     */
    public static void launch(Context context, int bizType, ArrayList<Integer> bizTypeList,AddProjectBusinessParam addProjectBusinessParam){
        Intent intent = new Intent(context,EditBusinessInfoActivity.class);
        intent.putIntegerArrayListExtra("bizTypeList",bizTypeList);
        intent.putExtra("bizType",bizType);
        intent.putExtra("addProjectBusinessParam",addProjectBusinessParam);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_edit_develop_asset_layout);
    }

    @Override
    protected void initData() {
    }

    /**
     * Reads the Intent extras before any view is built, because the mode and type read here decide
     * which editor class is created and where its starting values come from.
     */
    @Override
    protected void initView() {
        // The fallback is the field's initial 0, which matches no branch below, so without this
        // extra no editor view is added.
        bizType = getIntent().getIntExtra("bizType",bizType);
        bizTypeList = getIntent().getIntegerArrayListExtra("bizTypeList");
        addProjectBusinessParam = (AddProjectBusinessParam) getIntent().getSerializableExtra("addProjectBusinessParam");
        if(addProjectBusinessParam!=null){
            isEditProjectInfo = true;
        }
        ivBack = findViewById(R.id.ivBack);
        tvSubmit = findViewById(R.id.tvSubmit);
        scrollView = findViewById(R.id.scrollView);
        rlBottom = findViewById(R.id.rlBottom);
        // Types 1 and 4 to 7 all use EditDevelopAssetBusinessView and pass bizType to it, while
        // types 2 and 3 have their own view classes. Each branch preloads the view from the field
        // of the source object that matches the type; for example, type 5 reads publicProxy.
        if(bizType == 1){
            // 开发资产
            if(isEditProjectInfo){
                editView = new EditDevelopAssetBusinessView(this,true,bizType);
                ((EditDevelopAssetBusinessView) editView).setParam(addProjectBusinessParam.asset);
            }else{
                editView = new EditDevelopAssetBusinessView(this,false,bizType);
                ((EditDevelopAssetBusinessView) editView).setParam(EditProjectPMUtils.addProjectParam.asset);
            }
        }else if(bizType == 3){
            // 开发分销
            if(isEditProjectInfo){
                editView = new EditDevelopDistributeBusinessView(this,true);
                ((EditDevelopDistributeBusinessView) editView).setParam(addProjectBusinessParam.distribute);
            }else{
                editView = new EditDevelopDistributeBusinessView(this,false);
                ((EditDevelopDistributeBusinessView) editView).setParam(EditProjectPMUtils.addProjectParam.distribute);
            }
        }else if(bizType == 2){
            // 快速供应
            if(isEditProjectInfo){
                editView = new EditDevelopQuickBusinessView(this,true);
                ((EditDevelopQuickBusinessView) editView).setParam(addProjectBusinessParam.quick);
            }else{
                editView = new EditDevelopQuickBusinessView(this,false);
                ((EditDevelopQuickBusinessView) editView).setParam(EditProjectPMUtils.addProjectParam.quick);
            }
        }else if(bizType == 4){
            //开发商案场
            if(isEditProjectInfo){
                editView = new EditDevelopAssetBusinessView(this,true,bizType);
                ((EditDevelopAssetBusinessView) editView).setParam(addProjectBusinessParam.casesProxy);
            }else{
                editView = new EditDevelopAssetBusinessView(this,false,bizType);
                ((EditDevelopAssetBusinessView) editView).setParam(EditProjectPMUtils.addProjectParam.casesProxy);
            }
        }else if(bizType == 5){
            //公共开发商
            if(isEditProjectInfo){
                editView = new EditDevelopAssetBusinessView(this,true,bizType);
                ((EditDevelopAssetBusinessView) editView).setParam(addProjectBusinessParam.publicProxy);
            }else{
                editView = new EditDevelopAssetBusinessView(this,false,bizType);
                ((EditDevelopAssetBusinessView) editView).setParam(EditProjectPMUtils.addProjectParam.publicProxy);
            }
        }else if(bizType == 6){
            //交付战队
            if(isEditProjectInfo){
                editView = new EditDevelopAssetBusinessView(this,true,bizType);
                ((EditDevelopAssetBusinessView) editView).setParam(addProjectBusinessParam.channelTurnKey);
            }else{
                editView = new EditDevelopAssetBusinessView(this,false,bizType);
                ((EditDevelopAssetBusinessView) editView).setParam(EditProjectPMUtils.addProjectParam.channelTurnKey);
            }
        }else if(bizType == 7){
            //渠道分销
            if(isEditProjectInfo){
                editView = new EditDevelopAssetBusinessView(this,true,bizType);
                ((EditDevelopAssetBusinessView) editView).setParam(addProjectBusinessParam.channelDistribution);
            }else{
                editView = new EditDevelopAssetBusinessView(this,false,bizType);
                ((EditDevelopAssetBusinessView) editView).setParam(EditProjectPMUtils.addProjectParam.channelDistribution);
            }
        }
        // Computed once here and reused by onClick, so the button label and the submit-or-continue
        // choice always agree.
        nextBizType = EditProjectPMUtils.findNext(bizTypeList,bizType);
        if(nextBizType==-1){
            tvSubmit.setText("完成");
        }else{
            tvSubmit.setText("下一步");
        }
        // The guard means an unrecognised type leaves the scroll view empty instead of adding null
        // to it.
        if(editView!=null){
            scrollView.addView(editView);
        }
        // Hides the bottom bar holding the submit button while the soft keyboard is open, and
        // shows it again when the keyboard closes.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                rlBottom.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                rlBottom.setVisibility(View.VISIBLE);
            }
        });
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * Both success codes close this screen. After the last screen posts its result, the earlier
     * screens of the chain that receive the event close as well.
     */
    @Override
    public void onReceive(BaseResponse param) {
        super.onReceive(param);
        if(param.getWhat()==ITranCode.PM_EDIT_PROJECT_SUCCESS||param.getWhat()==ITranCode.PM_ADD_PROJECT_SUCCESS){
            finish();
        }
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    /**
     * Submit copies the editor's values into the target object before deciding what comes next.
     * That way the next screen or the server request already contains this page's data.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if(v.getId() == R.id.tvSubmit){
            // If checkInput returns false the click ends here: nothing is copied and no screen is
            // launched.
            if(editView.checkInput()){
                if(bizType == 1){
                    // 开发资产
                    if(isEditProjectInfo){
                        addProjectBusinessParam.asset = ((EditDevelopAssetBusinessView) editView).getParam();
                    }else{
                        EditProjectPMUtils.addProjectParam.asset = ((EditDevelopAssetBusinessView) editView).getParam();
                    }
                }else if(bizType == 2){
                    // 快速供应
                    if(isEditProjectInfo){
                        addProjectBusinessParam.quick = ((EditDevelopQuickBusinessView) editView).getParam();
                    }else{
                        EditProjectPMUtils.addProjectParam.quick = ((EditDevelopQuickBusinessView) editView).getParam();
                    }
                }else if(bizType == 3){
                    if(isEditProjectInfo){
                        addProjectBusinessParam.distribute = ((EditDevelopDistributeBusinessView) editView).getParam();
                    }else{
                        EditProjectPMUtils.addProjectParam.distribute = ((EditDevelopDistributeBusinessView) editView).getParam();
                    }
                }else if(bizType == 4){
                    // For types 4 to 7 the value is stored only when getParam returns a
                    // DeveloperProxyAndChannel; any other result leaves the target field
                    // unchanged.
                    if(editView instanceof EditDevelopAssetBusinessView &&((EditDevelopAssetBusinessView) editView).getParam() instanceof DeveloperProxyAndChannel){
                        DeveloperProxyAndChannel developerProxyAndChannel = (DeveloperProxyAndChannel) ((EditDevelopAssetBusinessView) editView).getParam();
                        if(isEditProjectInfo){
                            addProjectBusinessParam.casesProxy = developerProxyAndChannel;
                        }else{
                            EditProjectPMUtils.addProjectParam.casesProxy = developerProxyAndChannel;
                        }
                    }
                }else if(bizType == 5){
                    if(editView instanceof EditDevelopAssetBusinessView &&((EditDevelopAssetBusinessView) editView).getParam() instanceof DeveloperProxyAndChannel){
                        DeveloperProxyAndChannel developerProxyAndChannel = (DeveloperProxyAndChannel) ((EditDevelopAssetBusinessView) editView).getParam();
                        if(isEditProjectInfo){
                            addProjectBusinessParam.publicProxy = developerProxyAndChannel;
                        }else{
                            EditProjectPMUtils.addProjectParam.publicProxy = developerProxyAndChannel;
                        }
                    }
                }else if(bizType == 6){
                    if(editView instanceof EditDevelopAssetBusinessView &&((EditDevelopAssetBusinessView) editView).getParam() instanceof DeveloperProxyAndChannel){
                        DeveloperProxyAndChannel developerProxyAndChannel = (DeveloperProxyAndChannel) ((EditDevelopAssetBusinessView) editView).getParam();
                        if(isEditProjectInfo){
                            addProjectBusinessParam.channelTurnKey = developerProxyAndChannel;
                        }else{
                            EditProjectPMUtils.addProjectParam.channelTurnKey = developerProxyAndChannel;
                        }
                    }
                }else if(bizType == 7){
                    if(editView instanceof EditDevelopAssetBusinessView &&((EditDevelopAssetBusinessView) editView).getParam() instanceof DeveloperProxyAndChannel){
                        DeveloperProxyAndChannel developerProxyAndChannel = (DeveloperProxyAndChannel) ((EditDevelopAssetBusinessView) editView).getParam();
                        if(isEditProjectInfo){
                            addProjectBusinessParam.channelDistribution = developerProxyAndChannel;
                        }else{
                            EditProjectPMUtils.addProjectParam.channelDistribution = developerProxyAndChannel;
                        }
                    }
                }
                // When nextBizType is -1 this was the last type. Edit mode sends the passed-in
                // object, and create mode sends the shared draft.
                if(nextBizType==-1){
                    if(isEditProjectInfo){
                        // 编辑项目
                        submitEditProjectInfo();
                    }else{
                        submit();
                    }
                }else{
                    // Otherwise the screen for nextBizType opens on top of this one with the same
                    // list and, in edit mode, the updated object; this screen stays in the back
                    // stack.
                    if(isEditProjectInfo){
                        launch(this,nextBizType,bizTypeList,addProjectBusinessParam);
                    }else{
                        launch(this,nextBizType,bizTypeList);
                    }
                }
            }
        }else if(v.getId() == R.id.ivBack){
            finish();
        }
    }

    /**
     * Sends the edited project object. Only a non-null result with non-null data counts as
     * success; then PM_EDIT_PROJECT_SUCCESS is posted so listening screens close, and this one
     * finishes.
     */
    private void submitEditProjectInfo() {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().addProjectInfo(addProjectBusinessParam)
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

    /**
     * Copies the editor's current values into the shared draft each time the screen pauses,
     * including when the next screen is launched on top. The draft therefore holds this page's
     * latest input even if the user leaves without pressing submit.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Edit-mode values live only in addProjectBusinessParam and are written in onClick, so
        // nothing is saved here for that mode. The null check skips saving when no shared draft
        // exists.
        if(isEditProjectInfo || EditProjectPMUtils.addProjectParam == null){
            return;
        }
        if(bizType == 1){
            // 开发资产
            EditProjectPMUtils.addProjectParam.asset = ((EditDevelopAssetBusinessView) editView).getParam();
        }else if(bizType == 2){
            // 快速供应
            EditProjectPMUtils.addProjectParam.quick = ((EditDevelopQuickBusinessView) editView).getParam();
        }else if(bizType == 3){
            EditProjectPMUtils.addProjectParam.distribute = ((EditDevelopDistributeBusinessView) editView).getParam();
        }else if(bizType == 4){
            if(editView instanceof EditDevelopAssetBusinessView &&((EditDevelopAssetBusinessView) editView).getParam() instanceof DeveloperProxyAndChannel){
                DeveloperProxyAndChannel developerProxyAndChannel = (DeveloperProxyAndChannel) ((EditDevelopAssetBusinessView) editView).getParam();
                EditProjectPMUtils.addProjectParam.casesProxy = developerProxyAndChannel;
            }
        }else if(bizType == 5){
            if(editView instanceof EditDevelopAssetBusinessView &&((EditDevelopAssetBusinessView) editView).getParam() instanceof DeveloperProxyAndChannel){
                DeveloperProxyAndChannel developerProxyAndChannel = (DeveloperProxyAndChannel) ((EditDevelopAssetBusinessView) editView).getParam();
                EditProjectPMUtils.addProjectParam.publicProxy = developerProxyAndChannel;
            }
        }else if(bizType == 6){
            if(editView instanceof EditDevelopAssetBusinessView &&((EditDevelopAssetBusinessView) editView).getParam() instanceof DeveloperProxyAndChannel){
                DeveloperProxyAndChannel developerProxyAndChannel = (DeveloperProxyAndChannel) ((EditDevelopAssetBusinessView) editView).getParam();
                EditProjectPMUtils.addProjectParam.channelTurnKey = developerProxyAndChannel;
            }
        }else if(bizType == 7){
            if(editView instanceof EditDevelopAssetBusinessView &&((EditDevelopAssetBusinessView) editView).getParam() instanceof DeveloperProxyAndChannel){
                DeveloperProxyAndChannel developerProxyAndChannel = (DeveloperProxyAndChannel) ((EditDevelopAssetBusinessView) editView).getParam();
                EditProjectPMUtils.addProjectParam.channelDistribution = developerProxyAndChannel;
            }
        }
    }

    /**
     * Sends the shared create-mode draft. On a non-null result with non-null data it clears the
     * draft, posts PM_ADD_PROJECT_SUCCESS and finishes.
     */
    private void submit() {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().addProject(EditProjectPMUtils.addProjectParam)
                , this.bindToLifecycleDestroy(), new NetSubscriber<Integer>() {
                        @Override
                        public void onNext(KKHttpResult<Integer> result) {
                            if(result!=null&&result.getData()!=null){
                                // The draft is cleared only after the server returns data, so a
                                // request that yields no data leaves the input in place.
                                EditProjectPMUtils.clearDraft();
                                BaseResponse baseResponse = new BaseResponse();
                                baseResponse.setWhat(ITranCode.PM_ADD_PROJECT_SUCCESS);
                                EventBus.getDefault().post(baseResponse);
                                finish();
                            }

                        }

                });
    }
}
