/*
 * Renders a month-grouped sales calendar in which each SaleRecordDayBean is either a month header
 * or a day cell, and the adapter picks the layout from the bean's isHead flag. Two item delegates
 * are registered, and the base adapter asks each one's isForViewType to route every item. Day
 * cells are styled by sale count, and for days with no sales also by whether the date is still
 * ahead of now. A CallBack can be stored for editing a day's data, and it is kept in the callBack
 * field.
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

public class SaleRecordAdapter extends MultiItemTypeRecyclerAdapter<SaleRecordDayBean> {


    public SaleRecordAdapter(Context context) {
        super(context);

        // Header delegate: used only for beans with isHead true, and it shows just the
        // yearAndMonth text.
        addItemViewDelegate(new ItemViewDelegate<SaleRecordDayBean>() {
            @Override
            public boolean isForViewType(SaleRecordDayBean saleRecordDayBean, int position) {
                return saleRecordDayBean.isHead;
            }

            @Override
            public void convert(ViewRecycleHolder holder, SaleRecordDayBean saleRecordDayBean, int position) {

                holder.setText(R.id.tvDate, saleRecordDayBean.yearAndMonth);

            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.sale_record_parent_item_layou;
            }
        });


        // Day delegate: its test is the exact negation of the header's, so every bean matches
        // exactly one of the two delegates.
        addItemViewDelegate(new ItemViewDelegate<SaleRecordDayBean>() {
            @Override
            public boolean isForViewType(SaleRecordDayBean saleRecordDayBean, int position) {
                return !saleRecordDayBean.isHead;
            }

            @Override
            public void convert(ViewRecycleHolder holder, SaleRecordDayBean saleRecordDayBean, int position) {

                holder.setText(R.id.tvDay, String.valueOf(saleRecordDayBean.dayOfMonth));
                holder.setText(R.id.tvSaleNum, String.valueOf(saleRecordDayBean.saleNum));
                // Each branch sets the background and both text colours, so a recycled cell never
                // keeps styling from an earlier bean; a sale count of 0 or below falls into the
                // else branch.
                if (saleRecordDayBean.saleNum > 0) {
                    holder.setBackgroundRes(R.id.llContanier, R.drawable.sale_record_item_blue_bg);

                    holder.setTextColor(R.id.tvDay, Color.parseColor("#99ffffff"));
                    holder.setTextColor(R.id.tvSaleNum, Color.parseColor("#ffffff"));
                } else {
                    holder.setTextColor(R.id.tvDay, Color.parseColor("#999999"));
                    holder.setTextColor(R.id.tvSaleNum, Color.parseColor("#999999"));


                    // The date string is parsed as midnight of that day and compared with the
                    // current instant, so today itself counts as past: a bean for tomorrow gets
                    // the gray background, while today or earlier gets the other one.
                    if (AbDateUtil.getDateByFormat(saleRecordDayBean.date, "yyyy-MM-dd").getTime() > new Date().getTime()) {
                        holder.setBackgroundRes(R.id.llContanier, R.drawable.sale_record_item_gray_bg);
                    } else {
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


    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Listener set through setCallBack; it stays null until a caller sets it.
     */
    private CallBack callBack;

    public interface CallBack {
        public void editSaleData(SaleRecordDayBean saleRecordDayBean);
    }
}
