/*
 * Shows each string of the list as a tag in the project_v2_item layout, writing it into tv_tag.
 */
package com.alvevan.loop.adapter;

import android.content.Context;

import com.dorvono.rxlibui.component.superadapter.baseadapter.CommonBaseAdapter;
import com.dorvono.rxlibui.component.superadapter.baseadapter.ViewBaseHolder;
import com.alvevan.loop.R;

public class TagsV2Adapter  extends CommonBaseAdapter<String>{

	

	public TagsV2Adapter(Context context) {
		super(context, R.layout.project_v2_item);
	}

	@Override
	protected void convert(ViewBaseHolder holder, String str, int position) {
		// Binds the same way as TagsAdapter; only the layout resource differs.
		holder.setText(R.id.tv_tag, str);
	}

}
