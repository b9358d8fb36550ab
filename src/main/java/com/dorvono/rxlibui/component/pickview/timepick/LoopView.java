/*
 * Draws a column of rows offset by mScrollY, where row i sits on the middle line when mScrollY
 * equals i times mItemHeight. Touch drags shift mScrollY directly. On release, a fling or a short
 * animation runs in the OverScroller, computeScroll steps it each frame, and finishScroll snaps to
 * the nearest row and calls settle, which stores mSelected. mUserScroll marks scrolls started by
 * touch, so settle notifies the listener only for those; setInitPositionClearScroll clears that
 * mark.
 */
package com.dorvono.rxlibui.component.pickview.timepick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直排列的一列文字，中间一行为选中项，可拖动、惯性滑动，停下时对齐到某一项并回调
 * {@link LoopScrollListener#onItemSelect(int)}（代码调用 setInitPosition 不回调）。
 */
public class LoopView extends View {

    /**
     * Number of rows the measured height fits; it also sets how quickly the outer rows fade.
     */
    private static final int VISIBLE_COUNT = 7;
    /**
     * Row height as a multiple of the text size in pixels.
     */
    private static final float LINE_SPACING = 2.2f;

    private final List<String> mItems = new ArrayList<>();
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinFling;
    private final int mMaxFling;

    private float mTextSizePx;
    private float mItemHeight;
    /**
     * Pixel offset of the list. 0 centres row 0 and maxScroll centres the last row, with up to one
     * row of overshoot while dragging.
     */
    private float mScrollY;
    /**
     * Changes only in settle, setInitPosition and setDataList, so during a drag or fling
     * getSelectedItem still returns the previous row.
     */
    private int mSelected;
    private float mLastY;
    private float mDownY;
    private boolean mDragging;
    /**
     * Set by drags and taps and cleared in settle and setInitPositionClearScroll. It decides
     * whether settle calls the listener.
     */
    private boolean mUserScroll;
    private VelocityTracker mVelocityTracker;
    private LoopScrollListener mListener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFling = vc.getScaledMinimumFlingVelocity();
        mMaxFling = vc.getScaledMaximumFlingVelocity();
        mCenterPaint.setColor(Color.parseColor("#333333"));
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mOuterPaint.setColor(Color.parseColor("#AFAFAF"));
        mOuterPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.parseColor("#E0E0E0"));
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density * 0.5f));
        setTextSize(18);
    }

    /**
     * 文字大小（sp）。
     */
    public void setTextSize(float sizeSp) {
        if (sizeSp <= 0) {
            return;
        }
        mTextSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, getResources().getDisplayMetrics());
        mCenterPaint.setTextSize(mTextSizePx);
        // Rows away from the centre are drawn at 85% of the size.
        mOuterPaint.setTextSize(mTextSizePx * 0.85f);
        mItemHeight = mTextSizePx * LINE_SPACING;
        // The row height changed, so the offset is recomputed to keep the same row centred.
        mScrollY = mSelected * mItemHeight;
        requestLayout();
        invalidate();
    }

    public void setLoopListener(LoopScrollListener listener) {
        mListener = listener;
    }

    /**
     * 设置各项文字；原选中位置超出新列表时落到最后一项。
     */
    public void setDataList(List<String> list) {
        mItems.clear();
        if (list != null) {
            mItems.addAll(list);
        }
        // The selection is kept unless it is past the end. Row 30 with a new list of 28 items
        // becomes row 27, and an empty list gives 0.
        if (mSelected >= mItems.size()) {
            mSelected = Math.max(0, mItems.size() - 1);
        }
        mScrollY = mSelected * mItemHeight;
        invalidate();
    }

    public List<String> getDataList() {
        return mItems;
    }

    /**
     * 选中第 position 项（不回调）。
     */
    public void setInitPosition(int position) {
        if (mItems.isEmpty()) {
            mSelected = 0;
        } else {
            mSelected = Math.max(0, Math.min(position, mItems.size() - 1));
        }
        // While a scroll is running, mScrollY is left alone; the animation finishes and its settle
        // replaces this selection.
        if (mScroller.isFinished()) {
            mScrollY = mSelected * mItemHeight;
        }
        invalidate();
    }

    /**
     * 停止正在进行的滚动并选中第 position 项（不回调）。
     */
    public void setInitPositionClearScroll(int position) {
        // Stopping the scroller and clearing mUserScroll keeps a pending settle from firing the
        // callback or overriding the new position.
        mScroller.forceFinished(true);
        mUserScroll = false;
        setInitPosition(position);
        mScrollY = mSelected * mItemHeight;
        invalidate();
    }

    /**
     * 当前选中项的下标。
     */
    public int getSelectedItem() {
        return mSelected;
    }

    public String getSelectedText() {
        return mSelected < mItems.size() ? mItems.get(mSelected) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits seven rows plus padding. The width asks for four times the text size.
        int desiredHeight = (int) (mItemHeight * VISIBLE_COUNT) + getPaddingTop() + getPaddingBottom();
        int width = resolveSize(getSuggestedMinimumWidth() + (int) (mTextSizePx * 4), widthMeasureSpec);
        int height = resolveSize(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getWidth() / 2f;
        float half = mItemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mLinePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mLinePaint);
        if (mItems.isEmpty() || mItemHeight <= 0) {
            return;
        }
        // Rows from one above the top edge to one below the bottom edge are drawn; the others are
        // skipped.
        int first = (int) Math.floor((mScrollY - centerY) / mItemHeight) - 1;
        int last = (int) Math.ceil((mScrollY + (getHeight() - centerY)) / mItemHeight) + 1;
        for (int i = Math.max(0, first); i <= Math.min(mItems.size() - 1, last); i++) {
            float itemCenter = centerY + i * mItemHeight - mScrollY;
            float distance = Math.abs(itemCenter - centerY);
            boolean isCenter = distance < half;
            Paint paint = isCenter ? mCenterPaint : mOuterPaint;
            // Alpha falls linearly with distance over 4 rows (7/2 + 0.5) and stops at 0.25. A row
            // one row away from the centre is drawn at 0.75.
            float alpha = Math.max(0.25f, 1f - distance / (mItemHeight * (VISIBLE_COUNT / 2f + 0.5f)));
            paint.setAlpha((int) (255 * alpha));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Shifting by half of ascent plus descent centres the glyphs vertically on itemCenter.
            float baseline = itemCenter - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(ellipsize(mItems.get(i), paint), centerX, baseline, paint);
        }
    }

    /**
     * Before layout the width is 0 and the text is returned unchanged. Otherwise characters are
     * dropped from the end until the rest plus an ellipsis fits, down to the ellipsis alone.
     */
    private String ellipsize(String text, Paint paint) {
        if (text == null) {
            return "";
        }
        float max = getWidth() - getPaddingLeft() - getPaddingRight();
        if (max <= 0 || paint.measureText(text) <= max) {
            return text;
        }
        String ellipsis = "…";
        int end = text.length();
        while (end > 0 && paint.measureText(text, 0, end) + paint.measureText(ellipsis) > max) {
            end--;
        }
        return text.substring(0, end) + ellipsis;
    }

    private float maxScroll() {
        // Offset that centres the last row; it is 0 for one item or none.
        return Math.max(0, (mItems.size() - 1) * mItemHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no rows, or when disabled, touches go to View's default handling and no scrolling
        // happens.
        if (mItems.isEmpty() || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling and leaves mScrollY where it was.
                mScroller.forceFinished(true);
                mLastY = event.getY();
                mDownY = mLastY;
                mDragging = false;
                // Keeps scrolling parents from taking over the vertical drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Movement counts as a drag only after it exceeds the touch slop, so small jitters
                // still count as taps.
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // A finger moving down lowers mScrollY and brings earlier rows into view. The
                    // offset is held within one row past either end.
                    mScrollY = Math.max(-mItemHeight, Math.min(maxScroll() + mItemHeight, mScrollY - (y - mLastY)));
                    mUserScroll = true;
                    invalidate();
                }
                mLastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    // 点击某一行：滚到那一行
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // A tap is rounded to whole rows from the middle: 1.4 rows below gives 1 and
                    // scrolls to the row drawn there. A tap on the middle row just snaps.
                    int offsetRows = Math.round((event.getY() - centerY) / mItemHeight);
                    if (offsetRows != 0) {
                        mUserScroll = true;
                        int tapped = Math.round((mScrollY + event.getY() - centerY) / mItemHeight);
                        smoothScrollTo(Math.max(0, Math.min(mItems.size() - 1, tapped)));
                    } else {
                        snap();
                    }
                } else {
                    // Velocity is measured in pixels per second and capped at the system maximum.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
                    float vy = mVelocityTracker.getYVelocity();
                    if (Math.abs(vy) > mMinFling) {
                        // Velocity is negated because a downward swipe must reduce mScrollY. The
                        // fling is limited to 0..maxScroll, and its end position is snapped in
                        // finishScroll.
                        mScroller.fling(0, (int) mScrollY, 0, (int) -vy, 0, 0, 0, (int) maxScroll());
                        postInvalidateOnAnimation();
                    } else {
                        snap();
                    }
                }
                releaseTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still snaps to the nearest row.
                snap();
                releaseTracker();
                return true;
            default:
                return true;
        }
    }

    private void releaseTracker() {
        // Recycling returns the tracker to the system pool; a new one is obtained on the next
        // touch.
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        mDragging = false;
    }

    private void snap() {
        // Rounds to the nearest row: an offset of 2.6 rows snaps to row 3, clamped into the list.
        int target = Math.round(mScrollY / mItemHeight);
        smoothScrollTo(Math.max(0, Math.min(mItems.size() - 1, target)));
    }

    private void smoothScrollTo(int index) {
        int targetY = (int) (index * mItemHeight);
        int dy = targetY - (int) mScrollY;
        // A target already reached settles at once. Otherwise a 200 ms scroll starts and
        // computeScroll drives it.
        if (dy == 0) {
            mScrollY = targetY;
            settle(index);
            invalidate();
            return;
        }
        mScroller.startScroll(0, (int) mScrollY, 0, dy, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame copies its position. finishScroll runs when the
        // scroller reports it has just ended.
        if (mScroller.computeScrollOffset()) {
            mScrollY = mScroller.getCurrY();
            invalidate();
            if (mScroller.isFinished()) {
                finishScroll();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void finishScroll() {
        int target = Math.round(mScrollY / mItemHeight);
        target = Math.max(0, Math.min(mItems.size() - 1, target));
        // A fling can stop between rows. If it is more than 1 px off, another short scroll to the
        // nearest row starts; otherwise the offset is aligned and settled.
        if (Math.abs(target * mItemHeight - mScrollY) > 1) {
            smoothScrollTo(target);
        } else {
            mScrollY = target * mItemHeight;
            settle(target);
        }
    }

    private void settle(int index) {
        // The selection is always stored, but the listener hears only about scrolls started by
        // touch, because mUserScroll is cleared before the call.
        mSelected = index;
        if (mUserScroll) {
            mUserScroll = false;
            if (mListener != null) {
                mListener.onItemSelect(index);
            }
        }
    }
}
