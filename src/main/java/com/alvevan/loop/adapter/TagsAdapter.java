/*
 * Shows each string of the list as a tag in the project_item layout, writing it into tv_tag.
 */
package com.alvevan.loop.adapter;

import android.content.Context;

import com.dorvono.rxlibui.component.superadapter.baseadapter.CommonBaseAdapter;
import com.dorvono.rxlibui.component.superadapter.baseadapter.ViewBaseHolder;
import com.alvevan.loop.R;

public class TagsAdapter  extends CommonBaseAdapter<String>{

	

	public TagsAdapter(Context context) {
		super(context, R.layout.project_item);
	}

	@Override
	protected void convert(ViewBaseHolder holder, String str, int position) {
		// The string is shown as given, with no null handling in this method.
		holder.setText(R.id.tv_tag, str);
	}

}
