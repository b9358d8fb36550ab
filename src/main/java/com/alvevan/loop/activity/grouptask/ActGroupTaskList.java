/*
 * Shows a tab strip bound to a SkipViewPager whose pages come from a GroupTaskTabAdapter built on
 * the support fragment manager. All wiring happens in initView, and the other hooks are empty.
 */
package com.alvevan.loop.activity.grouptask;

import com.common.control.activity.CBaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.kakao.club.view.SkipViewPager;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.GroupTaskTabAdapter;

/**
 * 小组应收
 */
public class ActGroupTaskList extends CBaseActivity {
    private TabLayout tab_layout;
    private SkipViewPager svp_message;

    private GroupTaskTabAdapter mGroupTaskTabAdapter;

    @Override
    public void initHeaderBar() {
        super.initHeaderBar();
        headerBar = new HeaderBar(this);
        headerBar.setTitle("小组应收");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_group_task_list_tab);
    }

    @Override
    protected void initView() {
        tab_layout = (TabLayout) findView(R.id.tab_layout);
        svp_message = (SkipViewPager) findView(R.id.svp_message);

        mGroupTaskTabAdapter = new GroupTaskTabAdapter(getSupportFragmentManager());
        // Sets the offscreen limit to the adapter's page count, so every tab's page stays alive
        // and switching tabs does not rebuild it.
        svp_message.setOffscreenPageLimit(mGroupTaskTabAdapter.getCount());
        svp_message.setAdapter(mGroupTaskTabAdapter);
        // Tabs take their titles from the pager's adapter, and the true flag makes the tab strip
        // repopulate when that adapter's data changes.
        tab_layout.setupWithViewPager(svp_message, true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }
}
