/*
 * Opens the React Native "ShopCoding" component in a transparent activity whose header bar is
 * built without its line and then has its main bar hidden. launch passes no extras, and no
 * getBundle override is declared.
 */
package com.alvevan.loop.rn.outlet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.alvevan.loop.rn.TopReactActivity;

import javax.annotation.Nullable;

public class OutletQueryActivity extends TopReactActivity {

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, OutletQueryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this, false).setLineVisibility(View.GONE);
        headerBar.getMain_bar().setVisibility(View.GONE);
    }

    @Override
    @Nullable
    protected String getMainComponentName() {
        return "ShopCoding";
    }

    @Override
    protected boolean getTransparent() {
        return true;
    }

}
