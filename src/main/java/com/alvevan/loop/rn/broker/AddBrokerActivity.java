/*
 * Opens the React Native screen registered as "AddBroker" in a transparent activity whose header
 * bar is built but then hidden. The two launch overloads differ only in how the intent is flagged:
 * an Activity caller starts the screen in its own task, and any other Context gets a new task.
 */
package com.alvevan.loop.rn.broker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.alvevan.loop.rn.TopReactActivity;

import javax.annotation.Nullable;

public class AddBrokerActivity extends TopReactActivity {

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, AddBrokerActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Outside an Activity, Android requires FLAG_ACTIVITY_NEW_TASK for startActivity, and
     * CLEAR_TASK also empties that task first, so this screen becomes its root.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AddBrokerActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this, false).setLineVisibility(View.GONE);
        headerBar.getMain_bar().setVisibility(View.GONE);
    }

    @Override
    @Nullable
    protected String getMainComponentName() {
        return "AddBroker";
    }

    @Override
    protected boolean getTransparent() {
        return true;
    }

}
