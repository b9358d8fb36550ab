/*
 * Shows one text tab per ViewPager page inside a horizontal scroll view and draws a sliding
 * underline below the current tab. setViewPager registers this view as a page change listener and,
 * through mAdapterObserver, as an adapter data observer; adapter changes and setViewPager both
 * lead to notifyDataSetChanged, which rebuilds the tabs from getPageTitle. During a swipe,
 * onPageScrolled stores the left page and the fraction moved so onDraw can interpolate the
 * underline. onPageSelected recolors the titles and scrolls the strip to center the new tab. Tab
 * clicks move the ViewPager, which in turn drives these callbacks.
 */
package com.dorvono.rxlibui.component.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvono.rxlibui.R;
import com.dorvono.rxlibui.component.tablayout.listener.OnTabSelectListener;

/**
 * 跟随 ViewPager 的标签栏：标签文字取自 adapter 的 getPageTitle，选中标签下方有指示线，
 * 随 ViewPager 滑动移动；点击标签切换页面。标签较多时可横向滚动。
 * 布局属性：tl_textSelectColor、tl_textUnselectColor、tl_textsize、tl_indicator_color、tl_indicator_height、tl_tab_padding。
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    /**
     * The adapter's notifyDataSetChanged reaches this observer and rebuilds the tabs, so titles
     * and tab count follow the adapter.
     */
    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    private int mCurrentTab;
    /**
     * Fraction from 0 to 1 of the way from mCurrentTab toward the next tab; onDraw uses it to
     * place the underline.
     */
    private float mCurrentPositionOffset;
    private int mTextSelectColor = Color.parseColor("#333333");
    private int mTextUnselectColor = Color.parseColor("#999999");
    private float mTextSizeSp = 16;
    private float mIndicatorHeightDp = 2;
    private float mTabPaddingDp = 15;
    private OnTabSelectListener mListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill viewport stretches the container to the scroll view's width when the tabs are
        // narrow, which lets the weights below spread them out.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and the underline is drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        int indicatorColor = Color.parseColor("#367BD6");
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
            float density = getResources().getDisplayMetrics().density;
            mTextSelectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, mTextSelectColor);
            mTextUnselectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, mTextUnselectColor);
            indicatorColor = a.getColor(R.styleable.SlidingTabLayout_tl_indicator_color, indicatorColor);
            float textSize = a.getDimension(R.styleable.SlidingTabLayout_tl_textsize, 0);
            if (textSize > 0) {
                mTextSizeSp = textSize / getResources().getDisplayMetrics().scaledDensity;
            }
            // The default is -1 rather than 0 so that an explicit 0 is accepted; a height of 0
            // turns the underline off in onDraw.
            float indicatorHeight = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_height, -1);
            if (indicatorHeight >= 0) {
                mIndicatorHeightDp = indicatorHeight / density;
            }
            float tabPadding = a.getDimension(R.styleable.SlidingTabLayout_tl_tab_padding, -1);
            if (tabPadding >= 0) {
                mTabPaddingDp = tabPadding / density;
            }
            a.recycle();
        }
        mIndicatorPaint.setColor(indicatorColor);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    /**
     * 关联 ViewPager 并按其 adapter 生成标签。
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (mViewPager != null) {
            // The listener and observer of a previously set pager are removed first, so the old
            // pager stops updating this view.
            mViewPager.removeOnPageChangeListener(this);
        }
        if (mAdapter != null) {
            try {
                // DataSetObservable throws IllegalStateException when the observer was never
                // registered; that case is ignored.
                mAdapter.unregisterDataSetObserver(mAdapterObserver);
            } catch (IllegalStateException ignored) {
                // 未登记过
            }
        }
        mViewPager = viewPager;
        mAdapter = viewPager.getAdapter();
        mAdapter.registerDataSetObserver(mAdapterObserver);
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * 按 adapter 重新生成标签。
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = mAdapter.getPageTitle(i);
            // Null titles become empty strings. WRAP_CONTENT plus weight 1 sizes each tab to its
            // text, then shares any spare width equally.
            mTabsContainer.addView(createTab(i, title == null ? "" : title),
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        // The offset is reset so the underline sits fully under the pager's current page after a
        // rebuild.
        mCurrentTab = mViewPager != null ? mViewPager.getCurrentItem() : 0;
        mCurrentPositionOffset = 0;
        updateTabStyles();
        invalidate();
    }

    private View createTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setText(title);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSizeSp);
        tab.setPadding(dp(mTabPaddingDp), 0, dp(mTabPaddingDp), 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager == null) {
                    return;
                }
                if (mViewPager.getCurrentItem() != position) {
                    // setCurrentItem fires onPageSelected, which updates colors and scroll;
                    // onTabSelect is sent only when the page actually changes.
                    mViewPager.setCurrentItem(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            }
        });
        return tab;
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSizeSp);
            // Only the current index gets the select color; the size is reapplied so setTextsize
            // takes effect on existing tabs.
            tab.setTextColor(i == mCurrentTab ? mTextSelectColor : mTextUnselectColor);
        }
    }

    public void setCurrentTab(int position) {
        // Stored before setCurrentItem so tab colors follow the new index even when no pager is
        // attached.
        mCurrentTab = position;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
        updateTabStyles();
        invalidate();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTabsContainer.getChildCount();
    }

    /**
     * 指示线高度（dp），0 为不显示。
     */
    public void setIndicatorHeight(float heightDp) {
        mIndicatorHeightDp = heightDp;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    /**
     * 标签文字大小（sp）。
     */
    public void setTextsize(float textSizeSp) {
        mTextSizeSp = textSizeSp;
        updateTabStyles();
    }

    public void setTextSelectColor(int color) {
        mTextSelectColor = color;
        updateTabStyles();
    }

    public void setTextUnselectColor(int color) {
        mTextUnselectColor = color;
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public TextView getTitleView(int position) {
        // ViewGroup.getChildAt returns null for an out-of-range position.
        return (TextView) mTabsContainer.getChildAt(position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTabsContainer.getChildCount() == 0 || mIndicatorHeightDp <= 0) {
            return;
        }
        // Clamped to the last tab so an index left over after the adapter shrinks still finds a
        // view.
        View current = mTabsContainer.getChildAt(Math.min(mCurrentTab, mTabsContainer.getChildCount() - 1));
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        // Linear blend between the tab and its right neighbour: with tab 0 at 0–100px, tab 1 at
        // 100–180px and offset 0.5, the underline spans 50–140px before the inset.
        if (mCurrentPositionOffset > 0 && mCurrentTab < mTabsContainer.getChildCount() - 1) {
            View next = mTabsContainer.getChildAt(mCurrentTab + 1);
            left = left + (next.getLeft() - left) * mCurrentPositionOffset;
            right = right + (next.getRight() - right) * mCurrentPositionOffset;
        }
        // Inset by the tab padding so the underline matches the text width rather than the whole
        // tab.
        float inset = dp(mTabPaddingDp);
        float height = dp(mIndicatorHeightDp);
        canvas.drawRect(left + inset, getHeight() - height, right - inset, getHeight(), mIndicatorPaint);
    }

    private void scrollToCurrentTab() {
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current == null) {
            return;
        }
        // Centers the tab in the visible width: tab left 600px, tab width 100px and view width
        // 400px give 600 − 150 = 450; negative targets are clamped to 0.
        int target = current.getLeft() - (getWidth() - current.getWidth()) / 2;
        smoothScrollTo(Math.max(0, target), 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page on the left side of the swipe, so the underline moves between it
        // and position + 1.
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        mCurrentPositionOffset = 0;
        updateTabStyles();
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
