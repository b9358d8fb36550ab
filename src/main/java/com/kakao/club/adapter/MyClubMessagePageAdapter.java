package com.kakao.club.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.kakao.club.fragment.FragmentMyMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Pager for the three message tabs. Each tab's fragment is built once, cached under
 * getItemId(pos), and reused on later getItem calls.
 */
public class MyClubMessagePageAdapter extends FragmentPagerAdapter {

    /**
     * 列表项名称
     */

    public static final String[] items = {"@", "评论", "赞"};
    public Map<String, Integer> map = new HashMap<String, Integer>();
    public Map<String, Boolean> mapIsHistory = new HashMap<String, Boolean>();
    private Map<Long, FragmentMyMessage> fragments = new HashMap<Long, FragmentMyMessage>();
    private boolean isHistoryData;
    private int firstPageNum = 0;

    public MyClubMessagePageAdapter(FragmentManager fm, boolean isHistoryData) {
        super(fm);
        this.isHistoryData = isHistoryData;
    }

    public void putMapWithUnReadCount(String key, int value) {
        // A count of zero or less removes the key, so the tab title falls back to the bare name.
        if (value > 0) {
            map.put(key, new Integer(value));
        } else {
            map.remove(key);
        }
    }

    public void putMapWithUnReadCount(String key, boolean isHistory) {
        mapIsHistory.put(key, new Boolean(isHistory));
    }

    public void setFirstPageNum(int num) {
        firstPageNum = num;
    }

    @Override
    public Fragment getItem(int pos) {
        // A cached fragment keeps the arguments it was created with. Later calls to
        // setFirstPageNum or the history map do not reach it.
        if (fragments.get(this.getItemId(pos)) != null) {
            return fragments.get(this.getItemId(pos));
        } else {
            FragmentMyMessage fragment = new FragmentMyMessage();
            Bundle args = new Bundle();
            // History flag precedence: an adapter-wide true wins, then the per-tab entry. A tab
            // with no entry defaults to true.
            if (isHistoryData) {
                args.putBoolean("isHistoryData", isHistoryData);
            } else {
                if (mapIsHistory.get(items[pos]) != null) {
                    args.putBoolean("isHistoryData", mapIsHistory.get(items[pos]));
                } else {
                    args.putBoolean("isHistoryData", true);
                }
            }
            args.putInt("position", pos);
            // Only the tab whose position equals firstPageNum gets isFirstPage true.
            args.putBoolean("isFirstPage", firstPageNum == pos);
            fragment.setArguments(args);
            fragments.put(this.getItemId(pos), fragment);
            return fragment;
        }
    }

    /**
     * 此方法可用来显示tab上的名字
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // A count of 3 stored under "评论" gives the title "评论 (3)".
        if (map.get(items[position]) != null) {
            return items[position] + " (" + String.valueOf(map.get(items[position])) + ")";
        }
        return items[position];
    }

    @Override
    public int getCount() {
        return items.length;
    }

}
