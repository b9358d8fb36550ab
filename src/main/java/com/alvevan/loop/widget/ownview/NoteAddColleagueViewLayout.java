/*
 * Lets a note form collect up to ten colleagues: a non-scrolling RecyclerView lists them, and an
 * add row opens SearchOrganizationActivity for a result. A picked user is appended unless the
 * adapter already contains it, which is the same rule addColleague applies. initProjects sets the
 * visibility of the title, the add row and the whole view from the detail mode and from whether
 * there is data. getColleagueList turns the held entries into ids.
 */
package com.alvevan.loop.widget.ownview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.vo.LinkOrgUserVO;
import com.dorvono.dorvono.component.rxactivityresult.ActivityResult;
import com.dorvono.dorvono.component.rxactivityresult.RxActivityResult;
import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.ColleagueSelectAdapter;
import com.alvevan.loop.organization.SearchOrganizationActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class NoteAddColleagueViewLayout extends BaseHolderView implements View.OnClickListener{

    private View rl_add_project;
    private RecyclerView rv_project;
    private ColleagueSelectAdapter mColleagueSelectAdapter;
    private Activity mActivity;
    private TextView tv_title;

    @Override
    public View createView(Context context) {
        View view = View.inflate(context, R.layout.note_add_colleague_view,null);
        setRootView(view);
        return view;
    }

    @Override
    public void setRootView(View rootView) {
        super.setRootView(rootView);
        Log.d("devtag","rootView is called");
        // The root view's context must be an Activity, since the adapter and RxActivityResult are
        // given it.
        this.mActivity = (Activity)rootView.getContext();
        this.rl_add_project = AbViewUtil.findView(rootView,R.id.rl_add_project);
        this.rv_project = (RecyclerView)AbViewUtil.findView(rootView,R.id.rv_project);
        this.mColleagueSelectAdapter = new ColleagueSelectAdapter(mActivity);
        this.tv_title = (TextView) AbViewUtil.findView(rootView, R.id.tv_title);
        RecyclerBuild recyclerBuild = new RecyclerBuild(rv_project);
        recyclerBuild.bindAdapter(mColleagueSelectAdapter,false);
        recyclerBuild.setLinearLayouNoScroll();
        AbViewUtil.setOnclickLis(rl_add_project,this);
    }

    /**
     * Returns null, not an empty list, when nothing is selected. Each entry gives its id when
     * positive, otherwise its colleagueId when positive, otherwise nothing. For example, entries
     * (id 5, colleagueId 9), (0, 7) and (0, 0) yield [5, 7].
     */
    public List<Long> getColleagueList(){
        List<Long> colleagueIds = null;
        if(AbPreconditions.checkNotEmptyList(mColleagueSelectAdapter.getDatas())){
            colleagueIds = new ArrayList<>();
            for(LinkOrgUserVO linkOrgUserVO:mColleagueSelectAdapter.getDatas()){
                // The continue keeps an entry whose two ids are both positive from being added
                // twice.
                if(linkOrgUserVO.getId() > 0){
                    colleagueIds.add(linkOrgUserVO.getId());
                    continue;
                }
                if(linkOrgUserVO.getColleagueId() > 0){
                    colleagueIds.add(linkOrgUserVO.getColleagueId());
                }
            }
        }
        return colleagueIds;
    }

    public List<LinkOrgUserVO> getColleagues(){
        return mColleagueSelectAdapter.getDatas();
    }

    /**
     * With entries, detail mode shows the title "同事" and hides the add row, while edit mode hides
     * the title and shows the add row; both pass the mode to the adapter and load the entries.
     * With no entries, detail mode hides the whole view and edit mode keeps the view and the add
     * row visible, leaving the adapter's data and mode untouched.
     */
    public void initProjects(boolean isDetailMode,List<LinkOrgUserVO> linkOrgUserVOS){
        if(AbPreconditions.checkNotEmptyList(linkOrgUserVOS)){
            if(isDetailMode){
                rootView.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText("同事");
                rl_add_project.setVisibility(View.GONE);
                mColleagueSelectAdapter.setDetailMode(isDetailMode);
                mColleagueSelectAdapter.replaceAll(linkOrgUserVOS);
            }else{
                tv_title.setVisibility(View.GONE);
                tv_title.setText("");
                rootView.setVisibility(View.VISIBLE);
                rl_add_project.setVisibility(View.VISIBLE);
                mColleagueSelectAdapter.setDetailMode(isDetailMode);
                mColleagueSelectAdapter.replaceAll(linkOrgUserVOS);
            }
        }else{
            if(isDetailMode){
                tv_title.setVisibility(View.GONE);
                rootView.setVisibility(View.GONE);
                rl_add_project.setVisibility(View.GONE);
            }else{
                tv_title.setVisibility(View.GONE);
                rootView.setVisibility(View.VISIBLE);
                rl_add_project.setVisibility(View.VISIBLE);
            }
        }
    }

    public void addColleague(LinkOrgUserVO linkOrgUserVO){
        // Duplicates are judged by contains, so by LinkOrgUserVO's equals.
        if(!mColleagueSelectAdapter.getDatas().contains(linkOrgUserVO)){
            mColleagueSelectAdapter.add(linkOrgUserVO);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId()==R.id.rl_add_project){
            // The limit is checked when the search opens, so a list of 9 can still take one result
            // and reach 10. With 10 or more entries, only the toast "最多添加10项" appears.
            if(mColleagueSelectAdapter.getDatas().size() < 10){
                Intent intent = new Intent(mActivity,SearchOrganizationActivity.class);
                intent.putExtra("isSelected",true);
                RxActivityResult
                        .getInstance(mActivity)
                        .from(mActivity)
                        .startActivityForResult(intent, 1009)
                        .subscribe(new Action1<ActivityResult>() {
                            @Override
                            public void call(ActivityResult activityResult) {
                                // Only a successful result for request 1009 is used, and the user
                                // comes back as a Serializable under "resultData".
                                if(activityResult.getRequestCode() == 1009 && activityResult.isOk()){
                                    Bundle bundle = activityResult.getData().getExtras();
                                    LinkOrgUserVO linkOrgUserVO = (LinkOrgUserVO) bundle.getSerializable("resultData");
                                    if(!mColleagueSelectAdapter.getDatas().contains(linkOrgUserVO)){
                                        mColleagueSelectAdapter.add(linkOrgUserVO);
                                    }
                                }
                            }
                        });
            }else{
                AbToast.show("最多添加10项");
            }
        }
    }
}
