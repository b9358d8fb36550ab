/*
 * Feeds a pager from two parallel lists: position i shows fragments[i] with titles[i] as its
 * title. Both lists must be in the same order, and titles must have at least as many entries as
 * fragments.
 */
package com.kakao.secretary.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 推荐房源的分页：每个标题对应给定的一个 Fragment（顺序一致）。
 */
public class RecommendHousePagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final List<String> titles;
    private final List<Fragment> fragments;

    public RecommendHousePagerAdapter(Context context, FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives an empty pager, so getItem and getPageTitle are not reached.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
