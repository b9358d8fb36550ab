/*
 * Renders a flat grid of daily sale cells from SaleRecordDayBean items through a single delegate
 * that accepts every item. The day label comes from the list position, not from the bean, so the
 * list is expected to start at day one and hold consecutive days. Styling follows the same rules
 * as the day cells in SaleRecordAdapter: blue when there are sales, and otherwise chosen by
 * whether the date is still ahead of now.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.graphics.Color;

import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.appbean.SaleRecordDayBean;

import java.util.Date;

public class SaleRecordItemAdapter extends MultiItemTypeRecyclerAdapter<SaleRecordDayBean> {


    public SaleRecordItemAdapter(Context context) {
        super(context);


        addItemViewDelegate(new ItemViewDelegate<SaleRecordDayBean>() {
            @Override
            public boolean isForViewType(SaleRecordDayBean saleRecordDayBean, int position) {
                // Accepting every item means isHead is ignored here, and header beans would be
                // drawn as day cells.
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, SaleRecordDayBean saleRecordDayBean, int position) {

                // Position 0 shows "1" and position 4 shows "5"; a gap or reordering in the list
                // would mislabel every cell after it.
                holder.setText(R.id.tvDay, String.valueOf(position + 1));
                holder.setText(R.id.tvSaleNum, String.valueOf(saleRecordDayBean.saleNum));
                // Both branches set all colours and a background, so recycled views never carry
                // over state from an earlier item.
                if (saleRecordDayBean.saleNum > 0) {
                    holder.setBackgroundRes(R.id.llContanier, R.drawable.sale_record_item_blue_bg);

                    holder.setTextColor(R.id.tvDay, Color.parseColor("#99ffffff"));
                    holder.setTextColor(R.id.tvSaleNum, Color.parseColor("#ffffff"));
                } else {
                    holder.setTextColor(R.id.tvDay, Color.parseColor("#999999"));
                    holder.setTextColor(R.id.tvSaleNum, Color.parseColor("#999999"));


                    // The parsed date is that day's midnight, so a zero-sale cell for today still
                    // counts as past and does not get the gray background.
                    if (AbDateUtil.getDateByFormat(saleRecordDayBean.date, "yyyy-MM-dd").getTime() > new Date().getTime()) {
                        holder.setBackgroundRes(R.id.llContanier, R.drawable.sale_record_item_gray_bg);
                    }else {
                        holder.setBackgroundRes(R.id.llContanier, R.drawable.sale_record_item_write_bg);

                    }

                }

            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.sale_record_child_item_layou;
            }
        });

    }


}
