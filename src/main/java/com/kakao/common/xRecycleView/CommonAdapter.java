/*
 * Shows a list of items as RecyclerView rows that all use one layout id, and leaves binding each
 * item to the subclass's convert. onCreateViewHolder inflates a ViewHolder and sets its click,
 * touch and long-click listeners once per holder. onBindViewHolder records the bound position on
 * the holder before convert runs, and the listeners read that position back to fetch the item from
 * mDatas. getList returns the same list the adapter shows, and clearTo, appendToList and clear
 * change it in place before notifyDataSetChanged.
 */
package com.kakao.common.xRecycleView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for one row layout: subclasses bind an item in {@link #convert}. Row clicks reach
 * the listeners with the item and its index in the data list.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    /**
     * Never null after construction, because null is replaced with an empty ArrayList; a list
     * passed in is kept as the same object, not copied.
     */
    protected List<T> mDatas;
    protected LayoutInflater mInflater;

    /**
     * Null until set; with no listener a click does nothing and a long click returns false.
     */
    private OnItemClickListener<T> mOnItemClickListener;
    private OnItemLongClickListener<T> mOnItemLongClickListener;

    public CommonAdapter(Context context, int layoutId) {
        this(context, layoutId, new ArrayList<T>());
    }

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.get(mContext, parent, mLayoutId);
        // Listeners are attached once per holder here rather than in onBindViewHolder, so they
        // read the holder's position when the click happens instead of keeping an old one.
        setListener(parent, viewHolder, viewType);
        return viewHolder;
    }

    /**
     * Rows of a type that is not enabled get no click listeners.
     */
    protected boolean isEnabled(int viewType) {
        return true;
    }

    protected void setListener(final ViewGroup parent, final ViewHolder viewHolder, int viewType) {
        // isEnabled is true in this class, so every row gets listeners unless a subclass turns
        // some view types off.
        if (!isEnabled(viewType)) {
            return;
        }
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getmItemPosition();
                // The bounds check skips a position recorded before the list shrank, e.g. a row
                // bound at 5 and clicked after clear() made the size 0, and also the NO_POSITION
                // (-1) of a holder that was never bound.
                if (mOnItemClickListener != null && position >= 0 && position < mDatas.size()) {
                    mOnItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
                }
            }
        });
        // a long-press menu opens at the touch: the row keeps where it was touched (raw x) as its tag
        viewHolder.getConvertView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The value is a boxed Float and replaces any tag the row view held before; a
                    // long-click listener reads it back with v.getTag().
                    v.setTag(event.getRawX());
                }
                // Returning false leaves the event unconsumed, so the click and long-click
                // listeners still fire.
                return false;
            }
        });
        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = viewHolder.getmItemPosition();
                if (mOnItemLongClickListener != null && position >= 0 && position < mDatas.size()) {
                    return mOnItemLongClickListener.onItemLongClick(parent, v, mDatas.get(position), position);
                }
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This must come before convert so that later clicks on the row map to this item.
        holder.setmItemPosition(position);
        convert(holder, mDatas.get(position));
    }

    public abstract void convert(ViewHolder holder, T t);

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<T> getList() {
        return mDatas;
    }

    /**
     * Replaces the rows with the given items (none for null).
     */
    public void clearTo(List<? extends T> datas) {
        // The items are copied first, so passing getList() itself still works; without the copy,
        // clearing mDatas would empty the argument before addAll reads it.
        List<T> items = datas == null ? new ArrayList<T>() : new ArrayList<T>(datas);
        mDatas.clear();
        mDatas.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Adds the given items after the present rows; null adds nothing.
     */
    public void appendToList(List<? extends T> datas) {
        // A null or empty argument still triggers notifyDataSetChanged, which rebinds every row
        // without any data change.
        if (datas != null && !datas.isEmpty()) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }
}
