/*
 * A HorizontalScrollView holding one horizontal LinearLayout filled from a ListAdapter. Any data
 * change, invalidation or adapter swap removes every child and rebuilds all of them with getView,
 * so each change costs work in proportion to the item count.
 */
package com.kakao.club.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向排列的列表（如点赞人的头像）：每一项由 adapter 生成，数据变化时重新排列，超出宽度时可横向滑动。
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout container;
    private ListAdapter adapter;
    /**
     * Both kinds of notification lead to the same full rebuild.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first, so its later changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Populates at once, so setting null clears the row.
        populate();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    private void populate() {
        container.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convertView is offered for reuse, and each child keeps the LayoutParams the
            // adapter gave it when inflating against container.
            container.addView(adapter.getView(i, null, container));
        }
    }
}
