/*
 * Hosts the React Native "EditBroker" component in a transparent activity with a hidden header
 * bar. launch carries the broker id as the "brokerId" intent extra, and onCreate stores it for
 * getBrokerId. Unlike the detail screen, this class declares no getBundle override.
 */
package com.alvevan.loop.rn.broker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.alvevan.loop.rn.TopReactActivity;

import javax.annotation.Nullable;

public class EditBrokerActivity extends TopReactActivity {

    private int brokerId;

    public static void launch(Activity activity, int brokerId) {
        Intent intent = new Intent(activity, EditBrokerActivity.class);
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
        // Defaults to 0 when the intent has no "brokerId" extra.
        brokerId = this.getIntent().getIntExtra("brokerId", 0);
    }

    public int getBrokerId() {
        return brokerId;
    }

    @Override
    @Nullable
    protected String getMainComponentName() {
        return "EditBroker";
    }

    @Override
    protected boolean getTransparent() {
        return true;
    }

}
