/*
 * Lays out one content child at its padding origin, plus a header and a footer that it builds
 * itself. The content and header are moved together by a single vertical offset through
 * translationY, not by a new layout. Touch handling detects a downward drag once the scroll target
 * can no longer scroll up, maps finger travel to offset at half rate, and on release either enters
 * the refreshing state at header height or animates back to zero. Load-more is driven by scroll
 * callbacks that check whether the scroll target has reached the bottom. Callers end each cycle
 * with refreshComplete or loadMoreComplete, which clear the flags that otherwise block further
 * triggers.
 */
package com.dorvono.rxlibui.component.pullrefresh.kkrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayDeque;

/**
 * 下拉刷新 / 上拉加载更多的容器，包住一个内容 View（通常是 RecyclerView）。
 * <ul>
 * <li>内容滚到顶部后继续下拉，露出头部；拉过头部高度松手即进入刷新，调用 OnRefreshListener，
 * 直到 refreshComplete() 收回。autoRefresh() 直接进入刷新。</li>
 * <li>loadMoreEnable 且还有更多 (hasMore) 时，内容滚到底部即调用 OnLoadMoreListener，底部显示
 * "正在加载..."，直到 loadMoreComplete(hasMore)。</li>
 * </ul>
 */
public class KkPullLayout extends ViewGroup {

    /**
     * Refresh state machine: IDLE to PULLING when a drag starts, PULLING to REFRESHING on a
     * release past header height or on autoRefresh, and back to IDLE on a short release or
     * refreshComplete.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_REFRESHING = 2;

    /**
     * The offset grows by half the finger travel, so dragging 240px reveals 120px of header.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Duration in milliseconds of every offset animation.
     */
    private static final long ANIM_DURATION = 250;

    /**
     * The first child that is neither header nor footer; the scroll-target search starts here.
     */
    private View mContent;
    /**
     * Tall header whose text row sits at its bottom edge; it is translated so that only its bottom
     * mOffset pixels show.
     */
    private final FrameLayout mHeader;
    private final TextView mHeaderText;
    private final ProgressBar mHeaderProgress;
    private final TextView mFooter;

    private final int mTouchSlop;
    private final int mHeaderHeight;

    private int mState = STATE_IDLE;
    /**
     * Current pull distance in pixels, never negative; it drives the translationY of the header
     * and content.
     */
    private float mOffset;
    private float mDownX;
    private float mDownY;
    /**
     * Virtual touch Y at which the offset would be zero, chosen so that resuming a drag keeps the
     * current offset.
     */
    private float mDragStartY;
    private boolean mIsBeingDragged;
    /**
     * Set once a gesture is judged horizontal (only when mDisableWhenHorizontalMove is on); the
     * rest of that gesture passes through until the next DOWN.
     */
    private boolean mHorizontalLocked;
    private boolean mDisableWhenHorizontalMove;
    private boolean mRefreshEnable = true;

    private boolean mLoadMoreEnable = false;
    private boolean mHasMore = true;
    /**
     * True from the loadMore call until loadMoreComplete or until load-more is disabled; it blocks
     * repeated triggers while the footer is shown.
     */
    private boolean mLoadingMore;

    private ValueAnimator mAnimator;
    /**
     * Cached scrollable descendant; it is searched for again once it loses its parent or the
     * content child changes.
     */
    private View mScrollTarget;

    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;

