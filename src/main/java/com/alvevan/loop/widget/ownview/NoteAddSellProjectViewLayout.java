/*
 * Shows a note's selected sell projects and, outside detail mode, a row for adding more.
 * setRootView, which createView runs, binds the views and a ProjectSelectSellAdapter that holds
 * the projects. initProjectList fills the adapter from NoteProjectVO data, and a click on the add
 * row opens SearchProjectActivity and appends the project it returns. The getters read the
 * adapter's current items back as ProjectVO, id or ProjectIdFlag lists. createView or setRootView
 * must run before any other method, because they create every view and the adapter.
 */
package com.alvevan.loop.widget.ownview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.rxactivityresult.ActivityResult;
import com.dorvono.dorvono.component.rxactivityresult.RxActivityResult;
import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.SearchProjectActivity;
import com.alvevan.loop.adapter.ProjectSelectSellAdapter;
import com.alvevan.loop.bean.get.NoteProjectVO;
import com.alvevan.loop.bean.get.ProjectVO;
import com.alvevan.loop.bean.post.ProjectIdFlag;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class NoteAddSellProjectViewLayout extends BaseHolderView implements View.OnClickListener {

    private RecyclerView rv_project;

    private View rl_add_project;
    private ProjectSelectSellAdapter mProjectSelectSellAdapter;
    private Activity mActivity;
    private TextView tv_addproject;
    private ImageView iv_icon;

    @Override
    public View createView(Context context) {
        View rootView = View.inflate(context, R.layout.note_add_sell_person_view, null);
        setRootView(rootView);
        return rootView;
    }

    @Override
    public void setRootView(View rootView) {
        super.setRootView(rootView);
        // The root view's context is cast to Activity, so this holder must be inflated with an
        // Activity context. The Activity is needed later to launch the search screen and receive
        // its result.
        mActivity = (Activity) rootView.getContext();
        rl_add_project = AbViewUtil.findView(rootView, R.id.rl_add_project);
        rv_project = AbViewUtil.findView(rootView, R.id.rv_project);
        tv_addproject = AbViewUtil.findView(rootView, R.id.tv_addproject);
        mProjectSelectSellAdapter = new ProjectSelectSellAdapter(mActivity);
        iv_icon = (ImageView) AbViewUtil.findView(rootView, R.id.iv_icon);
        iv_icon.setImageResource(R.drawable.item_found);
        new RecyclerBuild(rv_project)
                .bindAdapter(mProjectSelectSellAdapter, false)
                .setLinearLayouNoScroll();
        AbViewUtil.setOnclickLis(rl_add_project, this);
    }

    /**
     * Copies only the id and project name of each NoteProjectVO into a new ProjectVO and replaces
     * the adapter's items with them. isNoteDetail decides the add row: detail mode hides it and
     * edit mode shows it. When the list is empty or the adapter is missing, detail mode hides the
     * whole view, while edit mode still shows the view and the add row. Example: detail mode with
     * two projects shows both and no add row; detail mode with no projects hides the section.
     */
    public void initProjectList(boolean isNoteDetail, List<NoteProjectVO> sellList) {
        if (AbPreconditions.checkNotNullRetureBoolean(mProjectSelectSellAdapter)) {
            if (AbPreconditions.checkNotEmptyList(sellList)) {
                if (isNoteDetail) {
                    List<ProjectVO> sellList1 = new ArrayList<>();
                    for (int i = 0; i < sellList.size(); i++) {
                        ProjectVO projectVO = new ProjectVO();
                        projectVO.setId(sellList.get(i).getId());
                        projectVO.setProjectName(sellList.get(i).getProjectName());
                        sellList1.add(projectVO);
                    }
                    mProjectSelectSellAdapter.replaceAll(sellList1);
                    rootView.setVisibility(View.VISIBLE);
                    rl_add_project.setVisibility(View.GONE);
                    mProjectSelectSellAdapter.setDetailMode(isNoteDetail);
                } else {
                    List<ProjectVO> sellList1 = new ArrayList<>();
                    for (int i = 0; i < sellList.size(); i++) {
                        ProjectVO mProjectVO = new ProjectVO();
                        mProjectVO.setId(sellList.get(i).getId());
                        mProjectVO.setProjectName(sellList.get(i).getProjectName());
                        sellList1.add(mProjectVO);
                    }
                    mProjectSelectSellAdapter.replaceAll(sellList1);
                    rootView.setVisibility(View.VISIBLE);
                    rl_add_project.setVisibility(View.VISIBLE);
                    mProjectSelectSellAdapter.setDetailMode(isNoteDetail);
                }
            } else {
                // Empty input neither clears the adapter's items nor changes its detail mode; only
                // visibility changes. Items from an earlier call therefore stay in the adapter.
                if (isNoteDetail) {
                    rootView.setVisibility(View.GONE);
                    rl_add_project.setVisibility(View.GONE);
                } else {
                    rootView.setVisibility(View.VISIBLE);
                    rl_add_project.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (isNoteDetail) {
                rootView.setVisibility(View.GONE);
                rl_add_project.setVisibility(View.GONE);
            } else {
                rootView.setVisibility(View.VISIBLE);
                rl_add_project.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Builds one ProjectIdFlag per adapter item, each with building-center flag 1 and the item's
     * id. With no items it returns null rather than an empty list, so callers must check for null.
     */
    public List<ProjectIdFlag> getProjectFlagList() {
        List<ProjectIdFlag> projectFlags = null;
        if (AbPreconditions.checkNotEmptyList(mProjectSelectSellAdapter.getDatas())) {
            projectFlags = new ArrayList<>();
            for (int i = 0; i < mProjectSelectSellAdapter.getDatas().size(); i++) {
                ProjectIdFlag projectIdFlag = new ProjectIdFlag();
                projectIdFlag.setBuildingCenterFlag(1);
                projectIdFlag.setId(mProjectSelectSellAdapter.getDatas().get(i).getId());
                projectFlags.add(projectIdFlag);
            }
        }
        return projectFlags;
    }

    public void setTextAddProject() {
        tv_addproject.setText("添加楼盘项目");
    }

    /**
     * Walks the items the same way as getProjectFlagList but returns bare ids. It also returns
     * null when the adapter is empty.
     */
    public List<Integer> getProjectIntegerList() {
        List<Integer> projectFlags = null;
        if (AbPreconditions.checkNotEmptyList(mProjectSelectSellAdapter.getDatas())) {
            projectFlags = new ArrayList<>();
            for (int i = 0; i < mProjectSelectSellAdapter.getDatas().size(); i++) {
                projectFlags.add(mProjectSelectSellAdapter.getDatas().get(i).getId());
            }
        }
        return projectFlags;
    }

    /**
     * Unlike the two methods above, this passes the adapter's getDatas result straight through,
     * with no null in place of an empty list.
     */
    public List<ProjectVO> getProjectList() {
        return mProjectSelectSellAdapter.getDatas();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.rl_add_project) {
            // Caps the list at 10 projects. With 9 items the search screen opens and a pick makes
            // 10; with 10 the toast shows instead and nothing opens.
            if (mProjectSelectSellAdapter.getDatas().size() < 10) {
                Intent data = new Intent(mActivity, SearchProjectActivity.class);
                data.putExtra("fromClassName", mActivity.getLocalClassName());
                // Request code 1008 is sent here and checked again in the callback, so only this
                // request's result is handled.
                RxActivityResult.getInstance(mActivity).from(mActivity).startActivityForResult(data, 1008).subscribe(new Action1<ActivityResult>() {
                    @Override
                    public void call(ActivityResult activityResult) {
                        if (activityResult.getRequestCode() == 1008) {
                            if (activityResult.isOk()) {
                                // The chosen project arrives as a Serializable under the
                                // searchCompany key. It is appended only if getDatas().contains
                                // does not find it, and that check relies on ProjectVO equality to
                                // skip repeats.
                                ProjectVO searchCompanyCompany = (ProjectVO) activityResult.getData().getExtras().getSerializable("searchCompany");
                                if (!mProjectSelectSellAdapter.getDatas().contains(searchCompanyCompany)) {
                                    mProjectSelectSellAdapter.add(searchCompanyCompany);
                                }

                            }
                        }
                    }
                });
            } else {
                AbToast.show("最多添加10项");
            }

        }
    }
}
