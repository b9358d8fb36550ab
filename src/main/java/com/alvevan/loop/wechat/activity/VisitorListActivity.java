/*
 * Hosts the visitor list in a plain screen with a header bar. It loads the visitor list fragment
 * into `fragment_container` and reports the same replace to VisitorVisitPathActivity's analytics
 * hook, VdsAgent, before committing. `launch` starts it with no extras.
 */
package com.alvevan.loop.wechat.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.alvevan.loop.R;
import com.alvevan.loop.wechat.fragment.VisitCustomerListFragment;

/**
 * 访客列表
 */
public class VisitorListActivity extends CBaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_visitor_list);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this)
                .setTitle("访客列表")
                .setLineVisibility(View.GONE)
                .setStatusBarTrans(true)
                .setNavigationBackButton(R.drawable.btn_back)
                .setTitleTextColor(getResources().getColor(R.color.cl_333333));
        // Sets the bar background to the main background color after the header bar is built.
        headerBar.getMain_bar().setBackgroundColor(getResources().getColor(R.color.main_background_color));
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        VisitCustomerListFragment visitCustomerListFragment = VisitCustomerListFragment.newInstance();
        FragmentTransaction replace = transaction.replace(R.id.fragment_container, visitCustomerListFragment);
        // Reports the replace with the same transaction, container and fragment before the commit
        // below.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_container, visitCustomerListFragment,
                replace);
        replace.commit();
    }

    @Override
    protected void setListener() {

    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, VisitorListActivity.class);
        activity.startActivity(intent);
    }
}
