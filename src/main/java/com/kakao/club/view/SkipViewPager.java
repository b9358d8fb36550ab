/*
 * Overrides only the one-argument setCurrentItem and always passes smoothScroll false. Callers of
 * setCurrentItem(item, true) still get the animation.
 */
package com.kakao.club.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 切换页面时直接跳到目标页，不经过中间页的滑动动画（点标签切换时用）；手指滑动照常。
 */
public class SkipViewPager extends ViewPager {

    public SkipViewPager(Context context) {
        super(context);
    }

    public SkipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
