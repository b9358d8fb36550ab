/*
 * Turns MultiItemTypeRecyclerAdapter into a single-layout adapter. The constructor registers one
 * delegate that accepts every item, inflates mLayoutId and forwards binding to the abstract
 * convert. Registered first, it gets view type 0 and wins over any later delegate with a larger
 * type.
 */
package com.dorvono.rxlibui.component.superadapter.recyclerview;

import android.content.Context;

import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器：子类只需实现 convert。
 */
public abstract class CommonRecyclerviewAdapter<T> extends MultiItemTypeRecyclerAdapter<T> {

    /**
     * Read each time a holder is created, so a change affects only views inflated afterwards.
     */
    protected int mLayoutId;

    public CommonRecyclerviewAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public CommonRecyclerviewAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return mLayoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, T t, int position) {
                CommonRecyclerviewAdapter.this.convert(holder, t, position);
            }
        });
    }

    /**
     * @param position holder.getAdapterPosition()（有头部时包含头部数，见 headCount）
     */
    protected abstract void convert(ViewRecycleHolder holder, T t, int position);
}
