/*
 * Runs in a transparent activity that launch starts without extras. getBundle returns a new bundle
 * on each call that carries only initialRouteName.
 */
package com.alvevan.loop.rn.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.alvevan.loop.rn.TopReactActivity;

import javax.annotation.Nullable;

/**
 * Uses the same shared "JalraRen" component as DataBoardActivity. Only the initial route,
 * "BaseInfo", differs.
 */
public class BasicDataActivity extends TopReactActivity {

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, BasicDataActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initHeaderBar() {
        // Same setup as the other React screens here: the bar is constructed without its line,
        // then its main bar is set to GONE.
        headerBar = new HeaderBar(this, false).setLineVisibility(View.GONE);
        headerBar.getMain_bar().setVisibility(View.GONE);
    }

    @Override
    @Nullable
    protected Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("initialRouteName", "BaseInfo");
        return bundle;
    }


    @Override
    @Nullable
    protected String getMainComponentName() {
        return "JalraRen";
    }

    @Override
    protected boolean getTransparent() {
        return true;
    }
}
