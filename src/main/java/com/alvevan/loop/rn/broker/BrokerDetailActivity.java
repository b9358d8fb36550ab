/*
 * Shows the React Native "BrokerDetail" component for one broker in a transparent activity with a
 * hidden header bar. launch puts the id into the intent as "brokerId", onCreate copies it into a
 * field for getBrokerId, and getBundle passes it on in the bundle it returns to the base class.
 */
package com.alvevan.loop.rn.broker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.alvevan.loop.rn.TopReactActivity;

import javax.annotation.Nullable;

public class BrokerDetailActivity extends TopReactActivity {

    private int brokerId;

    public static void launch(Activity activity, int brokerId) {
        Intent intent = new Intent(activity, BrokerDetailActivity.class);
        intent.putExtra("brokerId", brokerId);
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
        // Read after super.onCreate; an intent without the extra gives 0.
        brokerId = this.getIntent().getIntExtra("brokerId", 0);
    }

    public int getBrokerId() {
        return brokerId;
    }
    
    @Override
    @Nullable
    protected Bundle getBundle() {
        Bundle bundle = new Bundle();
        // The id is copied only when the extra exists, so a launch without it yields an empty
        // bundle rather than a brokerId of 0.
        if(getIntent().hasExtra("brokerId")){
            bundle.putInt("brokerId", getIntent().getIntExtra("brokerId", 0));
        }
        return bundle;
    }

    @Override
    @Nullable
    protected String getMainComponentName() {
        return "BrokerDetail";
    }

    @Override
    protected boolean getTransparent() {
        return true;
    }
    
}
