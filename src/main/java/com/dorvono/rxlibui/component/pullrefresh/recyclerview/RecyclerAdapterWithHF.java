/*
 * Wraps an inner adapter and shows headers, inner items and footers as one list in that order, so
 * a RecyclerView position p that is neither header nor footer maps to inner index p minus the
 * header count. Each header or footer View gets its own negative view type on first use, and
 * onCreateViewHolder turns that type back into the View itself. An observer registered in the
 * constructor forwards every inner change with the header offset added. On a GridLayoutManager the
 * adapter installs a span lookup that gives headers and footers the full width and passes other
 * rows to the previous lookup; detaching puts that lookup back.
 */
package com.dorvono.rxlibui.component.pullrefresh.recyclerview;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 给任意 RecyclerView.Adapter 加上头部 / 尾部 View 的包装适配器。
 * <p>
 * 位置换算：RecyclerView 所见的位置 = 头部数 + 内部数据下标（getRealPosition 反向换算）。内部适配器的
 * notifyXxx 会带上头部偏移转发出去。OnItemClickListener 收到的 position 已是内部数据下标。
 */
public class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 头部 / 尾部使用的 viewType 从这里往下递减，与内部适配器常用的非负 viewType 不冲突。
     */
    private static final int TYPE_HF_BASE = -0x10000;

    /**
     * Raw type: the unchecked calls below pass holders and payloads straight through, so the inner
     * adapter receives only holders it created itself.
     */
    private final RecyclerView.Adapter mAdapter;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    /**
     * Keyed by identity, so two Views that compare equal still get separate types; entries remain
     * after a view is removed.
     */
    private final Map<View, Integer> mViewTypes = new IdentityHashMap<>();
    /**
     * Next type to hand out; it is decremented for each new view, so types run TYPE_HF_BASE,
     * TYPE_HF_BASE-1, and so on.
     */
    private int mNextType = TYPE_HF_BASE;

    private OnItemClickListener mOnItemClickListener;
    private RecyclerView mRecyclerView;
    private OnItemLongClickListener mOnItemLongClickListener;
    /**
     * mSpanGrid, mSpanInner and mSpanLookup record the patched grid, its original lookup and the
     * wrapper, so that detaching can restore the original.
     */
    private GridLayoutManager mSpanGrid;
    private GridLayoutManager.SpanSizeLookup mSpanInner;
    private GridLayoutManager.SpanSizeLookup mSpanLookup;

    private final RecyclerView.AdapterDataObserver mInnerObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // A full inner refresh has no positions to offset, so the whole wrapper refreshes.
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Example: with 2 headers, an inner change at 3 is reported at position 5.
            notifyItemRangeChanged(positionStart + getHeadSize(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeadSize(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeadSize(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeadSize(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Sent as one single-item move per item, since notifyItemMoved takes one item at a
            // time.
            for (int i = 0; i < itemCount; i++) {
                notifyItemMoved(fromPosition + getHeadSize() + i, toPosition + getHeadSize() + i);
            }
        }
    };

    public RecyclerAdapterWithHF(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        mAdapter.registerAdapterDataObserver(mInnerObserver);
    }

    /**
     * 当前挂接的 RecyclerView（未设置给任何 RecyclerView 时为 null）。
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mAdapter;
    }

    // ------------------------------------------------------------- headers / footers

    public void addHeader(View view) {
        addHeader(view, mHeaders.size());
    }

    /**
     * 在第 index 个头部处插入；已是头部的 View 不重复添加。
     */
    public void addHeader(View view, int index) {
        if (view == null || mHeaders.contains(view)) {
            return;
        }
        // Out-of-range indices are clamped; for example, index 9 with 2 headers inserts at 2. A
        // header's list index equals its adapter position.
        index = Math.max(0, Math.min(index, mHeaders.size()));
        mHeaders.add(index, view);
        notifyItemInserted(index);
    }

    public void addFooter(View view) {
        if (view == null || mFooters.contains(view)) {
            return;
        }
        mFooters.add(view);
        // After adding, the new footer is the last row, so getItemCount()-1 is its position.
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeHeader(View view) {
        int index = mHeaders.indexOf(view);
        if (index >= 0) {
            mHeaders.remove(index);
            // A header's list index is also its adapter position.
            notifyItemRemoved(index);
        }
    }

    public void removeFooter(View view) {
        int index = mFooters.indexOf(view);
        if (index >= 0) {
            mFooters.remove(index);
            // The footer's position is the header count plus the inner items plus its index among
            // footers; for example, 1 header, 10 items and the second footer give 12.
            notifyItemRemoved(getHeadSize() + getRealCount() + index);
        }
    }

    public boolean containsHeader(View view) {
        return mHeaders.contains(view);
    }

    public boolean containsFooter(View view) {
        return mFooters.contains(view);
    }

    public int getHeadSize() {
        return mHeaders.size();
    }

    public int getFootSize() {
        return mFooters.size();
    }

    public List<View> getHeaders() {
        return mHeaders;
    }

    public List<View> getFooters() {
        return mFooters;
    }

    /**
     * 内部适配器的条目数（不含头部 / 尾部）。
     */
    public int getRealCount() {
        return mAdapter.getItemCount();
    }

    /**
     * RecyclerView 位置换算成内部数据下标。
     */
    public int getRealPosition(int position) {
        // Negative for headers and at least getRealCount() for footers; callers check the range.
        return position - getHeadSize();
    }

    public boolean isHeader(int position) {
        return position >= 0 && position < getHeadSize();
    }

    public boolean isFooter(int position) {
        return position >= getHeadSize() + getRealCount() && position < getItemCount();
    }

    // ------------------------------------------------------------- adapter

    @Override
    public int getItemCount() {
        return getHeadSize() + getRealCount() + getFootSize();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // Header and footer types come from the per-View map, so a View added again later
            // reuses its old type.
            return typeOf(mHeaders.get(position));
        }
        if (isFooter(position)) {
            return typeOf(mFooters.get(position - getHeadSize() - getRealCount()));
        }
        return mAdapter.getItemViewType(getRealPosition(position));
    }

    @Override
    public long getItemId(int position) {
        if (isHeader(position) || isFooter(position)) {
            return RecyclerView.NO_ID;
        }
        return mAdapter.getItemId(getRealPosition(position));
    }

    private int typeOf(View view) {
        Integer type = mViewTypes.get(view);
        if (type == null) {
            // Post-decrement: the current value is returned and the counter moves down by one.
            type = mNextType--;
            mViewTypes.put(view, type);
        }
        return type;
    }

    /**
     * Linear scan over all known views; the Integer is unboxed before comparing with the int, so
     * the comparison is by value.
     */
    private View viewOfType(int viewType) {
        for (Map.Entry<View, Integer> entry : mViewTypes.entrySet()) {
            if (entry.getValue() == viewType) {
                return entry.getKey();
            }
        }
        return null;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types at or below TYPE_HF_BASE are treated as header or footer types; if no view
        // matches, the type falls through to the inner adapter.
        View hfView = viewType <= TYPE_HF_BASE ? viewOfType(viewType) : null;
        if (hfView != null) {
            // A View can have only one parent, so it is detached from any earlier parent before it
            // becomes an item again.
            ViewParent old = hfView.getParent();
            if (old instanceof ViewGroup) {
                ((ViewGroup) old).removeView(hfView);
            }
            hfView.setLayoutParams(fullWidthParams(parent, hfView.getLayoutParams()));
            return new HeaderFooterHolder(hfView);
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * In vertical lists the width is forced to MATCH_PARENT and only the old height is kept; in
     * horizontal-only lists both old dimensions are kept, and margins carry over when the old
     * params have them. Example: vertical with old params of 100 by 50 gives MATCH_PARENT by 50.
     */
    private RecyclerView.LayoutParams fullWidthParams(ViewGroup parent, ViewGroup.LayoutParams lp) {
        boolean horizontal = false;
        if (parent instanceof RecyclerView) {
            RecyclerView.LayoutManager lm = ((RecyclerView) parent).getLayoutManager();
            horizontal = lm != null && !lm.canScrollVertically() && lm.canScrollHorizontally();
        }
        int w = horizontal ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        int h = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (lp != null) {
            if (horizontal) {
                w = lp.width;
                h = lp.height;
            } else {
                h = lp.height;
            }
        }
        RecyclerView.LayoutParams params;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            params = new RecyclerView.LayoutParams((ViewGroup.MarginLayoutParams) lp);
            params.width = w;
            params.height = h;
        } else {
            params = new RecyclerView.LayoutParams(w, h);
        }
        return params;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Routes through the payload overload with an empty list, which means a full bind.
        onBindViewHolder(holder, position, new ArrayList<Object>());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof HeaderFooterHolder) {
            // In a staggered grid, a header or footer is made full span through its own layout
            // params.
            if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            }
            return;
        }
        // 先挂上本适配器的条目点击，内部适配器在绑定时自行设置的点击（如有）会覆盖它。
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not bind time, so later insertions do
                    // not shift which item is reported; NO_POSITION and header or footer positions
                    // fail the range check.
                    int realPosition = getRealPosition(holder.getAdapterPosition());
                    if (mOnItemClickListener != null && realPosition >= 0 && realPosition < getRealCount()) {
                        mOnItemClickListener.onItemClick(RecyclerAdapterWithHF.this, holder, realPosition);
                    }
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int realPosition = getRealPosition(holder.getAdapterPosition());
                    if (mOnItemLongClickListener != null && realPosition >= 0 && realPosition < getRealCount()) {
                        mOnItemLongClickListener.onItemLongClick(RecyclerAdapterWithHF.this, holder, realPosition);
                        // The long press is consumed only for real items; otherwise false lets it
                        // fall through.
                        return true;
                    }
                    return false;
                }
            });
        }
        // The inner adapter receives the inner index, not the wrapper position.
        mAdapter.onBindViewHolder(holder, getRealPosition(position), payloads);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Header and footer holders were not created by the inner adapter, so their lifecycle
        // callbacks are not forwarded.
        if (!(holder instanceof HeaderFooterHolder)) {
            mAdapter.onViewRecycled(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof HeaderFooterHolder) {
            if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            }
        } else {
            mAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof HeaderFooterHolder)) {
            mAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mAdapter.onAttachedToRecyclerView(recyclerView);
        // Only a layout manager already set at attach time is patched, so setLayoutManager must
        // come before setAdapter for grid spans to apply.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            final GridLayoutManager.SpanSizeLookup current = grid.getSpanSizeLookup();
            // If the grid still holds the previous wrapper, its original lookup is wrapped
            // instead, so attaching again never nests wrappers.
            final GridLayoutManager.SpanSizeLookup inner = current == mSpanLookup ? mSpanInner : current;
            mSpanLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeader(position) || isFooter(position)) {
                        return grid.getSpanCount();
                    }
                    // With no inner lookup, each item takes one span.
                    return inner != null ? inner.getSpanSize(getRealPosition(position)) : 1;
                }
            };
            mSpanInner = inner;
            mSpanGrid = grid;
            grid.setSpanSizeLookup(mSpanLookup);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) {
            mRecyclerView = null;
        }
        if (mSpanGrid != null && recyclerView.getLayoutManager() == mSpanGrid) {
            // The original is restored only if this wrapper is still installed; a lookup set later
            // by other code is left in place.
            if (mSpanGrid.getSpanSizeLookup() == mSpanLookup) {
                mSpanGrid.setSpanSizeLookup(mSpanInner);
            }
            mSpanGrid = null;
            mSpanInner = null;
            mSpanLookup = null;
        }
        mAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    // ------------------------------------------------------------- listeners

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        // Rebinds everything so holders already on screen get the new listener.
        notifyDataSetChanged();
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
        notifyDataSetChanged();
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }

    /**
     * 条目点击，position 为内部数据下标（已扣除头部）。
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position);
    }

    /**
     * 条目长按，position 为内部数据下标（已扣除头部）。
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position);
    }

    static class HeaderFooterHolder extends RecyclerView.ViewHolder {
        HeaderFooterHolder(View itemView) {
            super(itemView);
        }
    }
}
