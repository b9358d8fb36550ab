/*
 * One item type: its layout, which items it accepts, and how its holder is bound.
 */
package com.dorvono.rxlibui.component.superadapter.recyclerview.base;

/**
 * MultiItemTypeRecyclerAdapter 的一种条目类型：布局、是否适用于某条数据、以及如何绑定。
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewRecycleHolder holder, T t, int position);
}
