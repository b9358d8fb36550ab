/*
 * Drives a RecyclerView whose rows come in several view types, each registered with a layout and a
 * RecyclerViewHolder class through addItemType. getItemViewType asks the subclass for each item's
 * type. onCreateViewHolder inflates that type's layout into a BaseViewHolder and attaches a new
 * delegate of the registered class. onBindViewHolder hands each item to the delegate's convert
 * together with whether the list is scrolling; click and long-click listeners are wired when a row
 * is created.
 */
package com.obratro.uikit.common.ui.recyclerview.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obratro.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.obratro.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of rows of several kinds. Each view type has a layout and a RecyclerViewHolder class;
 * the class is made for each row view through its constructor taking this adapter.
 */
public abstract class BaseMultiItemQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(BaseMultiItemQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseMultiItemQuickAdapter adapter, View view, int position);
    }

    protected final RecyclerView recyclerView;
    protected final Context mContext;
    /**
     * Shared with callers through getData and setNewData, so a change made to it from outside
     * needs a notify call before the list shows it.
     */
    protected List<T> mData;

    /**
     * Both arrays are keyed by view type; a type never passed to addItemType gives layout 0 and a
     * null class, and making its row fails.
     */
    private final SparseIntArray layouts = new SparseIntArray();
    private final SparseArray<Class<? extends RecyclerViewHolder>> holderClasses = new SparseArray<>();
    /**
     * True while the list is dragged or settling; passed to every convert call.
     */
    private boolean scrolling;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public BaseMultiItemQuickAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        this.mContext = recyclerView.getContext();
        this.mData = data != null ? data : new ArrayList<T>();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Any state other than idle counts as scrolling; the value is read only when a row
                // is bound.
                scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    /**
     * The view type of the item; each one needs addItemType before its first row is made.
     */
    protected abstract int getViewType(T item);

    /**
     * Calling again with the same view type replaces both the layout and the class.
     */
    protected void addItemType(int viewType, int layoutResId, Class<? extends RecyclerViewHolder> holderClass) {
        layouts.put(viewType, layoutResId);
        holderClasses.put(viewType, holderClass);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** The list itself, not a copy. */
    public List<T> getData() {
        return mData;
    }

    public int getDataSize() {
        return mData.size();
    }

    public T getItem(int position) {
        // Out-of-range positions, such as NO_POSITION (-1), give null instead of throwing.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * Shows this list (the list itself, not a copy).
     */
    public void setNewData(List<T> data) {
        // A null list becomes a new empty list so getItemCount never meets null;
        // notifyDataSetChanged then rebinds every row.
        mData = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /** Rows made after this call react to taps on the whole row. */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike getItem this does not check the range; the subclass must map each item to a type
        // registered with addItemType.
        return getViewType(mData.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        // Each row view gets its own delegate instance, so state kept in a delegate belongs to
        // that row alone.
        holder.setDelegate(createDelegate(holderClasses.get(viewType)));
        // The null check is repeated inside the click because the field can be set to null after
        // the row was made.
        if (onItemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time because rows shift when items are inserted;
                    // NO_POSITION means the row is no longer bound to an item, and the tap is
                    // ignored.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                        onItemClickListener.onItemClick(BaseMultiItemQuickAdapter.this, v, position);
                    }
                }
            });
        }
        if (onItemLongClickListener != null) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition();
                    // False leaves the long press unconsumed when the row has no position or the
                    // listener declines it.
                    return position != RecyclerView.NO_POSITION && onItemLongClickListener != null
                            && onItemLongClickListener.onItemLongClick(BaseMultiItemQuickAdapter.this, v, position);
                }
            });
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The unchecked call relies on the delegate's class being written for this adapter's item
        // type T.
        holder.getDelegate().convert(holder, mData.get(position), position, scrolling);
    }

    private RecyclerViewHolder createDelegate(Class<? extends RecyclerViewHolder> holderClass) {
        // Looks through all declared constructors, private ones included, for one taking a single
        // argument this adapter can be passed as; isInstance also lets a parameter typed as a
        // superclass of the adapter match.
        for (Constructor<?> constructor : holderClass.getDeclaredConstructors()) {
            Class<?>[] params = constructor.getParameterTypes();
            if (params.length == 1 && params[0].isInstance(this)) {
                try {
                    // Needed so constructors that are not public can be called.
                    constructor.setAccessible(true);
                    return (RecyclerViewHolder) constructor.newInstance(this);
                } catch (Exception e) {
                    // Any reflection failure, or any exception thrown by the constructor, is
                    // rethrown unchecked with the class name, so a bad registration fails when its
                    // first row is made.
                    throw new IllegalStateException("cannot make " + holderClass.getName(), e);
                }
            }
        }
        // Reached when no constructor fits, for example one taking a Context or taking the adapter
        // plus another argument.
        throw new IllegalStateException(holderClass.getName() + " has no constructor taking " + getClass().getName());
    }
}
