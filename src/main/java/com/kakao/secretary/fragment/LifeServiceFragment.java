/*
 * Hosts a ViewPager of life-service pages whose titles come from a string array resource, with a
 * MagicIndicator tab strip bound to it. The titles array is shared by the page adapter and the
 * navigator adapter, so the tab count and labels match the pages. The array is loaded in
 * onCreateView before either adapter is created.
 */
package com.kakao.secretary.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.R;
import com.kakao.secretary.adapter.LifeServicePageAdapter;
import com.kakao.secretary.base.BaseFragment;
import com.dorvono.dorvono.utils.AbScreenUtil;

import java.util.Arrays;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class LifeServiceFragment extends BaseFragment {

    private ViewPager mViewPager;

    private LifeServicePageAdapter lifeServicePageAdapter;

    private String[] titles;

    /**
     * The bundle is empty; this fragment takes no arguments.
     */
    public static LifeServiceFragment newInstance() {
        Bundle bundle = new Bundle();
        LifeServiceFragment fragment = new LifeServiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public LifeServiceFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_life_service, container, false);
        // Must be loaded before the adapters, since both the page adapter and getCount read it.
        titles = getResources().getStringArray(R.array.life_service_title);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // The child fragment manager keeps the pages nested in this fragment rather than in the
        // activity.
        lifeServicePageAdapter = new LifeServicePageAdapter(getContext(), getChildFragmentManager(), Arrays.asList(titles));
        mViewPager.setAdapter(lifeServicePageAdapter);
        // Keeps up to 3 pages on each side of the current one alive instead of recreating them on
        // swipe.
        mViewPager.setOffscreenPageLimit(3);
        initMagicIndicator(view);
        return view;
    }

    private void initMagicIndicator(View view) {
        MagicIndicator magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the tabs across the full width, split by getTitleWeight.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // The title's color moves from the normal color to the selected color as the pager
                // scrolls to its page.
                colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.black40));
                colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.c_5391de));
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setPadding(AbScreenUtil.dip2px(10), 0, AbScreenUtil.dip2px(10), 0);
                colorTransitionPagerTitleView.getPaint().setFakeBoldText(true);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // The click is passed to VdsAgent.onClick first, then the pager switches
                        // to this tab's page.
                        VdsAgent.onClick(this, v);
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode makes the underline as wide as the title text rather than the
                // whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(context.getResources().getColor(R.color.c_5391de));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Equal weights give each tab the same share of the width in adjust mode.
                return 1;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding lets pager scrolls move the indicator and tab colors in step with the page.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
}
