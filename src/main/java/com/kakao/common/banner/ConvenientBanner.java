/*
 * Shows a swiping banner backed by a ViewPager, with a row of indicator dots laid over its bottom
 * edge. setPages installs the data and an adapter that builds each page from a holder. With
 * looping on and more than one item, the adapter reports LOOP_ROUNDS copies of the data and starts
 * in the middle, and toRealPosition maps any pager position back to a data index. Automatic
 * turning is a self-reposting Runnable on a main-thread Handler: touch pauses and resumes it, and
 * it is removed when the view leaves the window. A page-change listener keeps the selected dot in
 * step.
 */
package com.kakao.common.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.kakao.common.banner.holder.CBViewHolderCreator;
import com.kakao.common.banner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel: a pager of pages made by a {@link CBViewHolderCreator}, a row of indicator dots, and
 * optional endless looping and automatic turning (paused while touched).
 */
public class ConvenientBanner<T> extends FrameLayout {
    /**
     * With looping, the pager holds this many rounds of the data so it can be swiped either way.
     */
    private static final int LOOP_ROUNDS = 300;

    /**
     * Placement of the dot row; indicatorParams maps the values to Gravity LEFT, RIGHT or
     * CENTER_HORIZONTAL.
     */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorContainer;
    private final List<ImageView> mPointViews = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Never null after setPages or setmDatas, which replace a null list with an empty one. The
     * caller's list is stored as given, so its changes show after notifyDataSetChanged.
     */
    private List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator mHolderCreator;
    private BannerPageAdapter mPageAdapter;
    /**
     * Two drawable ids, normal first and selected second. This is null until setPageIndicator, and
     * while null no dots are built or updated.
     */
    private int[] mPageIndicatorIds;
    private PageIndicatorAlign mIndicatorAlign = PageIndicatorAlign.CENTER_HORIZONTAL;
    private int mIndicatorMarginBottom;
    private boolean mCanLoop = true;
    /**
     * mTurning tells whether the switch task is running now; mCanTurn is set by startTurning and
     * lets touch events pause and restart turning.
     */
    private boolean mTurning;
    private boolean mCanTurn;
    private long mAutoTurningTime;

