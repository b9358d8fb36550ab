/*
 * Lists POI search results for picking a location. The entry whose name equals the pos string
 * given at construction gets a check mark. getExView inflates with the container as parent but
 * does not attach. It creates the ViewHolder whenever the tag is empty, so holder setup depends on
 * the tag rather than on convertView being null. Each bind sets the check mark, hides the add
 * icon, and shows the address line only when it has text.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

public class LocationSelectAdapter extends AbstractAdapter<PoiInfo> {

    /**
     * The currently chosen location name. Matching is by name, so POIs that share a name all show
     * the check.
     */
    private String pos;

    public LocationSelectAdapter(Context context, Handler handler, String pos) {
        super(context, handler);
        this.pos = pos;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_location_select, container, false);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            viewHolder.addressNameTv = (TextView) convertView.findViewById(R.id.addressNameTv);
            viewHolder.detailAddressTv = (TextView) convertView.findViewById(R.id.detailAddressTv);
            viewHolder.icoAddPoiIv = (ImageView) convertView.findViewById(R.id.ico_item_loc_add);
            viewHolder.icoSelectedIv = (ImageView) convertView.findViewById(R.id.ico_item_loc_selected);
            convertView.setTag(viewHolder);
        }

        PoiInfo poi = getItem(position);
        // If pos is null, equals returns false and no row is checked.
        if(poi.name.equals(pos)){
            viewHolder.icoSelectedIv.setVisibility(View.VISIBLE);
        }else{
            viewHolder.icoSelectedIv.setVisibility(View.GONE);
        }

        // The add icon is hidden on every row in this adapter.
        viewHolder.icoAddPoiIv.setVisibility(View.GONE);

        viewHolder.addressNameTv.setText(poi.name);
        // An empty or null address hides the detail line; otherwise it is made visible again,
        // since the row may be recycled.
        if (TextUtils.isEmpty(poi.address)) {
            viewHolder.detailAddressTv.setVisibility(View.GONE);
        } else {
            viewHolder.detailAddressTv.setVisibility(View.VISIBLE);
            viewHolder.detailAddressTv.setText(poi.address);
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView addressNameTv;
        TextView detailAddressTv;
        ImageView icoAddPoiIv;
        ImageView icoSelectedIv;
    }
}
