/*
 * Puts one fixed header row, inflated from layout_headview, in front of the data rows of a
 * multi-type list. Adapter position 0 is always the header, which is never bound or enabled. Every
 * later position p binds data item p-1 with the caller's layout.
 */
package com.kakao.secretary.adapter;

import android.content.Context;

import com.kakao.common.xRecycleView.MultiItemCommonAdapter;
import com.kakao.common.xRecycleView.MultiItemTypeSupport;
import com.kakao.common.xRecycleView.ViewHolder;
import com.kakao.secretary.R;

import java.util.ArrayList;
import java.util.List;

public abstract class HeadViewAdpater<T> extends MultiItemCommonAdapter<T> {

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_HEAD = 2;
    private MultiItemTypeSupport<T> headItemTypeSupport;

    public HeadViewAdpater(Context context, int layoutId) {
        this(context, layoutId, new ArrayList<T>());
    }


    public HeadViewAdpater(Context context, int mLayoutId, List<T> datas) {
        super(context, datas, null);

        this.mLayoutId = mLayoutId;
        this.initMulitiItemTypeSupport(mLayoutId);
        // The superclass received null type support, so the header-aware support is installed
        // right after it is built, before any view type is requested.
        mMultiItemTypeSupport = headItemTypeSupport;
    }

    private void initMulitiItemTypeSupport(final int layoutId) {
        headItemTypeSupport = new MultiItemTypeSupport<T>() {

            @Override
            public int getLayoutId(int itemViewType) {
                if (itemViewType == TYPE_HEAD) {
                    return R.layout.layout_headview;
                } else {
                    return mLayoutId;
                }

            }

            @Override
            public int getItemViewType(int position, T t) {
                if (position == 0) {
                    return TYPE_HEAD;
                } else {
                    return TYPE_NORMAL;
                }
            }
        };
    }

    /**
     * The count always includes the header, so 1 means there are no data items.
     */
    public boolean isEmptyData() {
        return getItemCount() == 1;
    }

    @Override
    protected boolean isEnabled(int viewType) {
        if (viewType == TYPE_HEAD) {
            return false;
        }
        return super.isEnabled(viewType);
    }


    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position decides the type, so no item is looked up and null is passed.
        return mMultiItemTypeSupport.getItemViewType(position, null);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_HEAD) {
            return;
        } else {
            // Shifts by one for the header: adapter position 3 binds data index 2.
            super.onBindViewHolder(holder, position - 1);
        }
    }
}
