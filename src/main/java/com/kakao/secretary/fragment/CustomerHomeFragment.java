/*
 * Customer home tab that shows four headline counts above a paged set of customer categories.
 * onCreateView binds the count labels, requests the statistics, builds the pager from the
 * custom_title string array and then wires the tab indicator to it. The counts are fetched again
 * whenever the fragment is shown, and whenever onChanged is called through the status listener
 * this fragment registers with the adapter. The adapter gets the titles array as a list, and the
 * indicator reads its length and entries, so both show the same number of tabs.
 */
package com.kakao.secretary.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.kakao.secretary.R;
import com.kakao.secretary.adapter.CustomerHomeAdapter;
import com.kakao.secretary.base.BaseFragment;
import com.kakao.secretary.model.CustomerStatisticsEntry;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CustomerHomeFragment extends BaseFragment implements CustomerListFragment.CustomerStatusListener {

    private CustomerHomeAdapter mAdpater;
    private TextView tv_add;
    private TextView tv_follow;
    private TextView tv_complete;
    private TextView tv_all;
    private ViewPager mViewPager;

    /**
     * Set in onCreateView. The indicator adapter reads this field, so it must be filled before
     * initMagicIndicator runs.
     */
    private String[] titles;

    public static CustomerHomeFragment newInstance() {
        Bundle args = new Bundle();
        CustomerHomeFragment fragment = new CustomerHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom, container, false);
        tv_add = (TextView) view.findViewById(R.id.tv_add);
        tv_follow = (TextView) view.findViewById(R.id.tv_follow);
        tv_complete = (TextView) view.findViewById(R.id.tv_complete);
        tv_all = (TextView) view.findViewById(R.id.tv_all);
         // Runs after the four labels are found, because the response callback writes to all of
         // them.
         updateHeadStatistics();



        titles = getResources().getStringArray(R.array.custom_title);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);

        mAdpater = new CustomerHomeAdapter(getContext(),
                getChildFragmentManager(),
                Arrays.asList(titles));

        // Registers this fragment so that status changes reported from the list pages reach
        // onChanged.
        mAdpater.setCustomerStatusListener(this);

        mViewPager.setAdapter(mAdpater);
        // ViewPager keeps up to three pages alive on each side of the current one. With at most
        // four titles, every page stays alive, so switching tabs does not recreate a page.
        mViewPager.setOffscreenPageLimit(3);

        // Needs both titles and mViewPager already set, since the navigator adapter and the
        // binding use them.
        initMagicIndicator(view);

        return view;
    }



    private void initMagicIndicator(View view) {
        MagicIndicator magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());

        // Adjust mode spreads the titles across the full width; because getTitleWeight returns 1
        // for every title, each one gets an equal share.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // This title view blends between the normal and selected colors while the pages
                // scroll.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.black40));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.c_5391de));

                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setPadding(AbScreenUtil.dip2px(20),0,
                        AbScreenUtil.dip2px(20),0);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                // index is final and captured, so tapping a title switches to its own page.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline as wide as the title text rather than the
                // whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(context.getResources().getColor(R.color.c_5391de));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // Passes the pager's scroll and selection changes to the indicator, so swiping moves the
        // underline and the title colors.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private void updateHeadStatistics(){
        // bindToLifecycle ends the subscription with the fragment's lifecycle, so a late response
        // is not written to labels that no longer exist.
        secretaryDataSource.getCustomersFollowCount()
                .compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber<CustomerStatisticsEntry>(getActivity()){
                    @Override
                    public void onNext(CustomerStatisticsEntry customerStatisticsEntry) {
                        // A null result leaves the previous text in place.
                        if(customerStatisticsEntry != null){
                            // Each count fills the placeholder in the people_hint format; for
                            // example, a day increment of 5 is formatted into that string with 5.
                            tv_add.setText(getResources().getString(R.string.people_hint,customerStatisticsEntry.getDayIncrement()));
                            tv_follow.setText(getResources().getString(R.string.people_hint,customerStatisticsEntry.getDayFollowed()));
                            tv_complete.setText(getResources().getString(R.string.people_hint,customerStatisticsEntry.getTotalFinished()));
                            tv_all.setText(getResources().getString(R.string.people_hint,customerStatisticsEntry.getTotalCustomer()));
                        }
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment is shown, not when it is hidden. The first load already
        // came from onCreateView.
        if(!hidden){
            updateHeadStatistics();
        }
    }

    /**
     * 客户状态变化时刷新头部统计
     * */
    @Override
    public void onChanged(String tag) {
        // The tag is not used; any status change refreshes all four counts.
        updateHeadStatistics();
    }


}
