/*
 * Supplies one PMMessageListFragment per page to a pager: page 0 gets list type 10, page 1 type 8
 * and page 2 type 9. The page count and page titles both come from the titles list.
 */
package com.alvevan.loop.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alvevan.loop.fragment.PMMessageListFragment;

import java.util.List;

public class PMMessageListPageAdapter extends FragmentStatePagerAdapter {
    Context context;
    List<String> titles;
    Fragment[] fragments;

    public PMMessageListPageAdapter(
            Context context, FragmentManager manager, List<String> titles) {
        super(manager);
        this.context = context;
        this.titles = titles;
        // Sized to the title count. getItem stores each fragment it creates here, by position.
        this.fragments = new Fragment[titles.size()];
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                // These type values are the same ones PMMessageListAdapter switches on.
                fragment = PMMessageListFragment.newInstance(10);
                break;
            case 1:
                fragment = PMMessageListFragment.newInstance(8);
                break;
            case 2:
                fragment = PMMessageListFragment.newInstance(9);
                break;
        }
        fragments[position] = fragment;
        return fragments[position];
    }

    @Override
    public int getCount() {
        // With no titles list the pager reports zero pages.
        if (titles == null) {
            return 0;
        }
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
