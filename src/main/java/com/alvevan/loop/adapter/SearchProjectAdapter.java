/*
 * Lists project search results in the shared row layout, showing the project name and its city. A
 * tap on a row is forwarded to the inherited adapter listener along with the row's holder.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.view.View;

import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.ProjectVO;

public class SearchProjectAdapter extends CommonRecyclerviewAdapter<ProjectVO> {
	
	public SearchProjectAdapter(Context context) {
		super(context, R.layout.item_company_list);
	}

	@Override
	protected void convert(final ViewRecycleHolder holder, ProjectVO project, int position) {
		holder.setText(R.id.tv_company_name, AbStringUtils.nullOrString(project.getProjectName()));
		// The city name goes straight to setText, while the project name is wrapped in
		// AbStringUtils.nullOrString.
		holder.setText(R.id.tv_city_name, project.getCityName());
		
		// Set anew on every bind, so the listener gets the holder that currently shows this
		// project; with no listener a tap is ignored.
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
