/*
 * Renders regions as a multi-select list, keeping the chosen district ids in a list and
 * highlighting each row whose id that list contains. The selection is kept apart from the items,
 * so replacing the items does not clear it; only clickId and clearSelect redraw the rows.
 */
package com.alvevan.loop.widget.region;

import android.content.Context;

import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.Region;

import java.util.ArrayList;
import java.util.List;

public class MulRegionChooseAdapter extends CommonRecyclerviewAdapter<Region> {

    /**
     * Selected district ids; null until setSelects gets a non-null list or clickId creates one,
     * and convert treats null as nothing selected.
     */
    private List<Long> selects;

    public MulRegionChooseAdapter(Context context) {
        super(context, R.layout.mul_region_choose_pop_item);
    }

    public List<Long> getSelects() {
        return selects;
    }

    /**
     * Copies the ids into a new list, so later changes to the caller's list do not affect it; a
     * null argument keeps the current selection, and no redraw happens here.
     */
    public void setSelects(List<Long> selects) {
        if (selects != null) {
            this.selects = new ArrayList<>();
            this.selects.addAll(selects);
        }
    }

    /**
     * Toggles the id: removes it if present, otherwise appends it. Because the argument is a Long,
     * remove matches by value rather than by index.
     */
    public void clickId(Long selected) {
        if (selects == null) {
            selects = new ArrayList<>();
        }
        if (selects.contains(selected)) {
            selects.remove(selected);
        } else {
            selects.add(selected);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not redraw, so the row keeps its highlight until something else refreshes the list.
     */
    public void removeSelect(Long selected) {
        if (selects != null && selects.contains(selected)) {
            selects.remove(selected);
        }
    }

    public void clearSelect() {
        if (selects != null) {
            selects.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Region item, int position) {
        if (selects != null && selects.contains(item.getDistrictId())) {
            holder.setTextColor(R.id.tv_region_name, mContext.getResources().getColor(R.color.cl_ff801a));
            holder.setBackgroundColor(R.id.ll_parent, mContext.getResources().getColor(R.color.sys_white));
            holder.setVisible(R.id.img_select, true);
        } else {
            holder.setTextColor(R.id.tv_region_name, mContext.getResources().getColor(R.color.sys_grey_1));
            holder.setBackgroundColor(R.id.ll_parent, mContext.getResources().getColor(R.color.kk_color_f9f9f9f));
            holder.setVisible(R.id.img_select, false);
        }
        holder.setText(R.id.tv_region_name, item.getDistrictName());
    }
}
