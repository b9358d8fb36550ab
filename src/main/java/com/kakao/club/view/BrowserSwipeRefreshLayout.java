/*
 * SwipeRefreshLayout that can hand its decision about whether the content can still scroll up to a
 * callback, so content the base class cannot inspect still blocks the pull until it is at the top.
 */
package com.kakao.club.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class BrowserSwipeRefreshLayout extends SwipeRefreshLayout
{
    private CanChildScrollUpCallback canChildScrollUpCallback;

    public BrowserSwipeRefreshLayout(Context context)
    {
        super(context);
    }

    public BrowserSwipeRefreshLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Without a callback the base behaviour applies; returning true here stops the pull from
     * starting a refresh.
     */
    @Override
    public boolean canChildScrollUp()
    {
        if (canChildScrollUpCallback != null)
            return canChildScrollUpCallback.canSwipeRefreshChildScrollUp();
        return super.canChildScrollUp();
    }

    public void setCanChildScrollUpCallback(CanChildScrollUpCallback canChildScrollUpCallback)
    {
        this.canChildScrollUpCallback = canChildScrollUpCallback;
    }

    public interface CanChildScrollUpCallback
    {
        boolean canSwipeRefreshChildScrollUp();
    }
}
