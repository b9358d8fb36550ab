/*
 * Builds a "stop following" form for one project: it loads close reasons from the server into an
 * option list, then on submit checks that a reason is chosen and a description is typed before
 * sending a close request. The reason list is filled only inside the response callback, so
 * ovCloseReason must already be bound by initView when the response arrives. Success is reported
 * only by posting an edit-success event on the default EventBus, which other screens can react to.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.common.control.activity.CBaseActivity;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.OptionItem;
import com.alvevan.loop.bean.get.ProjectCloseReasonVO;
import com.alvevan.loop.bean.post.CloseProjectParam;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.widget.EditTextWithUnitView;
import com.alvevan.loop.widget.OptionView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 停止跟进
 */
public class StopFollowView extends EditProjectBaseView {

    /**
     * Sent as projectManagementId in the close request; it is assigned after super(context)
     * returns, so any code the super constructor runs still sees 0.
     */
    private long projectManagementId;

    private OptionView ovCloseReason;
    private EditTextWithUnitView etDescription;

    /**
     * The context must be a CBaseActivity, because both requests cast it to bind themselves to
     * that activity's destroy lifecycle; any other context throws ClassCastException.
     */
    public StopFollowView(Context context, long projectManagementId) {
        super(context);
        this.projectManagementId = projectManagementId;
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("停止跟进");
        ovCloseReason = findViewById(R.id.ovCloseReason);
        etDescription = findViewById(R.id.etDescription);
        ovCloseReason.setTextGravity(Gravity.CENTER_VERTICAL);
    }

    private void initData() {
        // Each returned reason becomes an OptionItem built from its value and key; a null result
        // or null data leaves the option list untouched, while an empty data list sets an empty
        // list.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getCloseReasons(),
                ((CBaseActivity) getContext()).bindToLifecycleDestroy(),
                new NetSubscriber<List<ProjectCloseReasonVO>>() {
                    @Override
                    public void onNext(KKHttpResult<List<ProjectCloseReasonVO>> kkHttpResult) {
                        List<OptionItem> datas = new ArrayList<>();
                        if (kkHttpResult != null && kkHttpResult.getData() != null) {
                            for (ProjectCloseReasonVO projectCloseReasonVO : kkHttpResult.getData()) {
                                datas.add(new OptionItem(projectCloseReasonVO.value, projectCloseReasonVO.key));
                            }
                            ovCloseReason.setDatas(datas, true);
                        }
                    }
                });
    }

    @Override
    protected void onSubmitClick() {
        boolean canSubmit = true;

        // Both checks always run, so both fields can turn red together, but only the first failing
        // check shows a toast.
        if (ovCloseReason.getSelectOptions() == null || ovCloseReason.getSelectOptions().size() == 0) {
            canSubmit = false;
            ovCloseReason.showRedTitle();
            ToastUtils.showMessage(getContext(), "请选择停止跟进原因");
        }

        // TextUtils.isEmpty only rejects zero length, so a description of spaces passes and is
        // sent untrimmed.
        if (TextUtils.isEmpty(etDescription.getEdtContent().getText().toString())) {
            etDescription.showRedTitle();
            if (canSubmit) {
                ToastUtils.showMessage(getContext(), "请填写详细说明");
            }
            canSubmit = false;
        }

        if (canSubmit) {
            CloseProjectParam param = new CloseProjectParam();
            param.projectManagementId = projectManagementId;
            // Only the first selected id is sent as the reason, even if more than one is selected.
            param.reason = ovCloseReason.getSelectedIds().get(0);
            param.reasonDetail = etDescription.getEdtContent().getText().toString();
            AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().closeProject(param),
                    ((CBaseActivity) getContext()).bindToLifecycleDestroy(), new NetSubscriber<Integer>() {
                        @Override
                        public void onNext(KKHttpResult<Integer> kkHttpResult) {
                            // On a non-null result, the only effect is posting the project-edited
                            // event on the default EventBus. This view neither toasts nor closes itself.
                            if (kkHttpResult != null && kkHttpResult.getData() != null) {
                                BaseResponse baseResponse = new BaseResponse();
                                baseResponse.setWhat(ITranCode.PM_EDIT_PROJECT_SUCCESS);
                                EventBus.getDefault().post(baseResponse);
                            }
                        }
                    });
        }
    }

    @Override
    protected int getContentLayoutResId() {
        // This layout must contain ovCloseReason and etDescription, which initView looks up by id.
        return R.layout.stop_follow_view_layout;
    }
}
