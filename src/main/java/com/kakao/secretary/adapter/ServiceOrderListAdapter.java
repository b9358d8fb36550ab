/*
 * Binds order items into rows with the same fields, title format and status colors as
 * SearchOrderListAdapter. It uses the xRecycleView CommonAdapter, whose convert receives no
 * position.
 */
package com.kakao.secretary.adapter;

import android.content.Context;

import com.kakao.common.xRecycleView.CommonAdapter;
import com.kakao.common.xRecycleView.ViewHolder;
import com.kakao.secretary.R;
import com.kakao.secretary.model.OrderItem;

public class ServiceOrderListAdapter extends CommonAdapter<OrderItem> {

    public ServiceOrderListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, OrderItem item) {
        holder.setText(R.id.tvTitle, item.priceTitle + "("+item.serviceTitle+")");
        holder.setText(R.id.tvDate, item.createTime);
        // Every bind picks a color, so a reused row never keeps the color of an earlier status;
        // unlisted statuses get the normal color.
        if (item.orderStatus == OrderItem.ORDER_STATUS_BOOK) {
            holder.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.order_status_book));
        } else if (item.orderStatus == OrderItem.ORDER_STATUS_BOOK_SUCCESS) {
            holder.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.order_status_success));
        } else if (item.orderStatus == OrderItem.ORDER_STATUS_WAIT_PAY) {
            holder.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.order_status_wait_pay));
        } else {
            holder.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.order_status_normal));
        }
        holder.setText(R.id.tvStatus, item.orderStatusDesc);
        // Name and phone are joined with a single space.
        holder.setText(R.id.tvUserInfo, item.userName + " " + item.userPhone);
    }
}
