/*
 * Binds IMActionPopupItem rows into the rxlibui_item_pop_action layout through
 * CommonRecyclerviewAdapter's convert hook, which is called once for each bound position.
 */
package com.dorvono.rxlibui.component.pop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dorvono.rxlibui.R;
import com.dorvono.rxlibui.component.pop.IMActionPopupItem;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 底部菜单 IMButtomPopup 的选项列表：每项一行居中文字，选中且要求显示标记的项右侧显示勾；不可点的项文字变灰。
 */
public class PopActionAdapter extends CommonRecyclerviewAdapter<IMActionPopupItem> {

    public PopActionAdapter(Context context) {
        super(context, R.layout.rxlibui_item_pop_action);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, IMActionPopupItem item, int position) {
        TextView title = holder.getView(R.id.rxlibui_tv_action);
        title.setText(item.mTitle);
        title.setTextColor(item.isEnable ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
        // Both branches set the compound drawables because rows are recycled; without the else
        // branch a row would keep the icon of the item it showed before.
        if (item.mDrawable != null) {
            title.setCompoundDrawablesWithIntrinsicBounds(item.mDrawable, null, null, null);
        } else {
            title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // The mark needs both flags: an item that is selected but has mShowSelectedMark false
        // shows no check, and GONE also removes the mark's space.
        holder.getView(R.id.rxlibui_iv_action_mark).setVisibility(
                item.mShowSelectedMark && item.mItemSelected ? View.VISIBLE : View.GONE);
    }
}
