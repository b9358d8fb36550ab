package com.obratro.uikit.common.ui.recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter of rows of several kinds that loads older items when the list is scrolled up to its
 * top (a chat history).
 */
public abstract class BaseMultiItemFetchLoadAdapter<T> extends BaseMultiItemQuickAdapter<T> {

    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    private RequestFetchMoreListener fetchMoreListener;
    private boolean fetchMoreEnable;
    private boolean fetching;

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy < 0 && fetchMoreEnable && !fetching && fetchMoreListener != null && !view.canScrollVertically(-1)) {
                    fetching = true;
                    fetchMoreListener.onFetchMoreRequested();
                }
            }
        });
    }

    /**
     * null stops fetching.
     */
    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        fetchMoreListener = listener;
        fetchMoreEnable = listener != null;
    }

    /**
     * Puts the older items above the others; more may be fetched later.
     */
    public void fetchMoreComplete(List<T> older) {
        fetching = false;
        if (older != null && !older.isEmpty()) {
            getData().addAll(0, older);
            notifyItemRangeInserted(0, older.size());
        }
    }

    /**
     * Puts the older items above the others; there is nothing older.
     */
    public void fetchMoreEnd(List<T> older) {
        fetchMoreComplete(older);
        fetchMoreEnable = false;
    }
}
