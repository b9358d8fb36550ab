/*
 * Renders regions as a single-choice list, drawing the row whose district id equals the stored
 * selection with a highlight text color and the selected background color passed to the
 * constructor.
 */
package com.alvevan.loop.widget.region;

import android.content.Context;

import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.Region;

public class RegionChooseAdapter extends CommonRecyclerviewAdapter<Region> {

    /**
     * Selected district id, or null when nothing is selected.
     */
    private Long select;

    private int normalColor;
    private int selectColor;

    public RegionChooseAdapter(Context context, int normalColor, int selectColor) {
        super(context, R.layout.region_choose_pop_item);
        this.normalColor = normalColor;
        this.selectColor = selectColor;
    }

    public Long getSelect() {
        return select;
    }

    /**
     * Returns false without redrawing when the id equals the current selection, so callers can
     * skip work on a repeated tap; null is always stored and returns true, because the check needs
     * a non-null current value.
     */
    public boolean setSelect(Long select) {
        if (this.select != null && this.select.equals(select)) {
            return false;
        }
        this.select = select;
        notifyDataSetChanged();
        return true;
    }

    public void clearSelect() {
        select = null;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Region item, int position) {
        // Ids are compared as primitive longs, so rows match by numeric value, not by Long
        // identity.
        if (select != null && item.getDistrictId().longValue() == select.longValue()) {
            holder.setTextColor(R.id.tv_region_name, mContext.getResources().getColor(R.color.cl_ff801a));
            holder.setBackgroundColor(R.id.ll_parent, selectColor);
        } else {
            holder.setTextColor(R.id.tv_region_name, mContext.getResources().getColor(R.color.sys_grey_1));
            holder.setBackgroundColor(R.id.ll_parent, normalColor);
        }
        holder.setText(R.id.tv_region_name, item.getDistrictName());
    }
}
