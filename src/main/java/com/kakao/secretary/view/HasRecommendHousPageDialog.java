/*
 * A bottom dialog fragment with one tab page per demand type of a customer, where each page is a
 * HasRecommendHouseFragment for that customer and type. newInstance stores the customer id and
 * demand type list in the arguments. onCreateView reads them back, turns each known type code into
 * a tab title, builds the pager adapter from those titles and binds a MagicIndicator tab bar to
 * the pager. The titles list is the shared state that both the tab bar and the adapter read, and
 * getItem maps each title back to its type code.
 */
package com.kakao.secretary.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.R;
import com.kakao.secretary.fragment.HasRecommendHouseFragment;
import com.dorvono.dorvono.utils.AbScreenUtil;

import java.util.ArrayList;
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

public class HasRecommendHousPageDialog extends DialogFragment implements View.OnClickListener {

    private TextView tvClose;

    private ViewPager mViewPager;

    private long customerUserId;
    private ArrayList<Integer> demandTypeList;
    private List<String> titles;

    /**
     * Values go through the arguments Bundle so they survive the fragment being recreated; the
     * keys must match the ones read in onCreateView.
     */
    public static HasRecommendHousPageDialog newInstance(long customerUserId,ArrayList<Integer> demandTypeList) {
        HasRecommendHousPageDialog fragment = new HasRecommendHousPageDialog();
        Bundle args = new Bundle();
        args.putLong("customerUserId",customerUserId);
        args.putIntegerArrayList("demandTypeList",demandTypeList);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_has_recommend_house_list, container,false);
        tvClose = rootView.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(this);
        // A tap on the root container dismisses the dialog, just as the close button does.
        rootView.findViewById(R.id.rlContanier).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        mViewPager = rootView.findViewById(R.id.view_pager);
        // A limit of 2 keeps pages up to two positions from the current one alive, so with at most
        // three tabs no page is destroyed when switching.
        mViewPager.setOffscreenPageLimit(2);
        // getArguments() is read without a null check, so the fragment must be created through
        // newInstance.
        customerUserId = getArguments().getLong("customerUserId");
        demandTypeList = getArguments().getIntegerArrayList("demandTypeList");
        titles = new ArrayList<>();
        // Only codes 3, 2 and 8 get a title, in list order, and any other code is skipped; a null
        // element would fail on unboxing. Example: [2, 5, 3] gives the titles 买房 then 租房, so tab 0
        // shows the type-2 page.
        for (int demandType:demandTypeList) {
            if (demandType == 3){
                titles.add("租房");
            }else if (demandType == 2){
                titles.add("买房");
            }else if (demandType == 8){
                titles.add("旅居");
            }
        }

        // The adapter must be created after titles is filled, because its fragments array is sized
        // from titles when the adapter is constructed.
        mViewPager.setAdapter(new HasRecommendHousePageAdapter(getChildFragmentManager()));
        initMagicIndicator(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Styles the window each time the fragment starts: a transparent background, anchored to
        // the bottom, full width and as tall as its content.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            //设置Gravity
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    private void initMagicIndicator(View headView) {
        MagicIndicator magicIndicator = (MagicIndicator) headView.findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode with an equal weight of 1.0 per title makes the tabs share the bar width
        // evenly instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);

                colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.black40));
                colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.c_5391de));
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setPadding(AbScreenUtil.dip2px(10),0,AbScreenUtil.dip2px(10),0);
                colorTransitionPagerTitleView.getPaint().setFakeBoldText(true);
                // Tapping a title moves the pager, and ViewPagerHelper.bind below keeps the
                // indicator in step when the user swipes instead.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(context.getResources().getColor(R.color.c_5391de));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.tvClose){
            dismiss();
        }
    }

    class HasRecommendHousePageAdapter extends FragmentStatePagerAdapter {
        /**
         * Sized once from titles when the adapter is built, and filled as getItem creates each
         * page.
         */
        Fragment[] fragments = new Fragment[titles.size()];

        public HasRecommendHousePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Maps the title back to the type code it came from. Every title is one of these three
            // strings, so each position matches a case and gets a fragment for customerUserId.
            switch (titles.get(position)) {
                case "租房": {
                    fragment = HasRecommendHouseFragment.newInstance(customerUserId,3);
                    break;
                }
                case "买房": {
                    fragment = HasRecommendHouseFragment.newInstance(customerUserId,2);
                    break;
                }
                case "旅居": {
                    fragment = HasRecommendHouseFragment.newInstance(customerUserId,8);
                    break;
                }
            }
            fragments[position] = fragment;
            return fragments[position];
        }


        @Override
        public int getCount() {
            // The count equals the tab count, so tabs, indicator and pages stay aligned by
            // position.
            return titles == null ? 0 : titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the same title that the tab bar shows.
            return titles.get(position);
        }

    }
}
