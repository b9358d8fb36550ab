/*
 * Shows the group performance screen: it sets a fixed layout and builds a header bar whose
 * right-hand text opens the group receivables task list. The view, data and listener hooks are
 * empty, so the header's click handler is the screen's only behavior.
 */
package com.alvevan.loop.activity;

import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.grouptask.ActGroupTaskList;

public class GroupInfoActivity extends CBaseActivity {

    @Override
    public void initHeaderBar() {
        super.initHeaderBar();
        // The header bar is created here and assigned to the inherited headerBar field, after the
        // base class setup has run.
        headerBar = new HeaderBar(this);
        headerBar.setTitle("小组业绩");
        headerBar.setRightText("小组应收");
        headerBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is reported to the GrowingIO agent first, then the handler navigates
                // to the task list through the shared activity manager.
                VdsAgent.onClick(this, v);
                //跳转小组应收列表
                ActivityManagerUtils.getManager().goTo(GroupInfoActivity.this, ActGroupTaskList.class);
            }
        });
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_groupinfo);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }
}
