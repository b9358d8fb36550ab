/*
 * Hosts a two-tab daily report screen. The first tab depends on a privilege check: a management
 * page when it passes, otherwise a personal note list. The second tab is always a team note list,
 * and a MagicIndicator tab bar sits over the ViewPager. The org tree comes from the launch intent
 * or, when absent, from getManageTree over the network, and either path ends in initFragment,
 * which builds the fragments, adapter and indicator. initView must have run before that, since
 * initFragment uses the pager and indicator views. Activity resume, pause and destroy are reported
 * to the application's shared ReactInstanceManager.
 */
package com.alvevan.loop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.PrivilegeUtils;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.MainApplication;
import com.alvevan.loop.R;
import com.alvevan.loop.fragment.DailyPagerNoteListFragment;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.organization.bean.LinkOrgVO;
import com.alvevan.loop.rn.daily.DailyPagerManageFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 日报首页
 */
public class DailyPagerActivity extends CBaseActivity implements DefaultHardwareBackBtnHandler {
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private ImageView ivBack;
    /**
     * Built in initFragment: index 0 is the privilege-dependent page and index 1 the team list, in
     * the same order as titles.
     */
    private List<Fragment> fragments;
    private PageAdapter pageAdapter;
    /**
     * Set in initData from the daily-report privilege; decides both the first tab's title and its
     * fragment.
     */
    private boolean isShowDailyPaperManage;
    private String[] titles;
    /**
     * Org tree handed to the tabs; null until read from the intent or loaded by getManageTree.
     */
    private List<LinkOrgVO> manageTreeVOList;
    /**
     * Optional date range strings, left null when the intent lacks them; only the management page
     * receives them.
     */
    private String beginTime;
    private String endTime;
    /**
     * Application-wide React instance; the lifecycle overrides below report this activity to it,
     * each after a null check.
     */
    private ReactInstanceManager mReactInstanceManager;

