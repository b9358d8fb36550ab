/*
 * Makes a RecyclerView that takes no touch input: dispatchTouchEvent always returns false, so it
 * never scrolls or passes touches to its rows.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MyDisabledRecyclerView extends RecyclerView {
    public MyDisabledRecyclerView(Context context) {
        super(context);
    }

    public MyDisabledRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDisabledRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Skipping super means neither the children nor onTouchEvent see the event, and reporting
        // it as unhandled leaves it to the parent.
        return false;
    }

}
