/*
 * Shows the React Native "AgencyProject" component in a transparent activity under a visible
 * native header bar. The right-hand text action of that bar opens the
 * UrlHostConfig.AGENT_ADD_PROJECT_H5 page in ActivityWebView, passing an empty string as the third
 * argument.
 */
package com.alvevan.loop.rn.daily;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityWebView;
import com.dorvono.dorvono.config.UrlHostConfig;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.rn.TopReactActivity;

public class DistributeBuildingActivity extends TopReactActivity {

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, DistributeBuildingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initHeaderBar() {
        // Unlike the other React screens here, this bar keeps its title and back button. It uses a
        // light grey background, a transparent status bar and a right-hand text action.
        headerBar = new HeaderBar(this).setTitle("分销项目").setLineVisibility(View.GONE)
                .setBackgroundColor(getResources().getColor(R.color.color_f7f7f7))
                .setTitleTextColor(getResources().getColor(R.color.cl_333333))
                .setNavigationBackButton(R.drawable.btn_back)
                .setStatusBarTrans(true)
                .setRightText("发布楼盘")
                .setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        ActivityWebView.start(DistributeBuildingActivity.this, UrlHostConfig.AGENT_ADD_PROJECT_H5, "");
                    }
                });
        // Colours only the right-hand action text, separately from the title colour set in the
        // chain above.
        headerBar.getRightText().setTextColor(getResources().getColor(R.color.sys_blue));
        // Runs after the bar is built with a transparent status bar, so the status bar text colour
        // is set for that transparent bar.
        StatusBarUtil.setStatusTextColor(this, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public String getMainComponentName() {
        return "AgencyProject";
    }

    @Override
    protected boolean getTransparent() {
        return true;
    }
}
