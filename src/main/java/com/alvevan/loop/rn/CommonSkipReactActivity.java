package com.alvevan.loop.rn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.jalraren.rn.EventEmitter;

import javax.annotation.Nullable;

public class CommonSkipReactActivity extends TopReactActivity {

    /**
     * onResume also runs right after onCreate, so this flag skips that first call; only later
     * resumes, such as returning from another screen, can trigger the refresh.
     */
    private boolean isFirstResume = true;
    private String initialRouteName = null;

    /**
     * Starts from an Activity, so no task flags are set and the screen joins the caller's task.
     */
    public static void launch(Activity activity,String initialRouteName){
        Intent intent = new Intent(activity, CommonSkipReactActivity.class);
        intent.putExtra("initialRouteName",initialRouteName);
        activity.startActivity(intent);
    }
    public static void launch(Context activity,String initialRouteName){
        Intent intent = new Intent(activity, CommonSkipReactActivity.class);
        if (!(activity instanceof Activity)) {
            // a non-Activity context needs a new task to start an activity
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("initialRouteName",initialRouteName);
        activity.startActivity(intent);
    }
    /**
     * Builds the same intent as launch(Context, String) but returns it, so the caller can start it
     * later or wrap it.
     */
    public static Intent getLaunchIntent(Context activity, String initialRouteName){
        Intent intent = new Intent(activity, CommonSkipReactActivity.class);
        if (!(activity instanceof Activity)) {
            // a non-Activity context needs a new task to start an activity
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("initialRouteName",initialRouteName);
        return intent;
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this, false).setLineVisibility(View.GONE);
        headerBar.getMain_bar().setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, initialRouteName stays null and onResume never sends an event.
        if(getIntent() != null && getIntent().hasExtra("initialRouteName")){
            initialRouteName = getIntent().getStringExtra("initialRouteName");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!isFirstResume){
            if("WorkTodoList".equals(initialRouteName)){
                //刷新工作通办列表
                EventEmitter.sendEventToRn("refresh_work_station_todo", null);
            }
        }

        isFirstResume = false;
    }

    @Nullable
    @Override
    protected Bundle getBundle() {
        // Returns every extra of the launch intent, or null if there is no intent.
        return getIntent() != null ? getIntent().getExtras() :null;
    }

    @Nullable
    @Override
    protected String getMainComponentName() {
        return "JalraRen";
    }

    @Override
    protected boolean getTransparent() {
        return true;
    }
}
