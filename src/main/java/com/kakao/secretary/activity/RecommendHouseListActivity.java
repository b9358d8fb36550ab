/*
 * Shows recommended listings for one customer and one secretary in three swipeable tabs. The ids
 * come from intent extras and are passed to the fragment for each tab. The tab bar is a
 * MagicIndicator built from the same titles array, and it is bound to the ViewPager so that
 * tapping a title or swiping keeps the two in step. The fragment list in initData must stay in the
 * same order and length as titles.
 */
package com.kakao.secretary.activity;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.R;
import com.kakao.secretary.adapter.RecommendHousePagerAdapter;
import com.kakao.secretary.base.BaseActivity;
import com.kakao.secretary.fragment.RecommendHouseListFragment;
import com.kakao.secretary.fragment.RecommendRentHouseListFragment;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 推荐房源列表
 */
public class RecommendHouseListActivity extends BaseActivity {

    private RecommendHousePagerAdapter mAdpater;
    private ImageView ivBack;
    /**
     * Read from intent extras with 0 as the default when an extra is missing.
     */
    private int customerId;
    private int secretaryId;
    private ViewPager mViewPager;
    /**
     * Tab labels shared by the pager adapter and the navigator adapter; it must be assigned before
     * initMagicIndicator, whose getCount reads its length.
     */
    private String[] titles;

    public static void start(Context context, int customerId, int secretaryId) {
        Intent intent = new Intent(context, RecommendHouseListActivity.class);
        // The extras use AddDemandActivity's keys, which initView reads back with the same
        // constants.
        intent.putExtra(AddDemandActivity.CUSTOMER_ID, customerId);
        intent.putExtra(AddDemandActivity.SECRETARY_ID, secretaryId);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_recommend_house_list);
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.sys_heard_bar), 0);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        customerId = getIntent().getIntExtra(AddDemandActivity.CUSTOMER_ID, 0);
        secretaryId = getIntent().getIntExtra(AddDemandActivity.SECRETARY_ID, 0);
        titles = new String[]{"租房", "买房", "旅居"};
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        initMagicIndicator();
    }

    @Override
    protected void initData() {
        super.initData();
        // One fragment per title, in title order: the first tab uses the rent fragment, the other
        // two use the shared fragment with different type arguments.
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(RecommendRentHouseListFragment.getInstance(customerId, secretaryId, 3));
        fragments.add(RecommendHouseListFragment.getInstance(customerId, secretaryId, 2));
        fragments.add(RecommendHouseListFragment.getInstance(customerId, secretaryId, 8));

        mAdpater = new RecommendHousePagerAdapter(this, getSupportFragmentManager(),
                Arrays.asList(titles), fragments);
        mViewPager.setAdapter(mAdpater);
        // Keeps one page on each side alive, so with three tabs the middle tab holds all of them.
        mViewPager.setOffscreenPageLimit(1);
    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode, together with the weight of 1 returned below, spreads the three titles
        // evenly over the bar's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Normal and selected colors are both white, so the selected tab is marked only by
                // the line indicator.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.white));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.white));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setPadding(AbScreenUtil.dip2px(20), 0, AbScreenUtil.dip2px(20), 0);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // index is captured per title so that tapping a title moves the pager to
                        // that tab.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, 20dp wide and 2dp
                // high, instead of matching the title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(RecommendHouseListActivity.this, 2));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(RecommendHouseListActivity.this, 20));
                linePagerIndicator.setColors(context.getResources().getColor(R.color.white));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Binding sends the pager's scroll and selection events to the indicator, so it follows
        // swipes as well as title taps.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
}
