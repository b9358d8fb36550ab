/*
 * Binds order items for search results into rows with a combined title, the creation time, a
 * colored status text and the user's name with phone. The status color comes from three known
 * order statuses, with a normal color for everything else.
 */
package com.kakao.secretary.adapter;

import android.content.Context;

import com.kakao.secretary.R;
import com.kakao.secretary.model.OrderItem;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class SearchOrderListAdapter extends CommonRecyclerviewAdapter<OrderItem> {

    public SearchOrderListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, OrderItem item, int position) {
        // The title is priceTitle followed by serviceTitle in parentheses, e.g.
        // "Standard(Viewing)".
        holder.setText(R.id.tvTitle, item.priceTitle + "(" + item.serviceTitle + ")");
        holder.setText(R.id.tvDate, item.createTime);
        // Any status other than book, book-success or wait-pay, including unknown codes, falls
        // through to the normal color. A color is set on every bind, so a recycled row never keeps
        // a previous status color.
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
        holder.setText(R.id.tvUserInfo, item.userName + " " + item.userPhone);

    }
}
