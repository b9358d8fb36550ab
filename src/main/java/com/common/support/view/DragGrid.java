/*
 * A GridView that lets the user reorder cells by dragging them after a long press. The long-click
 * listener calls startDrag, which draws the cell into a bitmap, hides the cell and tells the
 * adapter that an item is being dragged. From then on, onTouchEvent sends each move to onDrag,
 * which asks the adapter to exchange items whenever the finger enters another unlocked cell, and
 * sends up or cancel to stopDrag. dispatchDraw paints the picture, enlarged and partly
 * transparent, under the finger above the children. A non-null mDragBitmap marks a drag in
 * progress, and a drag can only start when the adapter is a DragAdapter.
 */
package com.common.support.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.List;

/**
 * 可拖动排序的GridView: a long press lifts a cell (not a locked one); its picture follows the finger, and
 * each time it passes over another unlocked cell the adapter moves the item there. Lifting the finger
 * drops it.
 */
public class DragGrid extends GridView {
    /**
     * The picture is drawn 10% larger than the cell, and dispatchDraw scales the finger offset by
     * the same factor so the touch point stays over the same spot of the picture; an offset of 50
     * becomes 55.
     */
    private static final float DRAG_SCALE = 1.1f;

    private DragAdapter mDragAdapter;
    private Bitmap mDragBitmap;
    /**
     * FILTER_BITMAP_FLAG smooths the bitmap when it is scaled; the constructor sets the alpha.
     */
    private final Paint mDragPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Adapter position of the dragged item; it follows the item as onDrag exchanges it from cell
     * to cell.
     */
    private int mDragPosition = INVALID_POSITION;
    /**
     * Finger position inside the lifted cell, so the picture keeps its place under the finger.
     */
    private int mOffsetX;
    private int mOffsetY;
    /**
     * Last touch point in grid coordinates, written by both touch methods and read by startDrag
     * and dispatchDraw.
     */
    private int mTouchX;
    private int mTouchY;

    public DragGrid(Context context) {
        this(context, null);
    }

    public DragGrid(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public DragGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 200 out of 255 lets the cells underneath show through the dragged picture.
        mDragPaint.setAlpha(200);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false when no drag starts leaves the long click unconsumed.
                return startDrag(view, position);
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter type leaves mDragAdapter null, so startDrag refuses every drag.
        mDragAdapter = adapter instanceof DragAdapter ? (DragAdapter) adapter : null;
    }

    private boolean isLocked(int position) {
        // A null lock list means that no position is locked.
        List<Integer> locks = mDragAdapter.getLockNumber();
        return locks != null && locks.contains(position);
    }

    private boolean startDrag(View itemView, int position) {
        if (mDragAdapter == null || position == INVALID_POSITION || isLocked(position)) {
            return false;
        }
        if (itemView instanceof ViewGroup) {
            // Runs before the bitmap is drawn, so the adapter can change the view that ends up in
            // the picture.
            mDragAdapter.beforeCreateBitmap((ViewGroup) itemView);
        }
        // Bitmap.createBitmap rejects a zero width or height, so a view that has not been laid out
        // ends the drag here.
        if (itemView.getWidth() <= 0 || itemView.getHeight() <= 0) {
            return false;
        }
        mDragBitmap = Bitmap.createBitmap(itemView.getWidth(), itemView.getHeight(), Bitmap.Config.ARGB_8888);
        itemView.draw(new Canvas(mDragBitmap));
        // Offset of the finger inside the cell: a touch at (120, 80) on a cell whose left and top
        // are (100, 60) gives (20, 20).
        mOffsetX = mTouchX - itemView.getLeft();
        mOffsetY = mTouchY - itemView.getTop();
        mDragPosition = position;
        mDragAdapter.setShowDropItem(false);
        // Only the floating picture shows while dragging; stopDrag makes every child visible
        // again.
        itemView.setVisibility(INVISIBLE);
        // Keeps parent views from taking over the gesture, for example to scroll, while an item is
        // lifted.
        requestDisallowInterceptTouchEvent(true);
        invalidate();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records where the finger went down even when a child handles the down event, so
        // startDrag can measure the offset from that point.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchX = (int) ev.getX();
            mTouchY = (int) ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mTouchX = (int) ev.getX();
        mTouchY = (int) ev.getY();
        // With no drag in progress, the grid scrolls and detects clicks and long presses as usual.
        if (mDragBitmap == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                onDrag(mTouchX, mTouchY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
            default:
                break;
        }
        // During a drag every event is consumed, so the grid itself does not scroll.
        return true;
    }

    private void onDrag(int x, int y) {
        int target = pointToPosition(x, y);
        // Nothing happens outside a cell, over the item's current cell, or over a locked cell, so
        // a drag never moves a locked item.
        if (target == INVALID_POSITION || target == mDragPosition || isLocked(target)) {
            return;
        }
        mDragAdapter.exchange(mDragPosition, target);
        // The item now sits at target, so no further exchanges happen while the finger stays
        // there. Dragging from 2 over 5 calls exchange(2, 5), and then moving back over 4 calls
        // exchange(5, 4).
        mDragPosition = target;
    }

    private void stopDrag() {
        mDragBitmap = null;
        mDragPosition = INVALID_POSITION;
        mDragAdapter.setShowDropItem(true);
        // The hidden view may now be bound to another position after the exchanges, so every child
        // is shown rather than one.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
        mDragAdapter.notifyDataSetChanged();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragBitmap != null) {
            canvas.save();
            // With a touch at x = 300 and an offset of 20, the picture's left edge is 300 − 22 =
            // 278. The canvas is translated before it is scaled, so the bitmap origin lands
            // exactly there.
            float left = mTouchX - mOffsetX * DRAG_SCALE;
            float top = mTouchY - mOffsetY * DRAG_SCALE;
            canvas.translate(left, top);
            canvas.scale(DRAG_SCALE, DRAG_SCALE);
            canvas.drawBitmap(mDragBitmap, 0, 0, mDragPaint);
            canvas.restore();
        }
    }
}