    public static void launch(Context context) {
        Intent intent = new Intent(context, DailyPagerActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
        // CLEAR_TASK also clears the existing task before the activity starts.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, ArrayList<LinkOrgVO> manageTreeVOList) {
        Intent intent = new Intent(context, DailyPagerActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putParcelableArrayListExtra("manageTreeVOList", manageTreeVOList);
        context.startActivity(intent);
    }

    /**
     * Extras are added only when non-empty, so empty input reaches initData as absent. For
     * example, an empty list leaves manageTreeVOList null, and the tree is then fetched with
     * getManageTree.
     */
    public static void launch(Context context, ArrayList<LinkOrgVO> manageTreeVOList, String beginTime,String endTime) {
        Intent intent = new Intent(context, DailyPagerActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        if (manageTreeVOList != null && manageTreeVOList.size() > 0) {
            intent.putParcelableArrayListExtra("manageTreeVOList", manageTreeVOList);
        }
        if(!TextUtils.isEmpty(beginTime)){
            intent.putExtra("beginTime",beginTime);
        }
        if(!TextUtils.isEmpty(endTime)){
            intent.putExtra("endTime",endTime);
        }
        context.startActivity(intent);
    }
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.daily_pager_activity);
    }

    @Override
    protected void initView() {
        magicIndicator = findViewById(R.id.magicIndicator);
        viewPager = findViewById(R.id.viewPager);
        ivBack = findViewById(R.id.ivBack);
        StatusBarUtil.setTranslucentForImageViewInFragment(this,  0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void initData() {
        isShowDailyPaperManage = PrivilegeUtils.checkPrivilege("tops-cube:project:daily-report");
        if(getIntent()!=null){
            // Null when the extra is missing, as with the no-list launch or an empty list passed
            // to the third launch.
            manageTreeVOList=getIntent().getParcelableArrayListExtra("manageTreeVOList");
            if(getIntent().hasExtra("beginTime")){
                beginTime=getIntent().getStringExtra("beginTime");
            }
            if(getIntent().hasExtra("endTime")){
                endTime=getIntent().getStringExtra("endTime");
            }
        }
        // Any list from the intent skips the network request, including an empty one sent by the
        // second launch.
        if(manageTreeVOList!=null){
            initFragment();
        }else{
            getManageTree();
        }
    }

    private void getManageTree(){
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getManageTree(),bindToLifecycleDestroy(), new NetSubscriber<List<LinkOrgVO>>() {
            @Override
            public void onNext(KKHttpResult<List<LinkOrgVO>> result) {
                // When the result or its data is null, no fragments are built and the pager is
                // left without an adapter.
                if (result != null && result.getData() != null) {
                    manageTreeVOList=result.getData();
                    initFragment();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReactInstanceManager = ((MainApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mReactInstanceManager!=null){
            mReactInstanceManager.onHostPause(this);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mReactInstanceManager!=null){
            mReactInstanceManager.onHostDestroy(this);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(mReactInstanceManager!=null){
            // Passing this as the back handler lets React Native call invokeDefaultOnBackPressed
            // when JavaScript does not consume a back press.
            mReactInstanceManager.onHostResume(this, this);
        }
    }
    private void initFragment() {
        fragments = new ArrayList<>();
        // titles and fragments are filled in matching order, so tab i shows titles[i] over
        // fragments.get(i).
        if (isShowDailyPaperManage) {
            // The management tab gets its own copy of the org list plus the optional date range.
            titles = new String[]{"日报管理", "团队日报"};
            //日报管理
            fragments.add(DailyPagerManageFragment.newInstance(new ArrayList<>(manageTreeVOList),beginTime,endTime));
        } else {
            // Without the privilege, the first tab lists the user's own notes and is given no org
            // list.
            titles = new String[]{"个人日报", "团队日报"};
            //个人日报
            fragments.add(DailyPagerNoteListFragment.newInstanceMine());
        }
        //团队部门日报
        fragments.add(DailyPagerNoteListFragment.newInstanceTeam(new ArrayList<LinkOrgVO>(manageTreeVOList)));
        // The adapter takes its page count from titles but its pages from fragments; both hold two
        // entries here, so they line up.
        pageAdapter = new PageAdapter(this, getSupportFragmentManager(), Arrays.asList(titles));
        // With two pages, a limit of 1 keeps the other page alive while either one is shown.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pageAdapter);
        initMagicIndicator();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Called by React Native when JavaScript leaves a back press unhandled; falls back to the
        // normal activity back behaviour.
        super.onBackPressed();
    }

    /**
     * Pages come from the outer fragments list; the titles field shadows the outer titles array
     * but holds the same names as a list.
     */
    public class PageAdapter extends FragmentStatePagerAdapter {
        Context context;
        List<String> titles;

        public PageAdapter(Context context, FragmentManager fm, List<String> titles) {
            super(fm);
            this.context = context;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


    @Override
    protected void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
    }

    /**
     * 初始化顶栏指示器
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode, together with getTitleWeight returning 1.0 for every title, splits the bar
        // width evenly between the two tabs.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView pagerTitleView = new ColorTransitionPagerTitleView(context);
                //设置未选中样式
                pagerTitleView.setNormalColor(context.getResources().getColor(R.color.c_999999));
                //设置选中样式
                pagerTitleView.setSelectedColor(context.getResources().getColor(R.color.cl_333333));
                pagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                pagerTitleView.setText(titles[index]);
                pagerTitleView.setPadding(AbScreenUtil.dip2px(10), 0, AbScreenUtil.dip2px(10), 0);
                TextPaint tp = pagerTitleView.getPaint();
                tp.setFakeBoldText(true);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // index is captured per title, so tapping a title jumps to its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // A line height of 0 keeps the indicator from drawing a visible underline, so the
                // selected tab is shown by text colour alone.
                indicator.setLineHeight(0);
                indicator.setColors(context.getResources().getColor(R.color.c_5391de));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so that swiping updates the selected title; it runs
        // only after initFragment has set the adapter.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
