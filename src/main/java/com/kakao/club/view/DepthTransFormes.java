/*
 * A ViewPager page transformer keyed on each page's position relative to the current one: -1 is
 * fully left, 0 centered, 1 fully right. Pages in [-1, 0] are reset to normal so they slide out as
 * usual. Pages in (0, 1] are held in place while they fade and scale up from 0.75.
 */
package com.kakao.club.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 翻页动画：向左滑出的页面照常移动，从右边进来的页面由后往前放大并渐显。
 */
public class DepthTransFormes implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        // Pages more than one page away are hidden.
        if (position < -1) {
            view.setAlpha(0);
        } else if (position <= 0) {
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) {
            // Example: at position 0.5 the alpha is 0.5, the page shifts left by half its width,
            // and the scale is 0.75 + 0.25 × 0.5 = 0.875.
            view.setAlpha(1 - position);
            // 抵消默认的滑动，让页面留在原地缩放
            view.setTranslationX(pageWidth * -position);
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            view.setAlpha(0);
        }
    }
}
