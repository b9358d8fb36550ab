/*
 * Serves a pager of service-order list tabs, one ServiceOrderListFragment per title, each created
 * with a different query status. The titles list sets both the page count and the page titles.
 * Each fragment that getItem produces is also stored in an array of the same length.
 */
package com.kakao.secretary.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.kakao.secretary.fragment.CustomerListFragment;
import com.kakao.secretary.fragment.ServiceOrderListFragment;

import java.util.List;

public class LifeServicePageAdapter extends FragmentStatePagerAdapter implements CustomerListFragment.CustomerStatusListener {
    Context context;

    Fragment[] fragments;

    List<String> titles;
    CustomerListFragment.CustomerStatusListener customerStatusListener;

    public LifeServicePageAdapter(Context context, FragmentManager fm, List<String> titles) {
        super(fm);

        this.context = context;
        this.titles = titles;
        // Sized from titles, so it matches getCount and every position getItem receives is a valid
        // index.
        this.fragments = new Fragment[titles.size()];
    }

    @Override
    public Fragment getItem(int position) {
        ServiceOrderListFragment fragment = null;
        // Positions 0 to 4 map to fixed status values. Any other position leaves the fragment
        // null, so more than five titles give null pages.
        switch (position) {
            case 0:
                fragment = ServiceOrderListFragment.newInstance(200);
                break;

            case 1:
                fragment = ServiceOrderListFragment.newInstance(ServiceOrderListFragment.QUERY_STATUS_WAIT_PAY);
                break;

            case 2:
                fragment = ServiceOrderListFragment.newInstance(300);
                break;

            case 3:
                fragment = ServiceOrderListFragment.newInstance(ServiceOrderListFragment.QUERY_STATUS_CANCEL);
                break;

            case 4:
                fragment = ServiceOrderListFragment.newInstance(ServiceOrderListFragment.QUERY_STATUS_ALL);
                break;
        }

        fragments[position] = fragment;
        return fragments[position];
    }

    @Override
    public int getCount() {
        // A null titles list yields zero pages.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void onChanged(String name) {

    }

    public void setCustomerStatusListener(CustomerListFragment.CustomerStatusListener listener) {
        this.customerStatusListener = listener;
    }
}
