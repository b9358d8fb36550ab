/*
 * Shows a project's change history as a list inside an edit panel whose submit button is hidden.
 * The project id given to the constructor is used by refreshData, which requests the change log
 * over HTTP and replaces the adapter's items with the result. Nothing in this class calls
 * refreshData, so the host must.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.kakao.secretary.repository.param.BaseNetListBean;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.ProjectEditHistoryAdapter;
import com.alvevan.loop.bean.get.ProjectEditHistoryVO;
import com.alvevan.loop.httpapi.LinkHttpApi;

public class ProjectEditHistoryView extends EditProjectBaseView {
    private RecyclerView recycler_view;
    private ProjectEditHistoryAdapter adapter;
    private long projectManagementId;

    public ProjectEditHistoryView(Context context,long projectId) {
        super(context);
        this.projectManagementId=projectId;
    }

    @Override
    protected void initView() {
        super.initView();
        tvSubmit.setVisibility(GONE);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ProjectEditHistoryAdapter(getContext());
        recycler_view.setAdapter(adapter);
    }

    public void refreshData() {
        // Sends the id with fixed arguments 1 and 100. The context is cast to CBaseActivity so the
        // request is bound to its destroy lifecycle; any other context type throws
        // ClassCastException.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getChangeLog(projectManagementId,1,100)
                ,((CBaseActivity) getContext()).bindToLifecycleDestroy(),
                new NetSubscriber<BaseNetListBean<ProjectEditHistoryVO>>() {
                    @Override
                    public void onNext(KKHttpResult<BaseNetListBean<ProjectEditHistoryVO>> res) {
                        // A null result or null data leaves the current list unchanged.
                        if(res!=null&&res.getData()!=null){
                            adapter.replaceAll(res.getData().getItems());
                        }
                    }
                });
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.project_edit_history_view_layout;
    }

    @Override
    protected void onSubmitClick() {

    }
}
