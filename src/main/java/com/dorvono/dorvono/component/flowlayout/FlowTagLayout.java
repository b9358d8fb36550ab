/*
 * A ViewGroup that places adapter-built tags left to right and starts a new row when the next tag
 * would pass the right padding edge. It also tracks which tags are selected. setAdapter registers
 * a DataSetObserver, so every adapter change calls reloadData. reloadData rebuilds all children,
 * sets the initial selection from OnInitSelectedPosition and attaches a click handler to each
 * child. onTagClick toggles the selection according to the check mode and reports a sorted copy to
 * the listener. onMeasure and onLayout use the same row-wrapping rule, and children must carry
 * MarginLayoutParams.
 */
package com.dorvono.dorvono.component.flowlayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 流式标签布局：子 View 由适配器生成，一行放不下就换行。
 * 选择模式：0 不可选，1 单选，2 多选；适配器实现 {@link OnInitSelectedPosition} 时用它决定初始选中项。
 */
public class FlowTagLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter mAdapter;
    private DataSetObserver mDataSetObserver;
    private OnTagSelectListener mOnTagSelectListener;
    /**
     * Any value other than the three constants behaves like multi-select in reloadData and in
     * onTagClick.
     */
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * Positions stay in ascending order: reloadData adds them in order, onTagClick sorts after
     * each add, and a removal keeps the order.
     */
    private final List<Integer> mSelected = new ArrayList<>();

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTagCheckedMode(int tagMode) {
        // The current selection is not rebuilt. A switch from multi to single keeps several
        // selected tags until the next click or reload.
        this.mTagCheckMode = tagMode;
    }

    public int getTagCheckedMode() {
        return mTagCheckMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        this.mOnTagSelectListener = onTagSelectListener;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null && mDataSetObserver != null) {
            // Detaching from the old adapter stops its changes from rebuilding this layout.
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mDataSetObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    reloadData();
                }

                @Override
                public void onInvalidated() {
                    reloadData();
                }
            };
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // This also runs when the adapter is null, which removes every tag.
        reloadData();
    }

    /**
     * 当前选中的位置（从小到大）。
     */
    public List<Integer> getSelectedList() {
        // A copy, so callers cannot change the internal selection.
        return new ArrayList<>(mSelected);
    }

    private void reloadData() {
        // Each adapter notification discards the current selection, including tags the user
        // picked, and rebuilds it from the adapter.
        removeAllViews();
        mSelected.clear();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // Passing a null convertView means every tag view is created anew; views are not
            // reused.
            View child = mAdapter.getView(i, null, this);
            boolean selected = mTagCheckMode != FLOW_TAG_CHECKED_NONE
                    && mAdapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i);
            // In single mode only the first position the adapter reports is kept: if it reports 1
            // and 3, only 1 is selected.
            if (selected && mTagCheckMode == FLOW_TAG_CHECKED_SINGLE && !mSelected.isEmpty()) {
                selected = false;
            }
            if (selected) {
                mSelected.add(i);
            }
            child.setSelected(selected);
            addView(child);
            // The listener reports the final copy of i. Setting it replaces any click listener
            // that the adapter put on the view.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(position);
                }
            });
        }
    }

    private void onTagClick(int position) {
        if (!isEnabled() || mTagCheckMode == FLOW_TAG_CHECKED_NONE) {
            return;
        }
        Integer pos = position;
        // The value is boxed so that remove(Object) removes the value; remove(int) would remove by
        // index, so clicking tag 3 would drop the fourth entry.
        if (mSelected.contains(pos)) {
            mSelected.remove(pos);
        } else {
            if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
                // In single mode, clicking the selected tag leaves nothing selected, and clicking
                // another tag replaces the selection.
                mSelected.clear();
            }
            mSelected.add(pos);
            Collections.sort(mSelected);
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Child index i is taken as adapter position i, because reloadData adds the children
            // in adapter order.
            getChildAt(i).setSelected(mSelected.contains(i));
        }
        if (mOnTagSelectListener != null) {
            mOnTagSelectListener.onItemSelect(this, new ArrayList<>(mSelected));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // An UNSPECIFIED width never wraps, so all tags stay on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test puts a tag wider than the whole row on a row of its own
            // instead of leaving an empty row first. With a row width of 300 and tag widths of
            // 120, 120 and 100, the third tag wraps because 240 + 100 > 300.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The loop never closes the last row, so it is added here.
        usedWidth = Math.max(usedWidth, lineWidth);
        usedHeight += lineHeight;

        // EXACTLY uses the given size, AT_MOST uses the content size capped at the limit, and
        // UNSPECIFIED uses the content size as it is.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize
                : usedHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The row limit measured from this view's own left edge.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // This must stay the same rule as the wrap in onMeasure, or the rows that are laid out
            // will not match the height that was measured.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // The margins are applied inside each tag's slot, which was sized with the margins
            // included.
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // MarginLayoutParams are required because measuring and layout cast every child's params
        // to that type.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
