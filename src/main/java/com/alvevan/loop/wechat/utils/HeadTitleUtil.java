/*
 * Shrinks a header toolbar and its title as an AppBarLayout collapses, and turns pull-to-refresh
 * on only while the scroll view's top edge is visible. The constructor stores the four views.
 * invoke registers one offset listener. For each new offset, that listener scales the toolbar
 * height down from 48dp by up to 20dp, and the title size down from 18sp by up to 6sp, in
 * proportion to how far the bar has collapsed.
 */
package com.alvevan.loop.wechat.utils;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.R;

/**
 * Describe: 头部标题随滚动逐渐缩小的辅助类
 */
public class HeadTitleUtil {

    /**
     * Heights are in dp and go through ScreenUtil.dip2px; text sizes are in sp and are applied
     * with COMPLEX_UNIT_SP.
     */
    private static final int TITLE_HEIGHT = 48;
    private static final int TITLE_HEIGHT_CHANGE_RANGE = 20;
    private static final int TITLE_TEXT_SIZE = 18;
    private static final int TITLE_TEXT_SIZE_CHANGE_RANGE = 6;

    /**
     * Starts at -1 so the first callback, usually with offset 0, is never skipped as a repeat.
     */
    private int lastVerticalOffset = -1;

    AppBarLayout appBarLayout;
    ViewGroup scrollView;
    HeaderBar headerBar;
    PullRefreshHelper mPullRefreshHelper;

    public HeadTitleUtil(AppBarLayout appBarLayout, ViewGroup scrollView, HeaderBar headerBar, PullRefreshHelper pullRefreshHelper) {
        this.appBarLayout = appBarLayout;
        this.scrollView = scrollView;
        this.headerBar = headerBar;
        this.mPullRefreshHelper = pullRefreshHelper;
    }

    /**
     * 判断View的顶部是否在屏幕可见
     */
    public static boolean isVisibleLocal(View view) {
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect); // 若可见, rect值就是（0，0-width，height）

        // getLocalVisibleRect fills rect in the view's own coordinates, so top is 0 only when the
        // view's top edge is not clipped.
        return 0 == rect.top;
    }

    /**
     * Each call adds another listener, so call it once per instance.
     */
    public void invoke(){
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                if (lastVerticalOffset == verticalOffset) return;
                else lastVerticalOffset = verticalOffset;

                // Runs before the early returns below, so refresh state still updates when the bar
                // cannot scroll or headerBar is null.
                if (isVisibleLocal(scrollView)) {
                    mPullRefreshHelper.setRreshEnable(true);
                } else {
                    mPullRefreshHelper.setRreshEnable(false);
                }

                int absOffset = Math.abs(verticalOffset);
                float titleHeightChangeRange = ScreenUtil.dip2px(TITLE_HEIGHT_CHANGE_RANGE);
                float titleHeight = ScreenUtil.dip2px(TITLE_HEIGHT);
                float totalScrollRange = appBarLayout.getTotalScrollRange();
                if (totalScrollRange == 0) return;
                // Example: with a total range of 300px and offset -150, half of 20dp is removed
                // from the height, and the text becomes 18 - 150*6/300 = 15sp.
                float heightChanged = (float) absOffset * titleHeightChangeRange / totalScrollRange;
                if (headerBar == null) return;
                ViewGroup.LayoutParams params = headerBar.getToolbar().getLayoutParams();
                params.height = (int) (titleHeight - heightChanged);
                headerBar.getToolbar().setLayoutParams(params);
                headerBar.getTitle().setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE - ((float) absOffset * TITLE_TEXT_SIZE_CHANGE_RANGE / totalScrollRange));
                // 滚动未超过总范围的1/3时显示返回图标，否则隐藏
                if (absOffset >= 0 && (float) absOffset < (totalScrollRange / 3)) {
                    // With a 300px range this branch runs for offsets 0 to 99, and the icon is
                    // cleared from 100 on.
                    headerBar.getToolbar().setNavigationIcon(R.drawable.btn_back);
                } else {
                    headerBar.getToolbar().setNavigationIcon(null);
                }
            }
        });
    }
}
