/*
 * Shows IdStringBean items as a grid of selectable text tags, keeping selection in each bean's own
 * select flag and restyling each tag from that flag on every bind. A tap toggles the tapped item
 * and then applies a selection rule: single-select clears all others, and multi-select with
 * isSpecialSelect on makes item 0 and the rest mutually exclusive. It then redraws every row.
 * hideList can cut the shown count to limitShowCount, but the click handlers and selection helpers
 * walk the full list through super.getItemCount(). The constructor turns single-select on, so
 * multi-select needs setSingleSelectMode(false).
 */
package com.kakao.secretary.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.R;
import com.kakao.secretary.model.IdStringBean;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

public class DemandGridAdapter extends CommonRecyclerviewAdapter<IdStringBean> {

    private boolean hideList = false;//隐藏多余的列
    private int limitShowCount = 6;//默认显示的个数
    private boolean singleSelectMode = false;
    private boolean isSpecialSelect = true;//多选时第一项与其余项互斥


    public DemandGridAdapter(Context context) {
        super(context, R.layout.item_demand_grid);
        // Overrides the field's false default, so new adapters start in single-select mode.
        singleSelectMode = true;
    }

    public boolean isSingleSelectMode() {
        return singleSelectMode;
    }

    public void setSingleSelectMode(boolean singleSelectMode) {
        this.singleSelectMode = singleSelectMode;
    }

    public boolean isSpecialSelect() {
        return isSpecialSelect;
    }

    public void setSpecialSelect(boolean specialSelect) {
        isSpecialSelect = specialSelect;
    }

    public boolean isHideList() {
        return hideList;
    }

    public void setHideList(boolean hideList) {
        this.hideList = hideList;
        notifyDataSetChanged();
    }

    /**
     * True whenever the data has more items than the limit, whatever hideList is; with 7 items and
     * the limit 6 it returns true.
     */
    public boolean showAll() {
        return super.getItemCount() > this.limitShowCount ? true : false;
    }

    @Override
    public int getItemCount() {
        // With 10 items and hideList on, 6 rows are shown; with hideList off, or with 6 or fewer
        // items, all of them are.
        if (super.getItemCount() > this.limitShowCount && this.hideList) {
            return this.limitShowCount;
        } else {
            return super.getItemCount();
        }
    }

    @Override
    protected void convert(ViewRecycleHolder holder, IdStringBean bean, final int position) {
        // The item layout's root view must be a TextView, or this cast fails.
        final TextView tvContent = (TextView) holder.getConvertView();

        final IdStringBean item = getItem(position);
        tvContent.setText(item.getName());

        setViewStatus(tvContent, item.isSelect());
        if (isSpecialSelect) {
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Toggles before clearing the others, so tapping the one selected item in
                    // single-select mode leaves nothing selected.
                    item.setSelect(!item.isSelect());
                    if (singleSelectMode) {
                        // Uses the full count, so items hidden by hideList are cleared too.
                        for (int i = 0; i < DemandGridAdapter.super.getItemCount(); i++) {
                            if (i != position) {
                                getItem(i).setSelect(false);
                            }

                        }
                    } else {
                        // Example in multi-select: with items 1 and 2 selected, tapping 0 leaves
                        // only 0 selected; tapping 3 afterwards deselects 0 and keeps 3.
                        if (position == 0) {
                            for (int i = 1; i < DemandGridAdapter.super.getItemCount(); i++) {
                                getItem(i).setSelect(false);
                            }
                        } else {
                            getItem(0).setSelect(false);
                        }
                    }

                    // Redraws every row because the click can change any item's flag.
                    notifyDataSetChanged();
                }
            });
        } else {
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    item.setSelect(!item.isSelect());
                    // Without the special rule, multi-select only toggles the tapped item.
                    if (singleSelectMode) {
                        for (int i = 0; i < DemandGridAdapter.super.getItemCount(); i++) {
                            if (i != position) {
                                getItem(i).setSelect(false);
                            }

                        }
                    }

                    notifyDataSetChanged();
                }
            });
        }

    }

    private void setViewStatus(TextView view, boolean isSelected) {
        if (isSelected) {
            view.setTextColor(BaseLibConfig.getContext().getResources().getColor(R.color.c_5391de));
            view.setBackgroundResource(R.drawable.bg_tag_demand_checked);
        } else {
            view.setTextColor(BaseLibConfig.getContext().getResources().getColor(R.color.black50));
            view.setBackgroundResource(R.drawable.bg_tag_demand_normal);
        }
    }

    /**
     * Adds to the selection without clearing others, even in single-select mode; a position
     * outside the full list is ignored.
     */
    public void setItemSelect(int position) {
        if (position > -1 && position < super.getItemCount()) {
            getItem(position).setSelect(true);
            notifyDataSetChanged();
        }
    }

    /**
     * Selects only the first bean whose id matches; the guard uses the shown count, so an empty
     * list does nothing.
     */
    public void setItemSelect(IdStringBean sourceBean) {
        if (getItemCount() > 0) {
            IdStringBean item;
            for (int i = 0; i < mDatas.size(); i++) {
                item = mDatas.get(i);
                if (item.getId() == sourceBean.getId()) {
                    item.setSelect(true);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Each id selects at most the first bean with that id; ids with no match are skipped and
     * existing selections are kept.
     */
    public void setItemSelected(List<Integer> listIds) {
        if (getItemCount() > 0) {
            for (int i = 0; i < listIds.size(); i++) {
                for (int j = 0; j < mDatas.size(); j++) {
                    if (listIds.get(i) == mDatas.get(j).getId()) {
                        mDatas.get(j).setSelect(true);
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null rather than an empty list when nothing is selected, so callers must check for
     * null.
     */
    public List<Integer> getSelectedIds() {

        if (getSelectList().size() < 1) {
            return null;
        }
        List<Integer> ids = new ArrayList<>();

        for (IdStringBean item : getSelectList()) {
            ids.add(item.getId());
        }
        return ids;
    }

    /**
     * Scans the whole list, hidden items included, and keeps list order.
     */
    public ArrayList<IdStringBean> getSelectList() {
        ArrayList<IdStringBean> selectedList = new ArrayList<>();
        IdStringBean item;
        for (int i = 0; i < super.getItemCount(); i++) {
            item = getItem(i);

            if (item.isSelect()) {
                selectedList.add(item);
            }

        }

        return selectedList;
    }

}
