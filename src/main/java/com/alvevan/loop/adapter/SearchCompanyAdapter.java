/*
 * Lists outlet search results, showing each outlet's name on one line and its city, plus area when
 * present, on a second. A tap on a row is forwarded to the adapter listener inherited from the
 * base class, passing along the row's holder.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.post.OutletParam;

public class SearchCompanyAdapter extends CommonRecyclerviewAdapter<OutletParam> {
	
	public SearchCompanyAdapter(Context context) {
		super(context, R.layout.item_company_list);
	}

	@Override
	protected void convert(final ViewRecycleHolder holder, OutletParam outlet, int position) {
		holder.setText(R.id.tv_company_name, AbStringUtils.nullOrString(outlet.getOutletName()));
		// With an area the second line becomes "City | Area"; with an empty or null area it shows
		// the city text alone.
		String cityName = AbStringUtils.nullOrString(outlet.getOutletCityName());
		if(!TextUtils.isEmpty(outlet.getOutletAreaName())){
			cityName = cityName + " | " + outlet.getOutletAreaName();
		}
		holder.setText(R.id.tv_city_name, cityName);
		
		// The click handler is rebound on every bind, so it always refers to the holder currently
		// showing this row, and a tap does nothing while no adapter listener is set.
		AbViewUtil.setOnclickLis(holder.getConvertView(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(getAdapterListener() != null){
					getAdapterListener().onclick(holder.getConvertView().getId(), holder);
				}
			}
		});
	}
	
}
