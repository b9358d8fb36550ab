/*
 * Adds pull-to-refresh and load-more to a RecyclerView by wrapping the caller's adapter in
 * WrapAdapter, which shifts every caller position up by one for the header row and appends the
 * footer row while load-more is enabled. onTouchEvent feeds halved finger movement into
 * RefreshHeader, whose state moves from NORMAL to RELEASE_TO_REFRESH, REFRESHING and DONE, then
 * back to NORMAL. onScrollStateChanged starts a load when scrolling stops on the last row.
 * mDataObserver forwards the caller adapter's change events to the wrapper with the same one-row
 * shift. isLoadingData and the header state keep a load from starting twice or during a refresh.
 */
package com.kakao.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.kakao.common.xRecycleView.progressindicator.ProgressIndicatorView;
import com.kakao.common.xRecycleView.progressindicator.indicator.BallClipRotateIndicator;
import com.kakao.topbroker.R;

/**
 * RecyclerView with pull-to-refresh and load-more. Pulling down past the header's height and letting go
 * calls {@link LoadingListener#onRefresh()}; scrolling to the last row of a list longer than the screen
 * calls {@link LoadingListener#onLoadMore()}. The caller ends each with {@link #refreshComplete()} or
 * {@link #loadMoreComplete()}.
 * <p>
 * The adapter given to {@link #setAdapter} is wrapped with the refresh header as row 0 and the loading
 * footer as the last row; {@link #getAdapter()} returns the caller's adapter.
 */
public class XRecyclerView extends RecyclerView {
    /**
     * Finger travel is divided by this before it moves the header, so a 120px drag opens it by
     * 60px.
     */
    private static final float DRAG_RATE = 2;
    /**
     * View types of the two extra rows. The caller's adapter must not use these values, because
     * onCreateViewHolder checks them before delegating.
     */
    private static final int TYPE_REFRESH_HEADER = -5001;
    private static final int TYPE_FOOTER = -5002;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * Set when onLoadMore is called and cleared by loadMoreComplete or by turning load-more off.
     * While it is set, no further load starts.
     */
    private boolean isLoadingData = false;
    private LoadingListener mLoadingListener;
    private RefreshHeader mRefreshHeader;
    private LoadingMoreFooter mFootView;
    private WrapAdapter mWrapAdapter;
    /**
     * Raw Y of the previous touch event, or -1 when unknown. With -1 the next event takes its own
     * Y as the base, so its delta is 0.
     */
    private float mLastY = -1;

