/*
 * Supplies one FragmentClubChannel page per channel to a ViewPager, with stable ids derived from
 * each channel. getItemId maps the first position to 0, a "group" column to 1 and any other column
 * to 10 plus its numeric columnId; getItem uses that id to reuse a cached fragment or create one
 * carrying the channel's arguments. getItemPosition returns a fragment's current index, or drops
 * it from the cache and reports POSITION_NONE so the pager discards pages whose channel
 * disappeared. The channel list is held by reference, so changing it and then notifying the
 * adapter rebuilds the pages.
 */
package com.kakao.club.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.kakao.club.fragment.FragmentClubChannel;
import com.kakao.club.vo.Channel;
import com.dorvono.dorvono.utils.AbStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ChannelFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<Channel> channels;
    /**
     * Fragment cache keyed by item id, the same id FragmentPagerAdapter uses to tag and find its
     * fragments, so both stay consistent when channels move.
     */
    private Map<Long, FragmentClubChannel> fragments = new HashMap<>();

    public ChannelFragmentAdapter(FragmentManager fm, ArrayList<Channel> channels) {
        super(fm);
        this.channels = channels;
    }

    /**
     * Returns null for a position whose fragment getItem has not created yet.
     */
    public FragmentClubChannel getFragmentByPosition(int position) {
        long id = getItemId(position);
        return fragments.get(id);
    }

    @Override
    public Fragment getItem(int position) {
        long lId = getItemId(position);
        if (fragments.get(lId) != null) {
            return fragments.get(lId);
        }
        FragmentClubChannel fragment = new FragmentClubChannel();
        Bundle arg = new Bundle();
        // The long id is narrowed to int for the arguments.
        arg.putInt("lId", (int) lId);
        arg.putString("channelId", channels.get(position).columnId);
        arg.putInt("groupId", channels.get(position).groupId);
        arg.putBoolean("isAdviceColumn", channels.get(position).isAdviceColumn);
        fragment.setArguments(arg);
        fragments.put(lId, fragment);
        return fragment;

    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public long getItemId(int position) {
        // Position 0 gets id 0 whatever its column, so the first tab keeps its fragment when the
        // list changes.
        if (position == 0) {
            return position;
        } else if (channels != null) {
            if (TextUtils.equals(channels.get(position).columnId, "group")) {
                return 1;
            } else {
                // Example: columnId "5" gives id 15; the offset of 10 keeps numeric columns from
                // clashing with ids 0 and 1 for non-negative numbers.
                return 10 + AbStringUtils.toInt(channels.get(position).columnId);
            }
        } else {
            return super.getItemId(position);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        final Fragment fragment = (Fragment) object;
        // getItem creates and caches a fragment for any position not yet cached, so this scan can
        // create fragments for every channel before finding a match.
        for (int i = 0; i < getCount(); i++) {
            Log.e("hahasss","count:"+getCount()+", index ="+i);
            if (getItem(i).equals(fragment)) {
                return i;
            }
        }

        Iterator<Map.Entry<Long, FragmentClubChannel>> iterator = fragments.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, FragmentClubChannel> entry = iterator.next();
            if (entry.getValue().equals(fragment)) {
                // Removing and then breaking at once stops iteration, since continuing over the
                // map after a direct remove would throw ConcurrentModificationException.
                fragments.remove(entry.getKey());
                break;
            }
        }
        return POSITION_NONE;//就会刷新UI界面
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come straight from the channel list; positions outside it throw from the list.
        if (this.channels != null) {
            return this.channels.get(position).title;
        } else {
            return super.getPageTitle(position);
        }
    }

}
