/*
 * Lists Baidu map POIs with name and address and marks the one selected row with a check icon.
 */
package com.kakao.secretary.adapter;

import android.content.Context;

import com.baidu.mapapi.search.core.PoiInfo;
import com.kakao.common.xRecycleView.CommonAdapter;
import com.kakao.common.xRecycleView.ViewHolder;
import com.kakao.secretary.R;

public class PoiListAdapter extends CommonAdapter<PoiInfo> {
    /**
     * -1 means nothing is selected, since no data index is negative.
     */
    private int selectPosition = -1;

    public PoiListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder vh, PoiInfo poiInfo) {
        vh.setText(R.id.tvPoiName, poiInfo.name);
        vh.setText(R.id.tvAddress, poiInfo.address);
        // indexOf compares with equals, so if entries repeat, the index of the first equal entry
        // is used.
        int position = mDatas.indexOf(poiInfo);
        if (selectPosition == position) {
            vh.setVisible(R.id.ivChecked, true);
        } else {
            vh.setVisible(R.id.ivChecked, false);

        }
    }
    public void setSelectPosition(int position) {
        selectPosition = position;
        // Rebinds every row so the previously selected row loses its check.
        notifyDataSetChanged();
    }
}
