/*
 * Opens a transparent React-backed screen for a customer definition audit. launch puts the int
 * customerKid and readOnly extras on the intent. getBundle returns those extras with
 * initialRouteName set to DefineAudit. The other overrides give TopReactActivity the component
 * name JalraRen, a transparent flag and a header bar whose main bar is hidden.
 */
package com.alvevan.loop.rn.topsalse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.alvevan.loop.rn.TopReactActivity;

import javax.annotation.Nullable;

public class DefineCustomerActivity extends TopReactActivity {

    public static void launch(Context context, int customerKid, boolean readOnly) {
        Intent intent = new Intent(context, DefineCustomerActivity.class);
        // A non-Activity context has no task to join, so the intent needs FLAG_ACTIVITY_NEW_TASK;
        // CLEAR_TASK also empties that task before this screen starts.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("customerKid", customerKid);
        intent.putExtra("readOnly", readOnly);
        context.startActivity(intent);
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

    @Nullable
    @Override
    protected Bundle getBundle() {
        Bundle bundle = getIntent().getExtras();
        // A launch without extras still gets a bundle, so the route name can always be added.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("initialRouteName", "DefineAudit");
        return bundle;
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
