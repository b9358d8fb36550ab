/*
 * Shows the share records as tabbed pages, one page per type that
 * MicroStoreHouseType.getTypeBeanList(true) returns, each page a WechatRecordListFragment built
 * from that type's value. initData fills the types and fragments lists in step and hands them to a
 * FragmentPagerAdapter, which takes pages from one list and titles from the other; it then binds
 * the sliding tabs to the pager. initData uses mViewPager and mTabLayout, so initView must run
 * before it.
 */
package com.alvevan.loop.wechat.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.control.activity.CBaseActivity;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.tablayout.SlidingTabLayout;
import com.alvevan.loop.R;
import com.alvevan.loop.wechat.MicroStoreHouseType;
import com.alvevan.loop.wechat.fragment.WechatRecordListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享记录：每种分享类型一个标签页，每页是该类型的分享列表
 */
public class WechatRecordListActivity extends CBaseActivity {

    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Kept in step with fragments, so index i of both lists belongs to the same type; getPageTitle
     * relies on this to find each page's title.
     */
    private final List<MicroStoreHouseType> types = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, WechatRecordListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_wechat_record_list);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this)
                .setTitle(R.string.txt_wechat_record_title)
                .setLineVisibility(View.GONE)
                .setStatusBarTrans(true)
                .setNavigationBackButton(R.drawable.btn_back)
                .setTitleTextColor(getResources().getColor(R.color.cl_333333));
        headerBar.getMain_bar().setBackgroundColor(getResources().getColor(R.color.main_background_color));
    }

    @Override
    protected void initView() {
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {
        types.addAll(MicroStoreHouseType.getTypeBeanList(true));
        for (MicroStoreHouseType type : types) {
            // Each type adds exactly one fragment, in the list's order, so getCount equals
            // types.size() and every title index is valid.
            fragments.add(WechatRecordListFragment.getInstance(type.getValue()));
        }
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return types.get(position).getName();
            }
        });
        // Bound after setAdapter, so the tabs can take their count and titles from the adapter.
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void setListener() {
    }
}
