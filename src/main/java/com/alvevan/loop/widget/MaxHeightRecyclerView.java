/*
 * Caps a RecyclerView's height with the mhrvMaxHeight attribute by turning the incoming height
 * spec into an AT_MOST limit during measuring.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.loop.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight;

    /**
     * Views built in code skip initialize, so mMaxHeight stays 0 and the height is uncapped.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // match_parent and wrap_content come back negative and, like the default 0, leave the
        // height uncapped.
        mMaxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_mhrvMaxHeight, mMaxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's spec is replaced outright: with a cap of 600 px and an EXACTLY 1000 spec,
        // the list measures to its content up to 600, and a parent limit of 400 is also lifted to
        // 600.
        if (mMaxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

}
