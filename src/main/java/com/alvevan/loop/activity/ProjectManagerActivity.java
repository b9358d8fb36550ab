/*
 * Hosts the project management screen: a header bar with the title, a PMFragment placed in the
 * layout container by initData, and search and add-project buttons. Search needs the fragment's
 * top organization id, so it only opens once initData has created the fragment. Two launch
 * overloads exist; callers whose argument has the static type Activity get the plain one.
 */
package com.alvevan.loop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.alvevan.loop.R;
import com.alvevan.loop.fragment.PMFragment;

public class ProjectManagerActivity extends CBaseActivity {

    private ImageView ivSearch, ivAddProject;

    private PMFragment pmFragment;

    public static void launch(Activity context) {
        Intent intent = new Intent(context, ProjectManagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. CLEAR_TASK also
     * clears that task, so this screen becomes its root.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context,ProjectManagerActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this)
                .setTitle("项目管理")
                .setLineVisibility(View.GONE)
                .setStatusBarTrans(true);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_project_manager);
    }

    @Override
    protected void initView() {
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        ivAddProject = (ImageView) findViewById(R.id.ivAddProject);
    }

    @Override
    protected void initData() {
        // replace puts a single PMFragment in the container, and onClick reads it for the search
        // launch.
        pmFragment = new PMFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaceTransaction = transaction.replace(R.id.fragment_container, pmFragment);
        // Reports the replace transaction to the analytics SDK; the transaction is then committed.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_container, pmFragment, replaceTransaction);
        replaceTransaction.commit();
    }

    @Override
    protected void setListener() {
        ivAddProject.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v.getId() == R.id.ivAddProject) {
            AddProjectInfoActivity.launch(this);
        } else if (v.getId() == R.id.ivSearch) {
            // Guards against a click before initData has created the fragment.
            if (pmFragment != null) {
                SearchPMActivity.launch(this, pmFragment.getTopOrgId());
            }
        }
    }
}
