/*
 * Supplies a four-page customer pager whose pages are CustomerListFragments filtered by "process",
 * "finished", "invalid" and "" (the last page). Each fragment built in getItem gets this adapter
 * as its status listener and is stored by position. When one list reports a change, onChanged
 * refreshes the other typed lists, tells MainActivity and passes the event on to an outer
 * listener.
 */
package com.kakao.secretary.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.kakao.secretary.activity.MainActivity;
import com.kakao.secretary.fragment.CustomerListFragment;

import java.util.List;

public class CustomerHomeAdapter extends FragmentStatePagerAdapter implements CustomerListFragment.CustomerStatusListener{

    Context context;

    List<String> titles;

    CustomerListFragment.CustomerStatusListener customerStatusListener;

    public CustomerHomeAdapter(Context context, FragmentManager fm,List<String> titles) {
        super(fm);
        this.context = context;
        this.titles = titles;
        // The array is sized to the title count, matching getCount. Its slots are only filled when
        // getItem runs.
        fragments = new Fragment[titles.size()];
    }

    Fragment [] fragments;


    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        // The position picks the filter. For example, 1 builds the "finished" list and 3 builds
        // the unfiltered "" list.
        switch (i){
            case 0:
                fragment = CustomerListFragment.newInstance("process");
                break;
            case 1:
                fragment = CustomerListFragment.newInstance("finished");
                break;
            case 2:
                fragment = CustomerListFragment.newInstance("invalid");
                break;

            case 3:
                fragment = CustomerListFragment.newInstance("");
                break;
        }

        ((CustomerListFragment)fragment).setCustomerStatusListener(this);

        // Stores the newest instance for this position, because onChanged refreshes fragments
        // through this array. Those pages must have been created by getItem before a change
        // arrives.
        fragments[i] = fragment;

        return fragments[i];
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void onChanged(String changedType) {

        // Refreshes the two typed lists other than the one named. For example, "invalid" (page 2)
        // refreshes pages 0 and 1. The "" page and unknown types cause no refresh here.
        switch (changedType){
            case "invalid":
                ((CustomerListFragment)fragments[0]).refresh();
                ((CustomerListFragment)fragments[1]).refresh();
                break;

            case "process":
                ((CustomerListFragment)fragments[1]).refresh();
                ((CustomerListFragment)fragments[2]).refresh();
                break;

            case "finished":
                ((CustomerListFragment)fragments[0]).refresh();
                ((CustomerListFragment)fragments[2]).refresh();
                break;
        }

        // The host is notified whatever the type, including types that refresh no page.
        if (context instanceof MainActivity){
            ((MainActivity)context).onCustomersChanged();
        }
        if (customerStatusListener != null){
            customerStatusListener.onChanged(changedType);
        }

    }

    public void setCustomerStatusListener(CustomerListFragment.CustomerStatusListener customerStatusListener) {
        this.customerStatusListener = customerStatusListener;
    }

}