    /**
     * Forwards the caller adapter's changes to the wrapper and adds 1 to each position for the
     * header row, e.g. an insert at caller position 3 becomes wrapper position 4.
     */
    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + 1, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyItemMoved(fromPosition + 1, toPosition + 1);
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Header and footer are built once and kept for the list's life; WrapAdapter hands these same
     * two views to every holder it makes for those rows.
     */
    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new RefreshHeader(context);
        mFootView = new LoadingMoreFooter(context);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /**
     * Returns early when nothing changes. Turning load-more off also ends a running load and hides
     * the footer. The full notify is needed because the footer row appears or disappears, changing
     * the row count by one.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        if (loadingMoreEnabled == enabled) {
            return;
        }
        loadingMoreEnabled = enabled;
        if (!enabled) {
            isLoadingData = false;
            mFootView.setLoading(false);
        }
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /**
     * Shows the header in its refreshing state and calls {@link LoadingListener#onRefresh()} as a pull
     * would.
     */
    public void setForceRefreshing() {
        // The header opens to its refresh height and the list scrolls to row 0 so the header can
        // be seen. onRefresh is called even when pull-refresh is off.
        if (pullRefreshEnabled) {
            mRefreshHeader.setState(RefreshHeader.STATE_REFRESHING);
            mRefreshHeader.smoothScrollTo(mRefreshHeader.getRefreshHeight());
            scrollToPosition(0);
        }
        if (mLoadingListener != null) {
            mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        // The header shows its done text, then closes after a 200 ms delay and returns to its
        // normal state.
        mRefreshHeader.refreshComplete();
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        mFootView.setLoading(false);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // getAdapter returns the caller's previous adapter, not the wrapper, so the observer is
        // removed from the adapter it was registered on and that adapter's changes stop reaching
        // the new wrapper.
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(mDataObserver);
        }
        if (adapter == null) {
            mWrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        // Each call builds a new wrapper. The wrapper's onAttachedToRecyclerView sets the grid
        // span lookup when a GridLayoutManager is already set.
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        adapter.registerAdapterDataObserver(mDataObserver);
    }

    /**
     * The adapter given to {@link #setAdapter}, without the header and footer rows.
     */
    @Override
    public Adapter getAdapter() {
        return mWrapAdapter == null ? null : mWrapAdapter.getAdapter();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Covers a grid manager that is set after the adapter;
        // WrapAdapter.onAttachedToRecyclerView covers the other order.
        if (mWrapAdapter != null && layout instanceof GridLayoutManager) {
            mWrapAdapter.spanHeaderAndFooter((GridLayoutManager) layout);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more is checked only when scrolling comes to rest, and only if there is a listener,
        // no load is running, load-more is on and an adapter is set.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || !loadingMoreEnabled
                || mWrapAdapter == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int lastVisibleItemPosition;
        // GridLayoutManager extends LinearLayoutManager, so grids also take this branch.
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) layoutManager;
            // A staggered grid reports one last position per span, and the largest is used, e.g.
            // spans ending at 18 and 20 give 20.
            int[] into = staggered.findLastVisibleItemPositions(new int[staggered.getSpanCount()]);
            lastVisibleItemPosition = into[0];
            for (int value : into) {
                lastVisibleItemPosition = Math.max(lastVisibleItemPosition, value);
            }
        } else {
            return;
        }
        // Only a list taller than the screen loads more, and never while a refresh runs.
        if (layoutManager.getChildCount() > 0
                && lastVisibleItemPosition >= layoutManager.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount()
                && mRefreshHeader.getState() < RefreshHeader.STATE_REFRESHING) {
            // Positions count the wrapper's rows, so getItemCount() - 1 is the footer row when
            // load-more is on; e.g. 20 caller items give 22 rows, and the load starts once row 21
            // is visible. The flag is set before the callback, so a listener that calls
            // loadMoreComplete inside onLoadMore leaves it cleared.
            isLoadingData = true;
            mFootView.setLoading(true);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // After a second finger or the end of a gesture, mLastY is -1, so the first event
        // afterwards becomes the base and moves nothing.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            // A second finger going down or up resets the base, so the jump between two fingers'
            // positions is not read as a drag.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                mLastY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header moves only while row 0 is laid out; e.g. a 50px drag opens it 25px.
                // While the header is open and not refreshing, false is returned without passing
                // the event on, so the list does not scroll under the finger.
                if (isOnTop() && pullRefreshEnabled) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0
                            && mRefreshHeader.getState() < RefreshHeader.STATE_REFRESHING) {
                        return false;
                    }
                }
                break;
            // Up, cancel and every other action end the gesture. releaseAction snaps the header to
            // refresh height or shut, and onRefresh is called only on the release that starts a
            // refresh.
            default:
                mLastY = -1;
                if (isOnTop() && pullRefreshEnabled) {
                    if (mRefreshHeader.releaseAction() && mLoadingListener != null) {
                        mLoadingListener.onRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * True while the header view has a parent, which is when row 0 is laid out as a child of this
     * list.
     */
    private boolean isOnTop() {
        return mRefreshHeader.getParent() != null;
    }

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    /**
     * Adds the refresh header as row 0 and, while loading more is enabled, the footer as the last row.
     */
    private class WrapAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        Adapter getAdapter() {
            return adapter;
        }

        boolean isHeader(int position) {
            return position == 0;
        }

        /**
         * Row 0 is always the header. The footer exists only while load-more is on; otherwise the
         * last row is a caller row.
         */
        boolean isFooter(int position) {
            return loadingMoreEnabled && position == getItemCount() - 1;
        }

        void spanHeaderAndFooter(final GridLayoutManager gridManager) {
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer fill all spans and every caller row takes one span.
                    // Setting this lookup replaces any lookup the caller set on the manager.
                    return (isHeader(position) || isFooter(position)) ? gridManager.getSpanCount() : 1;
                }
            });
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                spanHeaderAndFooter((GridLayoutManager) manager);
            }
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                // The same header and footer views are wrapped each time a holder of those types
                // is made.
                return new SimpleViewHolder(mRefreshHeader);
            } else if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(mFootView);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isHeader(position) || isFooter(position)) {
                return;
            }
            // Caller positions are one less than wrapper positions because of the header, e.g.
            // wrapper row 1 binds caller item 0.
            adapter.onBindViewHolder(holder, position - 1);
        }

        @Override
        public int getItemCount() {
            // Caller items plus the header, plus the footer while load-more is on: 10 items give
            // 12 rows, or 11 with load-more off.
            return adapter.getItemCount() + 1 + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) {
                return TYPE_REFRESH_HEADER;
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - 1);
        }

        @Override
        public long getItemId(int position) {
            if (isHeader(position) || isFooter(position)) {
                return NO_ID;
            }
            return adapter.getItemId(position - 1);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            // Header and footer holders are SimpleViewHolder and belong to this class, so only the
            // caller's holders are passed to the caller's adapter.
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid the header and footer span every column.
            if (holder instanceof SimpleViewHolder && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Converts dp to whole pixels with the screen density, e.g. 60dp is 180px at density 3.
     */
    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Pull-down header: its visible height follows the finger, and its text tells whether letting go
     * refreshes.
     */
    static class RefreshHeader extends LinearLayout {
        /**
         * The states run in the order a pull passes through them; the code compares them with <
         * and <=, so their numeric order matters.
         */
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;
        static final int STATE_DONE = 3;

        private final FrameLayout mContainer;
        private final ProgressIndicatorView mProgressView;
        private final TextView mStatusTextView;
        /**
         * The header must be dragged past this height to arm a refresh, and it stays open at this
         * height while refreshing.
         */
        private final int mRefreshHeight;
        private int mState = STATE_NORMAL;

        RefreshHeader(Context context) {
            super(context);
            setOrientation(VERTICAL);
            mRefreshHeight = dp(context, 60);
            mContainer = new FrameLayout(context);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(HORIZONTAL);
            content.setGravity(Gravity.CENTER_VERTICAL);
            int indicatorSize = dp(context, 20);
            mProgressView = new ProgressIndicatorView(context, new BallClipRotateIndicator(context, indicatorSize),
                    indicatorSize);
            mProgressView.setVisibility(GONE);
            content.addView(mProgressView);
            mStatusTextView = new TextView(context);
            mStatusTextView.setTextColor(Color.parseColor("#666666"));
            mStatusTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mStatusTextView.setPadding(dp(context, 8), 0, 0, 0);
            mStatusTextView.setText(R.string.xrv_refresh_pull);
            content.addView(mStatusTextView);
            FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, mRefreshHeight, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            mContainer.addView(content, contentParams);
            // The container starts at height 0, so the header row takes no space until pulled. The
            // container's height is the header's visible height.
            addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        int getRefreshHeight() {
            return mRefreshHeight;
        }

        int getState() {
            return mState;
        }

        /**
         * A call with the current state returns early, so the text is not set again on every move.
         * The spinner shows only while refreshing.
         */
        void setState(int state) {
            if (state == mState) {
                return;
            }
            mProgressView.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            switch (state) {
                case STATE_NORMAL:
                    mStatusTextView.setText(R.string.xrv_refresh_pull);
                    break;
                case STATE_RELEASE_TO_REFRESH:
                    mStatusTextView.setText(R.string.xrv_refresh_release);
                    break;
                case STATE_REFRESHING:
                    mStatusTextView.setText(R.string.xrv_refreshing);
                    break;
                case STATE_DONE:
                    mStatusTextView.setText(R.string.xrv_refresh_done);
                    break;
            }
            mState = state;
        }

        int getVisibleHeight() {
            return mContainer.getLayoutParams().height;
        }

        /**
         * Clamped at 0, so a strong upward move cannot make the height negative.
         */
        void setVisibleHeight(int height) {
            LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
            lp.height = Math.max(0, height);
            mContainer.setLayoutParams(lp);
        }

        void onMove(float delta) {
            // A closed header opens only on a downward move; once open, upward moves shrink it.
            // While not refreshing, the state follows the height: at a refresh height of 180px,
            // 190 arms release-to-refresh and 170 goes back to pull.
            if (getVisibleHeight() > 0 || delta > 0) {
                setVisibleHeight((int) delta + getVisibleHeight());
                if (mState <= STATE_RELEASE_TO_REFRESH) {
                    setState(getVisibleHeight() > mRefreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                }
            }
        }

        /**
         * Called when the finger lifts; returns true when this starts a refresh.
         */
        boolean releaseAction() {
            boolean isOnRefresh = false;
            // A refresh starts only when the header is released past its refresh height and no
            // refresh is running. A header that is refreshing springs back to the refresh height;
            // in any other state it closes.
            if (getVisibleHeight() > mRefreshHeight && mState < STATE_REFRESHING) {
                setState(STATE_REFRESHING);
                isOnRefresh = true;
            }
            if (mState == STATE_REFRESHING) {
                smoothScrollTo(mRefreshHeight);
            } else {
                smoothScrollTo(0);
            }
            return isOnRefresh;
        }

        void refreshComplete() {
            setState(STATE_DONE);
            // The done text stays for 200 ms, then the header closes over 300 ms and its state
            // resets to normal.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(0);
                    setState(STATE_NORMAL);
                }
            }, 200);
        }

        void smoothScrollTo(int destHeight) {
            // Animates from the current height to destHeight over 300 ms, setting the height
            // through setVisibleHeight on each frame.
            ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setVisibleHeight((int) animation.getAnimatedValue());
                }
            });
            animator.start();
        }
    }

    /**
     * Last row: it has a height and shows only while more rows are being loaded.
     */
    static class LoadingMoreFooter extends LinearLayout {
        /**
         * Footer height while loading; at other times the height is 0, so the idle footer row
         * takes no space.
         */
        private final int mLoadingHeight;

        LoadingMoreFooter(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int size = dp(context, 20);
            ProgressIndicatorView progressView = new ProgressIndicatorView(context,
                    new BallClipRotateIndicator(context, size), size);
            addView(progressView);
            TextView text = new TextView(context);
            text.setTextColor(Color.parseColor("#666666"));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setPadding(dp(context, 8), 0, 0, 0);
            text.setText(R.string.xrv_loading_more);
            addView(text);
            mLoadingHeight = dp(context, 48);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            setVisibility(GONE);
        }

        void setLoading(boolean loading) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Height and visibility change together: 48dp and visible while loading, 0 and gone at
            // other times.
            lp.height = loading ? mLoadingHeight : 0;
            setLayoutParams(lp);
            setVisibility(loading ? VISIBLE : GONE);
        }
    }
}
