/*
 * Pages define-customer fragments for one building in five tabs. The constructor fixes the tab
 * titles, and the page count comes from that list. Each page is a FragmentDefine built from the
 * building id and a type code recovered from the page's title.
 */
package com.kakao.topsales.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.kakao.topsales.R;
import com.kakao.topsales.fragment.FragmentDefine;

import java.util.ArrayList;
import java.util.List;

public class DefineCustomerFragmentAdapter extends FragmentPagerAdapter {
	private List<String> title = new ArrayList<String>();
	private Context context;
	private int buildingKid;

	public DefineCustomerFragmentAdapter(Context context, FragmentManager fm, int buildingKid) {
		super(fm);
		this.context = context;
		this.buildingKid = buildingKid;
		title.add(context.getResources().getString(R.string.kk_all_define));
		title.add(context.getResources().getString(R.string.kk_wait_define));
		title.add(context.getResources().getString(R.string.kk_valid_define));
		title.add(context.getResources().getString(R.string.kk_invalid_define));
		title.add(context.getResources().getString(R.string.kk_timeout_define));
	}

	@Override
	public Fragment getItem(int position) {
		return FragmentDefine.newInstance(getType(position), buildingKid);
	}

	@Override
	public int getCount() {
		return title.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return title.get(position);
	}
	
	/**
	 * Maps a tab to its type code by comparing its title with the string resources: wait gives 1,
	 * valid 2, invalid 3 and timeout 4. Anything else, including the all tab at position 0, gives
	 * 0. For example, position 2 holds the valid title, so its type is 2.
	 */
	private int getType(int position){
		if(position > title.size()){
			return 0;
		}
		if(title.get(position).equals(context.getResources().getString(R.string.kk_wait_define))){
			return 1;
		}
		if(title.get(position).equals(context.getResources().getString(R.string.kk_valid_define))){
			return 2;
		}
		if(title.get(position).equals(context.getResources().getString(R.string.kk_invalid_define))){
			return 3;
		}
		if(title.get(position).equals(context.getResources().getString(R.string.kk_timeout_define))){
			return 4;
		}
		return 0;
	}
}
