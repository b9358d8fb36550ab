/*
 * Launches a transparent activity whose header bar is built and then hidden, with no intent
 * extras. getBundle builds a new bundle on each call that holds only the initial route name.
 */
package com.alvevan.loop.rn.marketing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.alvevan.loop.rn.TopReactActivity;

import javax.annotation.Nullable;

/**
 * Opens "JalraRen" at its "MarketingHome" route, like the report screens that share that
 * component.
 */
public class MarketingHomeActivity extends TopReactActivity {

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MarketingHomeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this, false).setLineVisibility(View.GONE);
        headerBar.getMain_bar().setVisibility(View.GONE);
    }

    @Override
    @Nullable
    protected Bundle getBundle() {
        Bundle bundle = new Bundle();
        // Nothing from the launch intent is added here, unlike DealYiFangActivity, which forwards
        // its extras alongside the route.
        bundle.putString("initialRouteName", "MarketingHome");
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
