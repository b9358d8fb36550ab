/*
 * Starts a transparent activity with a hidden header bar for one detail id and a read-only flag.
 * launch stores both as intent extras, and getBundle forwards those extras with the route name
 * added, so detailId, readOnly and initialRouteName arrive in one bundle.
 */
package com.alvevan.loop.rn.deal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.alvevan.loop.rn.TopReactActivity;

import javax.annotation.Nullable;

/**
 * Opens the shared "JalraRen" component at its "YiFangApprovalDetail" route.
 */
public class DealYiFangActivity extends TopReactActivity {

    public static void launch(Activity activity, String detailId, boolean readOnly) {
        Intent intent = new Intent(activity, DealYiFangActivity.class);
        intent.putExtra("detailId", detailId);
        intent.putExtra("readOnly", readOnly);
        activity.startActivity(intent);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this, false).setLineVisibility(View.GONE);
        headerBar.getMain_bar().setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    @Nullable
    protected Bundle getBundle() {
        // Starting from the intent's extras keeps whatever launch put there. When the intent has
        // none, a new bundle still receives the route name.
        Bundle bundle = getIntent().getExtras();
        if(bundle == null){
            bundle = new Bundle();
        }
        bundle.putString("initialRouteName", "YiFangApprovalDetail");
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
