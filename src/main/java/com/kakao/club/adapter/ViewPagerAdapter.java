/*
 * PagerAdapter over a fixed list of prebuilt page views, adding and removing the same View objects
 * rather than creating new ones.
 */
package com.kakao.club.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 以现成的 View 为页面的 ViewPager 适配器（表情页）
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final List<View> pageViews;

    public ViewPagerAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pageViews.get(position);
        // The view is added as is, so it must not already have a parent; destroyItem removes it so
        // the next add succeeds.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }
}
