/*
 * Shows a grid of string options with exactly one highlighted. The item at selectItem gets the
 * checked background and white text, and every other item gets the unchecked background and
 * black_1 text.
 */
package com.kakao.topsales.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.topsales.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

public class RecommendSwitchAdapter extends AbstractAdapter<String>{

	/**
	 * Starts at 0, so the first item is highlighted until a caller picks another.
	 */
	private int selectItem = 0;

	public RecommendSwitchAdapter(Context context, Handler handler) {
		super(context, handler);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.recommend_grid_pop, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText((CharSequence) getList().get(position));
		// Both branches set the background and the colour, so a recycled cell loses any highlight
		// it had for another position.
		if(position == selectItem){
			holder.tv_title.setBackgroundResource(R.drawable.shape_recommend_checked);
			holder.tv_title.setTextColor(context.getResources().getColor(R.color.kk_white));
		}else{
			holder.tv_title.setBackgroundResource(R.drawable.shape_recommend_unchecked);
			holder.tv_title.setTextColor(context.getResources().getColor(R.color.black_1));
		}
		return convertView;
	}

	/**
	 * This only stores the index. Cells change only when they are next bound.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	public static class ViewHolder {
		TextView tv_title ;

		public ViewHolder(View view) {
			tv_title = (TextView) view.findViewById(R.id.tv_title);
		}
	}

}
