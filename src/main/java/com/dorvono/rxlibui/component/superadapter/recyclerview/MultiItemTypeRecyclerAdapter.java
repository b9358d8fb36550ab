/*
 * RecyclerView adapter that routes each item to an ItemViewDelegate registered under an integer
 * view type. getItemViewType tries the delegates in ascending view-type order and takes the first
 * that accepts the item. onCreateViewHolder inflates that delegate's layout, and onBindViewHolder
 * wires item clicks and calls the delegate's convert. The data mutators use fine-grained notify
 * calls, except replaceAll and clear, which refresh everything. Three listener slots exist:
 * whole-item clicks wired by setListener, and two that binding code fetches and invokes itself.
 */
package com.dorvono.rxlibui.component.superadapter.recyclerview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 多条目类型的 RecyclerView 适配器：每种类型由一个 ItemViewDelegate 描述（addItemViewDelegate），
 * 按 isForViewType 为每条数据挑选类型。
 * <p>
 * convert 收到的 position 是 holder.getAdapterPosition()，即 RecyclerView 所见的位置：外面包了
 * RecyclerAdapterWithHF 且有头部时，它包含头部数，子类用 headCount (setHeadCount) 换算回数据下标。
 */
public class MultiItemTypeRecyclerAdapter<T> extends RecyclerView.Adapter<ViewRecycleHolder> {

    protected Context mContext;
    /**
     * A list passed in is kept by reference, not copied, so outside changes to it need a matching
     * notify.
     */
    protected List<T> mDatas;
    /**
     * 外层 RecyclerAdapterWithHF 的头部数量，由使用者通过 setHeadCount 告知。
     */
    protected int headCount;

    /**
     * SparseArray keeps its keys sorted, which fixes the order in which getItemViewType tries the
     * delegates.
     */
    private final SparseArray<ItemViewDelegate<T>> mDelegates = new SparseArray<>();

    protected OnItemClickListener mOnItemClickListener;
    private OnAdapterClickListener mOnAdapterClickListener;
    private OnRecycleAdapterClickListener<?> mOnRecycleAdapterClickListener;

    public MultiItemTypeRecyclerAdapter(Context context) {
        this(context, null);
    }

    public MultiItemTypeRecyclerAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    public MultiItemTypeRecyclerAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        if (delegate != null) {
            // Picks the first free key starting from the current count. With types 1 and 2 taken,
            // the size is 2, key 2 is in use, so the new type is 3. A null delegate is ignored.
            int viewType = mDelegates.size();
            while (mDelegates.get(viewType) != null) {
                viewType++;
            }
            mDelegates.put(viewType, delegate);
        }
        return this;
    }

    /**
     * Uses a type chosen by the caller; a type already taken throws IllegalArgumentException.
     */
    public MultiItemTypeRecyclerAdapter<T> addItemViewDelegate(int viewType, ItemViewDelegate<T> delegate) {
        if (mDelegates.get(viewType) != null) {
            throw new IllegalArgumentException("An ItemViewDelegate is already registered for the viewType = " + viewType);
        }
        mDelegates.put(viewType, delegate);
        return this;
    }

    protected boolean useItemViewDelegateManager() {
        return mDelegates.size() > 0;
    }

    @Override
    public int getItemViewType(int position) {
        // At least one delegate must be registered before items are shown, since
        // onCreateViewHolder needs one for every type.
        if (!useItemViewDelegateManager()) {
            return super.getItemViewType(position);
        }
        T item = mDatas.get(position);
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.valueAt(i).isForViewType(item, position)) {
                return mDelegates.keyAt(i);
            }
        }
        // Every item must be accepted by some delegate.
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    @NonNull
    @Override
    public ViewRecycleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewDelegate<T> delegate = mDelegates.get(viewType);
        if (delegate == null) {
            throw new IllegalStateException("No ItemViewDelegate for viewType " + viewType);
        }
        View itemView = LayoutInflater.from(mContext).inflate(delegate.getItemViewLayoutId(), parent, false);
        ViewRecycleHolder holder = ViewRecycleHolder.createViewHolder(mContext, itemView);
        // Runs once per created holder, not on every bind.
        onViewHolderCreated(holder, holder.getConvertView());
        return holder;
    }

    /**
     * 创建 holder 之后的钩子。
     */
    public void onViewHolderCreated(ViewRecycleHolder holder, View itemView) {
    }

    /**
     * Subclasses return false for a view type to keep setListener from wiring item clicks for it.
     */
    protected boolean isEnabled(int viewType) {
        return true;
    }

    /**
     * 条目点击 / 长按转发给 OnItemClickListener，位置为 holder.getAdapterPosition()。
     * 只有设置了监听时才（在绑定时）接管条目根 View 的点击；convert 中自行设置的点击在其后，会覆盖它。
     */
    protected void setListener(final ViewRecycleHolder viewHolder) {
        // Runs on every bind, so a listener set later takes effect as rows rebind. Clearing the
        // listener leaves the handlers in place, but their null check makes them do nothing.
        if (mOnItemClickListener == null || !isEnabled(viewHolder.getItemViewType())) {
            return;
        }
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, so it reflects inserts or removals made
                    // since binding. NO_POSITION, for an item being removed, drops the click.
                    int position = viewHolder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(v, viewHolder, position);
                    }
                }
            }
        });
        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        return mOnItemClickListener.onItemLongClick(v, viewHolder, position);
                    }
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewRecycleHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        // adapterPosition is the position in the outermost adapter, so with a wrapper holding 2
        // headers, data index 0 reports 2. Before RecyclerView assigns one, index plus headCount
        // gives the same number, provided headCount matches the wrapper.
        int reported = adapterPosition == RecyclerView.NO_POSITION ? position + headCount : adapterPosition;
        ItemViewDelegate<T> delegate = mDelegates.get(holder.getItemViewType());
        if (delegate == null) {
            throw new IllegalStateException("No ItemViewDelegate for viewType " + holder.getItemViewType());
        }
        setListener(holder);
        // The item is looked up by the bind position (the data index), while convert receives the
        // reported position.
        delegate.convert(holder, mDatas.get(position), reported);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    // ---------------------------------------------------------------- data

    public List<T> getDatas() {
        return mDatas;
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public int getHeadCount() {
        return headCount;
    }

    public void setHeadCount(int headCount) {
        this.headCount = headCount;
    }

    /**
     * 用新数据替换全部（null 视为空），并刷新。
     */
    public void replaceAll(List<T> datas) {
        // Passing the adapter's own list only refreshes; clearing it first would also empty the
        // source of addAll.
        if (mDatas == datas) {
            notifyDataSetChanged();
            return;
        }
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * 追加到末尾并刷新；null 或空列表不做任何事。
     */
    public void addAll(List<T> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        // Notification starts at the old size: appending 3 items to 5 notifies positions 5 to 7.
        int start = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(start, datas.size());
    }

    public void add(T data) {
        mDatas.add(data);
        notifyItemInserted(mDatas.size() - 1);
    }

    public void add(int position, T data) {
        mDatas.add(position, data);
        // position may equal the size to append; a larger one throws before any notify.
        notifyItemInserted(position);
    }

    public void set(int position, T data) {
        mDatas.set(position, data);
        notifyItemChanged(position);
    }

    /**
     * 用 newData 替换第一个与 oldData 相等的项并刷新；oldData 不在列表中时不变。
     */
    public void set(T oldData, T newData) {
        // Found with equals, so only the first equal item is replaced.
        int index = mDatas.indexOf(oldData);
        if (index >= 0) {
            set(index, newData);
        }
    }

    public void remove(int position) {
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        mDatas.remove(position);
        notifyItemRemoved(position);
        // Later items shift down, so they are rebound to refresh the positions passed to convert.
        // Removing index 2 from 6 items rebinds the 3 items now at 2 to 4.
        notifyItemRangeChanged(position, mDatas.size() - position);
    }

    /**
     * 删除第一个与 data 相等的项并刷新。
     */
    public void remove(T data) {
        int index = mDatas.indexOf(data);
        if (index >= 0) {
            remove(index);
        }
    }

    /**
     * 只从数据中删除，不通知刷新（由调用方自行 notify）。
     */
    public void removeWithoutNotify(int position) {
        // The caller must send the matching notify so that RecyclerView's item count stays in step
        // with the data.
        if (position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
        }
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    // ---------------------------------------------------------------- listeners

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Applies only to rows bound from now on, since setListener installs the handlers during
        // binding.
        this.mOnItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnAdapterItemListener(OnAdapterClickListener listener) {
        this.mOnAdapterClickListener = listener;
    }

    /**
     * 条目内部控件点击的回调，由子类在 convert 中调用。
     */
    public OnAdapterClickListener getAdapterListener() {
        return mOnAdapterClickListener;
    }

    /**
     * 条目内某个控件的点击回调；回调携带的数据类型由使用者约定（可以是条目数据，也可以是条目内嵌列表的数据）。
     */
    public void setOnRecycleAdapterClickListener(OnRecycleAdapterClickListener<?> listener) {
        this.mOnRecycleAdapterClickListener = listener;
    }

    @SuppressWarnings("rawtypes")
    public OnRecycleAdapterClickListener getOnRecycleAdapterClickListener() {
        return mOnRecycleAdapterClickListener;
    }

    /**
     * 整个条目的点击 / 长按。
     */
    public interface OnItemClickListener {
        /**
         * position is the adapter position seen by RecyclerView, including any headers of an outer
         * wrapper.
         */
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * 条目内某个控件的点击：id 一般为被点控件的 id。
     */
    public interface OnAdapterClickListener {
        void onclick(int id, ViewRecycleHolder holder);
    }

    /**
     * 条目内某个控件的点击，附带对应的数据。
     */
    public interface OnRecycleAdapterClickListener<E> {
        void onclick(int id, RecyclerView.ViewHolder holder, E data);
    }
}
