/*
 * Supplies a two-page pager with FragmentMyGroupTask pages. Page 0 gets the "isHistory" argument
 * set to true and page 1 gets it set to false, and each page is titled from items. getItem builds
 * a page once and keeps it in a map keyed by getItemId, which is the position itself, so later
 * requests for the same position return the same instance.
 */
package com.alvevan.loop.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alvevan.loop.fragment.FragmentMyGroupTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的任务tab adapter
 */

public class GroupTaskTabAdapter extends FragmentPagerAdapter {

    /**
     * Tab titles. Their length fixes getCount at 2, and getPageTitle indexes into them.
     */
    public static final String[] items = new String[]{"历史未完成应收任务", "本月预估应收任务"};

    private Map<Long, Fragment> fragments = new HashMap<>();

    public GroupTaskTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if(fragments.get(getItemId(position)) != null) {
            return fragments.get(getItemId(position));
        }
        Fragment fragment;
        // Only position 0 is the history page; any other position gets isHistory set to false.
        if (position == 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isHistory", true);
            fragment = new FragmentMyGroupTask();
            fragment.setArguments(bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isHistory", false);
            fragment = new FragmentMyGroupTask();
            fragment.setArguments(bundle);
        }
        fragments.put(getItemId(position),fragment);
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position < items.length) {
            return items[position];
        }
        // A position past the titles falls back to the base class title.
        return super.getPageTitle(position);
    }

}
