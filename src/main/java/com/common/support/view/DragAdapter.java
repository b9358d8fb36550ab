package com.common.support.view;

import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter of a {@link DragGrid}: moves an item when it is dragged onto another cell and names the cells
 * that stay in place.
 */
public abstract class DragAdapter extends BaseAdapter {

    /**
     * Moves the item at startPosition to endPosition.
     */
    public abstract void exchange(int startPosition, int endPosition);

    /**
     * Positions that can neither be dragged nor be dropped on.
     */
    public abstract List<Integer> getLockNumber();

    /**
     * false while an item is being dragged (its cell may be drawn empty), true once it is dropped.
     */
    public abstract void setShowDropItem(boolean show);

    /**
     * Called with the dragged cell's view just before its picture is taken.
     */
    public abstract void beforeCreateBitmap(ViewGroup dragView);
}
