/*
 * Adapter with one kind of row: every recent contact is inflated from im_recent_contact_item and
 * bound by the given RecentViewHolder class.
 */
package com.obratro.uikit.recent.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.obratro.im.model.TIRecentContact;
import com.obratro.uikit.R;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.obratro.uikit.recent.holder.RecentViewHolder;

/**
 * 最近会话列表的 adapter：每行用 im_recent_contact_item，由 holderClass 显示。
 */
public class RecentContactAdapter extends BaseMultiItemQuickAdapter<TIRecentContact> {

    private static final int VIEW_TYPE_RECENT = 0;

    public RecentContactAdapter(RecyclerView recyclerView, Class<? extends RecentViewHolder> holderClass) {
        // Starts without data; RecentContactsFragment hands it its list through setNewData.
        super(recyclerView, null);
        addItemType(VIEW_TYPE_RECENT, R.layout.im_recent_contact_item, holderClass);
    }

    @Override
    protected int getViewType(TIRecentContact item) {
        // Every item gets the same type, so the only row kind is the one registered in the
        // constructor.
        return VIEW_TYPE_RECENT;
    }
}
