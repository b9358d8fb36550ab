/*
 * Lets a note form collect up to ten companies as OutletParam entries in a non-scrolling
 * RecyclerView. The add row opens SearchCompanyActivity with the city name supplied by a
 * GetCityName callback, and appends the returned entry unless the adapter already contains it.
 * setNoteMode either switches the adapter to detail mode with the add row hidden or hides the
 * view. getCompanyInfos and setSetSelectOutletParam read and replace the list.
 */
package com.alvevan.loop.widget.ownview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.alvevan.loop.activity.SearchCompanyActivity;
import com.alvevan.loop.adapter.ProjectSelectAdapter;
import com.alvevan.loop.bean.post.OutletParam;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class NoteAddProjectViewLayout extends BaseHolderView implements View.OnClickListener{


    private View rl_add_project;
    private RecyclerView rv_project;
    private ProjectSelectAdapter mProjectSelectAdapter;
    private Activity mActivity;
    /**
     * Supplies the city name for the search screen. While it is null, a tap with fewer than 10
     * entries does nothing.
     */
    private GetCityName mGetCityName;

    public void setGetCityName(GetCityName mGetCityName) {
        this.mGetCityName = mGetCityName;
    }

    /**
     * This callback is asked for the current city name each time the add row is tapped with room
     * left.
     */
    public interface GetCityName{
        public String getCityName();
    }


    @Override
    public View createView(Context context) {
        View view = View.inflate(context,R.layout.note_add_project_view,null);
        setRootView(view);
        return view;
    }

    @Override
    public void setRootView(View rootView) {
        super.setRootView(rootView);
        // The root view's context must be an Activity, since the search screen is started from it.
        this.mActivity = (Activity)rootView.getContext();
        this.rl_add_project = AbViewUtil.findView(rootView,R.id.rl_add_project);
        this.rv_project = (RecyclerView)AbViewUtil.findView(rootView,R.id.rv_project);
        this.mProjectSelectAdapter = new ProjectSelectAdapter(mActivity);
        RecyclerBuild recyclerBuild = new RecyclerBuild(rv_project);
        recyclerBuild.bindAdapter(mProjectSelectAdapter,false);
        recyclerBuild.setLinearLayouNoScroll();
        AbViewUtil.setOnclickLis(rl_add_project,this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId()==R.id.rl_add_project){
            // The limit is checked before the search opens, so 9 entries can still grow to 10 from
            // one result. At 10 or more entries, only the toast appears.
            if(mProjectSelectAdapter.getDatas().size() < 10){
                if(null != mGetCityName){
                    Intent intent = new Intent(mActivity,SearchCompanyActivity.class);
                    intent.putExtra(SearchCompanyActivity.CITY_NAME,mGetCityName.getCityName());
                    RxActivityResult
                            .getInstance(mActivity)
                            .from(mActivity)
                            .startActivityForResult(intent,1005)
                            .subscribe(new Action1<ActivityResult>() {
                                @Override
                                public void call(ActivityResult activityResult) {
                                    // Only a successful result for request 1005 is used. The
                                    // company comes back as a Serializable under "searchCompany",
                                    // and duplicates are judged by OutletParam's equals.
                                    if(activityResult.getRequestCode() == 1005 && activityResult.isOk()){
                                        Bundle bundle = activityResult.getData().getExtras();
                                        OutletParam outletParam = (OutletParam) bundle.getSerializable("searchCompany");
                                        if(!mProjectSelectAdapter.getDatas().contains(outletParam)){
                                            mProjectSelectAdapter.add(outletParam);
                                        }
                                    }
                                }
                            });
                }
            }else{
                AbToast.show("最多添加10项");
            }
        }
    }

    public ArrayList<OutletParam> getCompanyInfos(){
        // This cast likewise relies on the adapter keeping its data in an ArrayList.
        return (ArrayList<OutletParam>)mProjectSelectAdapter.getDatas();
    }

    public void setSetSelectOutletParam(List<OutletParam> outletParamList){
        // Replaces the list without touching the visibility or the detail mode.
        mProjectSelectAdapter.replaceAll(outletParamList);
    }

    /**
     * With entries in detail mode, the view shows, the add row hides, and the adapter loads the
     * entries in detail mode. With entries outside detail mode, nothing changes. With no entries,
     * the whole view hides in either mode.
     */
    public void setNoteMode(boolean isDetailMode,List<OutletParam> outletParamList){
        if(AbPreconditions.checkNotEmptyList(outletParamList)){
            if(isDetailMode){
                rootView.setVisibility(View.VISIBLE);
                rl_add_project.setVisibility(View.GONE);
                mProjectSelectAdapter.setDetailMode(true);
                mProjectSelectAdapter.replaceAll(outletParamList);
            }
        }else{
            rootView.setVisibility(View.GONE);
        }
    }

}
