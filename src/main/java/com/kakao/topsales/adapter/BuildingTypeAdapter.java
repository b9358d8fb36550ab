/*
 * Shows property types as one-line text rows, each labelled with the item's F_Title passed through
 * StringUtil.getContentByField. Rows are recycled through a holder kept in the view tag.
 */
package com.kakao.topsales.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.topsales.R;
import com.kakao.topsales.vo.PropertyTypeInfo;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.StringUtil;

public class BuildingTypeAdapter extends AbstractAdapter<PropertyTypeInfo>{

	public BuildingTypeAdapter(Context context, Handler handler) {
		super(context, handler);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		// A null convertView means there is no recycled row, so the layout is inflated once and
		// its TextView is cached in a holder stored as the tag. Recycled rows read the holder back
		// and skip findViewById.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_buidling_type, null);
			holder = new ViewHolder();
			holder.tvBuildingType = (TextView) convertView.findViewById(R.id.tv_building_type);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		PropertyTypeInfo typeInfo = getItem(position);
		holder.tvBuildingType.setText(StringUtil.getContentByField(typeInfo.getF_Title()));
		return convertView;
	}
	
	/**
	 * Caches the row's single TextView so that binding a row needs no view lookup.
	 */
	private class ViewHolder{
		TextView tvBuildingType;
	}

}
