/*
 * Scrolls the nearest ScrollView or NestedScrollView ancestor so a view ends up a given distance
 * below that ancestor's top edge.
 */
package com.alvevan.loop.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

public class ScrollUtils {

    /**
     * Uses a 100 pixel gap.
     */
    public static void scroll(View view) {
        scroll(view, 100);
    }

    /**
     * Sums getTop while climbing the parents. A view at top 40 inside a layout at top 300 of a
     * ScrollView gives 340, so with space 100 the scroll goes to 240. If the sum is below space,
     * it keeps climbing to an outer scroll container, and does nothing if none qualifies.
     */
    public static void scroll(View view, int space) {
        if (view == null) {
            return;
        }
        View container = view;
        int locationInScroll = 0;// 记录视图集合到滚动控制后的距离，避免获取locationonscreen
        while (container.getParent() != null && container.getParent() instanceof ViewGroup) {
            View parent = (View) container.getParent();
            locationInScroll += container.getTop();
            if ((parent instanceof ScrollView || parent instanceof NestedScrollView) && locationInScroll >= space) {
                parent.scrollTo(0, locationInScroll - space);
                return;
            }
            container = parent;
        }
    }
}
