/*
 * Lists customer search results in the same row layout as the company search, with the customer's
 * name on the first line and a role summary on the second. The summary comes only from the first
 * entry of the customer's company list. A tap on a row is passed to the inherited adapter listener
 * together with the row's holder.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.SocialNetworkVO;

public class SearchCustomerAdapter extends CommonRecyclerviewAdapter<SocialNetworkVO> {
	
	public SearchCustomerAdapter(Context context) {
		super(context, R.layout.item_company_list);
	}

	@Override
	protected void convert(final ViewRecycleHolder holder, SocialNetworkVO customer, int position) {
		holder.setText(R.id.tv_company_name, AbStringUtils.nullOrString(customer.getName()));
		// Starts as an empty string, so a customer with an empty company list shows a blank second
		// line rather than stale text from a recycled row.
		String position_company_name = "";
		if(AbPreconditions.checkNotEmptyList(customer.getCustomerCompanyVOList())){
			// Only element 0 is read: later companies never appear. A position "Manager" with
			// company "Acme" yields "Manager | Acme", and an empty company name leaves just the
			// position.
			position_company_name = AbStringUtils.nullOrString(customer.getCustomerCompanyVOList().get(0).getPosition());
			if(!TextUtils.isEmpty(customer.getCustomerCompanyVOList().get(0).getCompanyName())){
				position_company_name += " | " + customer.getCustomerCompanyVOList().get(0).getCompanyName();
			}
		}
		
		holder.setText(R.id.tv_city_name, position_company_name);
		
		// Rebound on each bind; the listener gets the convert view's id and the holder, and
		// nothing happens while no listener is set.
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