    /**
     * Each run moves one page forward with animation and schedules itself again after
     * mAutoTurningTime. It stops rescheduling once turning is off or there is at most one item.
     * Past the last page it goes back to 0, or with looping to the start item; for example, 3
     * items give 900 pages, and reaching 900 jumps to 450.
     */
    private final Runnable mAdSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (mTurning && getRealCount() > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                if (next >= mPageAdapter.getCount()) {
                    next = mCanLoop ? mPageAdapter.getStartItem() : 0;
                }
                mViewPager.setCurrentItem(next, true);
                mHandler.postDelayed(mAdSwitchTask, mAutoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // A generated id gives the pager the id a view needs to save and restore its state.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer.setGravity(Gravity.CENTER_VERTICAL);
        // Added after the pager so the dots are drawn on top of it.
        addView(mIndicatorContainer, indicatorParams());
        // Pager positions run over every loop round, so the selected position is reduced to a data
        // index before its dot is marked.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(toRealPosition(position));
            }
        });
    }

    /**
     * Replaces the data and adapter, then jumps without animation to the start item so a looping
     * banner can be swiped both ways from item 0. For example, 4 looping items start at pager item
     * 600, which shows item 0. Dots are rebuilt only if setPageIndicator was called earlier.
     */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mHolderCreator = holderCreator;
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mPageAdapter = new BannerPageAdapter();
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(mPageAdapter.getStartItem(), false);
        if (mPageIndicatorIds != null) {
            setPageIndicator(mPageIndicatorIds);
        }
        return this;
    }

    /**
     * Only swaps the list; nothing is redrawn until notifyDataSetChanged.
     */
    public void setmDatas(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    /**
     * Redraws the pages and the dots from the current data, starting again from the first page.
     */
    public void notifyDataSetChanged() {
        // Does nothing before setPages, since there is no adapter yet.
        if (mPageAdapter == null) {
            return;
        }
        // getItemPosition returns POSITION_NONE, so every page is rebuilt from the new data.
        mPageAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(mPageAdapter.getStartItem(), false);
        if (mPageIndicatorIds != null) {
            setPageIndicator(mPageIndicatorIds);
        }
    }

    /**
     * One dot per item: ids[0] is the drawable of the other dots, ids[1] that of the current page's dot.
     */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorIds) {
        // Keeps the ids so later data changes can rebuild the dots with the same drawables.
        mPageIndicatorIds = pageIndicatorIds;
        mIndicatorContainer.removeAllViews();
        mPointViews.clear();
        int margin = dp(3);
        // Builds one dot per item with 3 dp on each side; with no items the row stays empty.
        for (int i = 0; i < getRealCount(); i++) {
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            mIndicatorContainer.addView(point, params);
            mPointViews.add(point);
        }
        // The current dot comes from the pager item; for example, item 601 with 4 items marks dot
        // 1.
        selectPoint(toRealPosition(mViewPager.getCurrentItem()));
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        mIndicatorAlign = align;
        // indicatorParams rebuilds both the alignment and the bottom margin, so this setter and
        // the margin setter do not undo each other.
        mIndicatorContainer.setLayoutParams(indicatorParams());
        return this;
    }

    /**
     * Distance in dp between the dots and the bottom edge.
     */
    public ConvenientBanner setPageIndicatorAlignMarginBottom(int marginBottom) {
        // The argument is in dp and is converted to pixels once here; for example, 8 becomes 24 px
        // at density 3.
        mIndicatorMarginBottom = dp(marginBottom);
        mIndicatorContainer.setLayoutParams(indicatorParams());
        return this;
    }

    /**
     * Turns to the next page every autoTurningTime milliseconds.
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        // Cancels any pending run first, so repeated calls never leave two tasks scheduled.
        if (mTurning) {
            stopTurning();
        }
        mCanTurn = true;
        mAutoTurningTime = autoTurningTime;
        mTurning = true;
        // The first turn comes after one full interval, not at once.
        mHandler.postDelayed(mAdSwitchTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        mHandler.removeCallbacks(mAdSwitchTask);
    }

    /**
     * With looping the last page is followed by the first one; without it the pages end.
     */
    public void setCanLoop(boolean canLoop) {
        // An unchanged value returns early and keeps the current page.
        if (mCanLoop == canLoop) {
            return;
        }
        mCanLoop = canLoop;
        if (mPageAdapter != null) {
            // The data index is taken before the count changes, then the pager is set to the same
            // item in the new range. For example, 3 items at pager item 452 (index 2) move to item
            // 2 when looping is turned off; turning it back on moves item 2 to 452.
            int realPosition = toRealPosition(mViewPager.getCurrentItem());
            mPageAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(mPageAdapter.getStartItem() + realPosition, false);
        }
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Releasing or cancelling a touch restarts the countdown from a full interval, and
        // pressing down pauses it; both apply only after startTurning has been called.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_OUTSIDE) {
            if (mCanTurn) {
                startTurning(mAutoTurningTime);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            if (mCanTurn) {
                stopTurning();
            }
        }
        // Always passes the event on, so swiping still works while turning is paused.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes pending runs so the Handler no longer fires for a detached view; mTurning stays
        // true, so onAttachedToWindow can resume turning.
        mHandler.removeCallbacks(mAdSwitchTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reschedules when turning was on before detaching, clearing any leftover run first.
        if (mTurning) {
            mHandler.removeCallbacks(mAdSwitchTask);
            mHandler.postDelayed(mAdSwitchTask, mAutoTurningTime);
        }
    }

    private int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Example: with 3 items, pager position 451 gives index 1; with no items every position gives
     * 0.
     */
    private int toRealPosition(int position) {
        int realCount = getRealCount();
        return realCount == 0 ? 0 : position % realCount;
    }

    private void selectPoint(int realPosition) {
        // Without both drawable ids no dot is changed.
        if (mPageIndicatorIds == null || mPageIndicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < mPointViews.size(); i++) {
            mPointViews.get(i).setImageResource(i == realPosition ? mPageIndicatorIds[1] : mPageIndicatorIds[0]);
        }
    }

    private LayoutParams indicatorParams() {
        int horizontal;
        switch (mIndicatorAlign) {
            case ALIGN_PARENT_LEFT:
                horizontal = Gravity.LEFT;
                break;
            case ALIGN_PARENT_RIGHT:
                horizontal = Gravity.RIGHT;
                break;
            default:
                horizontal = Gravity.CENTER_HORIZONTAL;
                break;
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | horizontal);
        params.bottomMargin = mIndicatorMarginBottom;
        params.leftMargin = dp(10);
        params.rightMargin = dp(10);
        return params;
    }

    /**
     * Converts dp to pixels for this screen, dropping any fraction.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Builds every page afresh from a new holder, so a page always shows the item at its position.
     */
    private class BannerPageAdapter extends PagerAdapter {

        /**
         * Looping needs at least two items; with one item the pager shows a single page that
         * cannot be swiped.
         */
        boolean isLooping() {
            return mCanLoop && getRealCount() > 1;
        }

        /**
         * Middle of the looped range, a multiple of the item count, so it shows item 0.
         */
        int getStartItem() {
            return isLooping() ? getRealCount() * (LOOP_ROUNDS / 2) : 0;
        }

        @Override
        public int getCount() {
            // For example, 5 looping items give 1500 pages; without looping the count is exactly
            // 5.
            return isLooping() ? getRealCount() * LOOP_ROUNDS : getRealCount();
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int realPosition = toRealPosition(position);
            Holder holder = mHolderCreator.createHolder();
            View view = holder.createView(container.getContext());
            // mDatas.get needs a non-empty list; getCount is 0 for empty data, so no page is
            // requested.
            holder.UpdateUI(container.getContext(), realPosition, mDatas.get(realPosition));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as gone, so notifyDataSetChanged recreates all of them.
            return POSITION_NONE;
        }
    }
}
