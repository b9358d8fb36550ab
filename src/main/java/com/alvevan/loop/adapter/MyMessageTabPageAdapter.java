/*
 * A fixed two-tab pager whose titles come from items. getItem creates a MyRecentFragment for
 * position 0 and a LinkNoticeFragment for any other position, and caches each in a map keyed by
 * getItemId. Because getItemId returns the position, the cache key equals the tab index, and
 * repeated calls return the same instance.
 */
package com.alvevan.loop.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alvevan.loop.fragment.LinkNoticeFragment;
import com.alvevan.loop.fragment.MyRecentFragment;

import java.util.HashMap;
import java.util.Map;

public class MyMessageTabPageAdapter extends FragmentPagerAdapter {

    public static final String[] items = new String[]{"我的消息", "我的通知"};

    private Map<Long, Fragment> fragments = new HashMap<>();

    public MyMessageTabPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A cache hit returns the stored fragment, so a tab's fragment is built at most once per
        // adapter.
        if (fragments.get(getItemId(position)) != null)
            return fragments.get(getItemId(position));

        Fragment fragment;

        if (position == 0)
            fragment = new MyRecentFragment();
        else
            fragment = new LinkNoticeFragment();

        fragments.put(getItemId(position), fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the title array fall back to the superclass title.
        if (position < items.length)
            return items[position];
        return super.getPageTitle(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
