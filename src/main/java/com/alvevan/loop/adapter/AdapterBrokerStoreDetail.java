/*
 * Binds broker rows for a store detail list: each row shows the broker's name with phone in
 * brackets, the user the scan binding belongs to, and the remaining lock days, and the list can be
 * collapsed to its first three rows.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.OutletBrokerInfo;

/**
 * 经纪人门店详情 经纪人列表Adapter
 */

public class AdapterBrokerStoreDetail extends CommonRecyclerviewAdapter<OutletBrokerInfo> {

    /**
     * Starts collapsed; setHideView changes it and calls notifyDataSetChanged so the list redraws
     * with the new count.
     */
    private boolean hideView =true;

    public AdapterBrokerStoreDetail(Context context) {
        super(context, R.layout.item_brokerstore_detail);
    }

    public boolean isHideView() {
        return hideView;
    }

    public void setHideView(boolean hideView) {
        this.hideView = hideView;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // While collapsed, at most three rows are reported: with 5 brokers the count is 3, with 2
        // it stays 2.
        if(hideView && super.getItemCount() > 3){
            return 3;
        }
        return super.getItemCount();
    }

    @Override
    protected void convert(ViewRecycleHolder holder, OutletBrokerInfo brokerInfo, int position) {
        TextView tvName = holder.getView(R.id.tv_broker_name);
        TextView tvBelongTo = holder.getView(R.id.tv_belongto);
        TextView tvLeftDay = holder.getView(R.id.tv_left_day);

        tvName.setText(brokerInfo.getBrokerName() + "(" + brokerInfo.getBrokerPhone() + ")");
        tvBelongTo.setText("扫码归属: " + brokerInfo.getBindUserName());
        tvLeftDay.setText("剩余锁定天数: " + brokerInfo.getRemainDay());
    }
}