    /**
     * Fires for any scroll in this window's view tree, which also covers scroll targets that are
     * not RecyclerViews; it is registered only while the layout is attached.
     */
    private final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkLoadMore();
        }
    };

    private final RecyclerView.OnScrollListener mRecyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only positive dy can move the content toward its bottom, so scrolls in the other
            // direction skip the check.
            if (dy > 0) {
                checkLoadMore();
            }
        }
    };

    public KkPullLayout(Context context) {
        this(context, null);
    }

    public KkPullLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KkPullLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Serves both as the refresh threshold and as the resting offset while refreshing.
        mHeaderHeight = dp(60);

        mHeader = new FrameLayout(context);
        mHeader.setBackgroundColor(Color.parseColor("#F5F5F5"));
        LinearLayout headerRow = new LinearLayout(context);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderProgress.setVisibility(View.GONE);
        headerRow.addView(mHeaderProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        mHeaderText = new TextView(context);
        mHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mHeaderText.setTextColor(Color.parseColor("#666666"));
        mHeaderText.setText("下拉刷新");
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLp.leftMargin = dp(8);
        headerRow.addView(mHeaderText, textLp);
        // The row is pinned to the header's bottom with a fixed height, so however tall the header
        // is measured, the revealed strip shows the row.
        mHeader.addView(headerRow, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.BOTTOM));

        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mFooter.setTextColor(Color.parseColor("#666666"));
        mFooter.setBackgroundColor(Color.parseColor("#F5F5F5"));
        mFooter.setText("正在加载...");
        // Hidden until checkLoadMore fires; the footer is laid out over the bottom of the content
        // and does not push it.
        mFooter.setVisibility(View.GONE);
    }

    /**
     * Converts dp to pixels with rounding; for example, 60dp at density 2.0 becomes 120px.
     */
    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureChildren();
    }

    /**
     * Safe to call more than once: it picks the content only if none is known yet and adds the
     * header or footer only if it has no parent, so calls from both onFinishInflate and
     * onAttachedToWindow do no harm.
     */
    private void ensureChildren() {
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeader && child != mFooter) {
                    mContent = child;
                    break;
                }
            }
        }
        if (mHeader.getParent() == null) {
            // Index 0 puts the header first in drawing order, behind the content; the plain
            // LayoutParams fail checkLayoutParams, so they are converted by generateLayoutParams.
            addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mFooter.getParent() == null) {
            // The footer is appended last so it draws over the content.
            addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only the first content child is adopted; a later extra child is still translated by
        // applyOffset but is ignored for scrolling.
        if (mContent == null && child != mHeader && child != mFooter) {
            mContent = child;
            mScrollTarget = null;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Dropping the content also drops the cached target, so the next getScrollTarget searches
        // the replacement.
        if (child == mContent) {
            mContent = null;
            mScrollTarget = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureChildren();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters both scroll listeners and stops any running animation, so nothing drives
        // this view after it leaves the window.
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        if (mScrollTarget instanceof RecyclerView) {
            ((RecyclerView) mScrollTarget).removeOnScrollListener(mRecyclerScrollListener);
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    // ------------------------------------------------------------- measure / layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The header and footer are skipped here and measured separately below; the cast below
            // relies on checkLayoutParams forcing MarginLayoutParams on every child.
            if (child.getVisibility() == GONE || child == mHeader || child == mFooter) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        // Without an exact height, the layout wraps its tallest content child plus padding,
        // clipped to the AT_MOST bound.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = maxChildHeight + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getSuggestedMinimumWidth();
        }
        setMeasuredDimension(width, height);
        int innerWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        // The header is at least the layout's height and never shorter than mHeaderHeight, so any
        // pull up to that height is backed by header behind the revealed strip.
        mHeader.measure(innerWidth, MeasureSpec.makeMeasureSpec(Math.max(height, mHeaderHeight), MeasureSpec.EXACTLY));
        mFooter.measure(innerWidth, MeasureSpec.makeMeasureSpec(dp(44), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || child == mHeader || child == mFooter) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
        }
        // The header is laid out at the top, but applyOffset then shifts it up by its own height,
        // which hides it at zero offset.
        mHeader.layout(left, top, left + mHeader.getMeasuredWidth(), top + mHeader.getMeasuredHeight());
        int footerBottom = getHeight() - getPaddingBottom();
        mFooter.layout(left, footerBottom - mFooter.getMeasuredHeight(), left + mFooter.getMeasuredWidth(), footerBottom);
        // The translation depends on the header's measured height, so it is recomputed after every
        // layout.
        applyOffset();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting other types makes addView convert them through generateLayoutParams, which
        // guarantees the MarginLayoutParams cast in measure and layout.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    /**
     * The header translation is mOffset minus the header's height: with a 1000px header and an
     * offset of 90, its bottom edge ends at y=90, right where the content now starts.
     */
    private void applyOffset() {
        mHeader.setTranslationY(mOffset - mHeader.getMeasuredHeight());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                child.setTranslationY(mOffset);
            }
        }
    }

    private void setOffset(float offset) {
        // Negative values, from pulling back above the start point, clamp to 0.
        mOffset = Math.max(0, offset);
        applyOffset();
        if (mState == STATE_PULLING) {
            // The text flips to the release hint once the offset reaches header height; while
            // refreshing or idle the text is left alone.
            mHeaderText.setText(mOffset >= mHeaderHeight ? "释放立即刷新" : "下拉刷新");
        }
    }

    // ------------------------------------------------------------- touch

    /**
     * 内容可滚动的那个 View：内容本身或其中第一个可滚动的后代。
     */
    private View getScrollTarget() {
        // The cached view is reused only while it is still attached to some parent.
        if (mScrollTarget != null && mScrollTarget.getParent() != null) {
            return mScrollTarget;
        }
        mScrollTarget = null;
        if (mContent == null) {
            return null;
        }
        // Breadth-first, so the shallowest scrollable view wins, and among siblings the lower
        // child index wins.
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(mContent);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof RecyclerView || v instanceof AbsListView || v instanceof ScrollView
                    || v instanceof NestedScrollView || v instanceof WebView) {
                mScrollTarget = v;
                break;
            }
            if (v instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) v;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        // If no known scrolling type is found, the content itself is used and its own
        // canScrollVertically decides.
        if (mScrollTarget == null) {
            mScrollTarget = mContent;
        }
        // Removing before adding means repeated discovery never registers the listener twice on
        // the same RecyclerView.
        if (mScrollTarget instanceof RecyclerView) {
            ((RecyclerView) mScrollTarget).removeOnScrollListener(mRecyclerScrollListener);
            ((RecyclerView) mScrollTarget).addOnScrollListener(mRecyclerScrollListener);
        }
        return mScrollTarget;
    }

    /**
     * 内容是否还能往上滚（即未到顶部）。
     */
    protected boolean canChildScrollUp() {
        View target = getScrollTarget();
        // A missing target reports false, which is treated as already at the top.
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No interception while refreshing, while disabled, or with no content; touches then go to
        // the child as usual.
        if (!isEnabled() || !mRefreshEnable || mContent == null || mState == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsBeingDragged = false;
                mHorizontalLocked = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHorizontalLocked) {
                    return false;
                }
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // A horizontal lock needs the horizontal distance to exceed both the slop and the
                // vertical distance.
                if (mDisableWhenHorizontalMove && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mHorizontalLocked = true;
                    return false;
                }
                // A pull starts only on a downward move past the slop that is more vertical than
                // horizontal, with the content already at its top; an upward drag never
                // intercepts.
                if (dy > mTouchSlop && Math.abs(dy) > Math.abs(dx) && !canChildScrollUp()) {
                    startDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child, and later moves arrive in
        // onTouchEvent.
        return mIsBeingDragged;
    }

    private void startDrag(float y) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mIsBeingDragged = true;
        mState = STATE_PULLING;
        mHeaderProgress.setVisibility(View.GONE);
        // Example: resuming at y=400 with offset 30 gives a start of 340, so a move at 400 still
        // yields (400-340)*0.5 = 30 and the header does not jump.
        mDragStartY = y - mOffset / DRAG_RATE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While refreshing, touches fall back to the default ViewGroup handling.
        if (!isEnabled() || !mRefreshEnable || mState == STATE_REFRESHING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mHorizontalLocked = false;
                // Consuming DOWN is what lets this view receive the following MOVE events when no
                // child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    float dy = ev.getY() - mDownY;
                    // Unlike interception, this path has no horizontal check and does not require
                    // dy to exceed dx.
                    if (dy > mTouchSlop && !canChildScrollUp()) {
                        startDrag(ev.getY());
                    } else {
                        return true;
                    }
                }
                setOffset((ev.getY() - mDragStartY) * DRAG_RATE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Refresh starts only on a real release past the threshold; CANCEL or a short
                    // pull animates back and returns to idle.
                    if (mOffset >= mHeaderHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefreshing(true);
                    } else {
                        mState = STATE_IDLE;
                        animateOffsetTo(0, null);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Cancels any running animation first so that only one animator drives mOffset; cancelling a
     * started animator still fires its onAnimationEnd listeners.
     */
    private void animateOffsetTo(float target, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Within half a pixel of the target, the move is applied at once and end runs
        // synchronously.
        if (Math.abs(mOffset - target) < 0.5f) {
            setOffset(target);
            if (end != null) {
                end.run();
            }
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        if (end != null) {
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    end.run();
                }
            });
        }
        mAnimator.start();
    }

    /**
     * The state becomes REFRESHING before the listener runs, so a listener that calls
     * refreshComplete synchronously sees consistent state; the header animates to exactly
     * mHeaderHeight.
     */
    private void startRefreshing(boolean notify) {
        mState = STATE_REFRESHING;
        mHeaderText.setText("正在刷新...");
        mHeaderProgress.setVisibility(View.VISIBLE);
        animateOffsetTo(mHeaderHeight, null);
        if (notify && mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    // ------------------------------------------------------------- load more

    private void checkLoadMore() {
        // Every guard must pass: load-more enabled, more pages, not already loading, no pull or
        // refresh in progress, and a listener to call.
        if (!mLoadMoreEnable || !mHasMore || mLoadingMore || mState != STATE_IDLE || mOnLoadMoreListener == null) {
            return;
        }
        View target = getScrollTarget();
        // isShown requires the target and all its ancestors to be visible, so a hidden target in
        // the same window does not trigger a load.
        if (target == null || !target.isShown()) {
            return;
        }
        // This requires being at the bottom while still able to scroll up, so content shorter than
        // the view, which scrolls neither way, never triggers load-more.
        if (!target.canScrollVertically(1) && target.canScrollVertically(-1)) {
            mLoadingMore = true;
            mFooter.setText("正在加载...");
            mFooter.setVisibility(View.VISIBLE);
            // bringToFront moves the footer to the end of the child list so it draws above the
            // content.
            mFooter.bringToFront();
            mOnLoadMoreListener.loadMore();
        }
    }

    // ------------------------------------------------------------- public API

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * 是否允许下拉刷新。
     */
    public void setRefreshEnable(boolean enable) {
        mRefreshEnable = enable;
    }

    public boolean isRefreshEnable() {
        return mRefreshEnable;
    }

    public void setLoadMoreEnable(boolean enable) {
        // Disabling also clears an in-progress load flag and hides the footer; enabling runs no
        // check until the next scroll.
        mLoadMoreEnable = enable;
        if (!enable) {
            mLoadingMore = false;
            mFooter.setVisibility(View.GONE);
        }
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    /**
     * 是否还有下一页；false 后滚到底部不再触发加载。
     */
    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
    }

    public boolean isHasMore() {
        return mHasMore;
    }

    /**
     * 结束一次加载更多。
     *
     * @param hasMore 是否还有下一页
     */
    public void loadMoreComplete(boolean hasMore) {
        // Clears the loading flag, so the next scroll to the bottom can fire again, provided
        // hasMore is true.
        mLoadingMore = false;
        mHasMore = hasMore;
        mFooter.setVisibility(View.GONE);
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /**
     * 结束刷新，收起头部。
     */
    public void refreshComplete() {
        // Returns early when already at rest; otherwise the header stays visible until the
        // collapse animation ends, and only then are its progress bar and text reset.
        mIsBeingDragged = false;
        if (mState == STATE_IDLE && mOffset == 0) {
            return;
        }
        mState = STATE_IDLE;
        animateOffsetTo(0, new Runnable() {
            @Override
            public void run() {
                mHeaderProgress.setVisibility(View.GONE);
                mHeaderText.setText("下拉刷新");
            }
        });
    }

    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    /**
     * 显示头部并立即回调 OnRefreshListener。
     */
    public void autoRefresh() {
        // Bypasses mRefreshEnable and the touch threshold, and notifies the listener immediately.
        if (mState == STATE_REFRESHING) {
            return;
        }
        startRefreshing(true);
    }

    /**
     * 横向滑动为主时不拦截（内部有 ViewPager 等横向滑动控件时使用）。
     */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    /**
     * 头部背景色。
     */
    public void setHeadColor(int color) {
        mHeader.setBackgroundColor(color);
    }

    public View getContentView() {
        return mContent;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void loadMore();
    }
}
