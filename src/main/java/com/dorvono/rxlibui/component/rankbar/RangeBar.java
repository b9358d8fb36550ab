/*
 * Draws a horizontal track with evenly spaced ticks and two circular thumbs joined by a coloured
 * segment, and lets the user drag one thumb at a time. The indices mLeftIndex and mRightIndex are
 * the real state. The pixel positions mLeftX and mRightX are derived from them by
 * updateThumbPositions, which depends on the view's width, so it runs again after a resize and
 * after any tick or index change. During a drag, the dragged thumb's pixel position follows the
 * finger while its index snaps to the nearest tick; on release the thumb jumps back onto that
 * tick. The listener fires on programmatic index changes and whenever a drag changes either index.
 */
package com.dorvono.rxlibui.component.rankbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dorvono.rxlibui.R;

/**
 * 双滑块区间选择条：一条刻度横线（tickCount 个刻度，下标 0 ~ tickCount-1），左右两个滑块，
 * 拖动后滑块吸附到最近的刻度，下标变化时回调 OnRangeBarChangeListener。
 * 布局属性：tickCount、barColor、connectingLineColor、thumbColor。
 */
public class RangeBar extends View {

    private int mTickCount = 5;
    private int mLeftIndex = 0;
    /**
     * The constructor resets this to mTickCount - 1 after reading the attributes, so both thumbs
     * start at the two ends.
     */
    private int mRightIndex = 4;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mConnectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Thumb radius in pixels (12dp). It also insets both ends of the track, so a thumb on an end
     * tick stays inside the padded area.
     */
    private final float mThumbRadius;
    /**
     * These equal tickX of the indices except mid-drag, when the dragged one follows the finger.
     */
    private float mLeftX;
    private float mRightX;
    /**
     * 正在拖动的滑块：-1 无，0 左，1 右。
     */
    private int mDragging = -1;
    private OnRangeBarChangeListener mListener;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mThumbRadius = 12 * density;
        int barColor = Color.parseColor("#DDDDDD");
        int connectColor = Color.parseColor("#367BD6");
        int thumbColor = Color.WHITE;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeBar);
            // With fewer than two ticks, the divisor mTickCount - 1 in tickX and nearestIndex
            // would be zero, so the attribute is floored at 2.
            mTickCount = Math.max(2, a.getInt(R.styleable.RangeBar_tickCount, mTickCount));
            barColor = a.getColor(R.styleable.RangeBar_barColor, barColor);
            connectColor = a.getColor(R.styleable.RangeBar_connectingLineColor, connectColor);
            thumbColor = a.getColor(R.styleable.RangeBar_thumbColor, thumbColor);
            a.recycle();
        }
        mRightIndex = mTickCount - 1;
        mBarPaint.setColor(barColor);
        mBarPaint.setStrokeWidth(2 * density);
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        mConnectPaint.setColor(connectColor);
        mConnectPaint.setStrokeWidth(3 * density);
        mConnectPaint.setStrokeCap(Paint.Cap.ROUND);
        mThumbPaint.setColor(thumbColor);
        mThumbStrokePaint.setColor(connectColor);
        mThumbStrokePaint.setStyle(Paint.Style.STROKE);
        mThumbStrokePaint.setStrokeWidth(1.5f * density);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        mListener = listener;
    }

    /**
     * 刻度数（至少 2），滑块超出时移到两端。
     */
    public void setTickCount(int tickCount) {
        mTickCount = Math.max(2, tickCount);
        // Only shrinking can leave an index out of range. Clamping both indices to the same last
        // tick keeps left <= right.
        mLeftIndex = Math.min(mLeftIndex, mTickCount - 1);
        mRightIndex = Math.min(mRightIndex, mTickCount - 1);
        updateThumbPositions();
        invalidate();
    }

    public int getTickCount() {
        return mTickCount;
    }

    /**
     * 把两个滑块放到指定刻度（left &lt;= right）；right 超出刻度范围时刻度数随之扩大，以便表示整个区间。
     */
    public void setThumbIndices(int leftIndex, int rightIndex) {
        if (leftIndex > rightIndex) {
            int t = leftIndex;
            leftIndex = rightIndex;
            rightIndex = t;
        }
        // The tick count grows instead of clamping the index. For example, (1, 7) on a 5-tick bar
        // makes the bar 8 ticks long.
        if (rightIndex >= mTickCount) {
            mTickCount = rightIndex + 1;
        }
        // A negative left becomes 0, and right is raised to at least left, so the pair stays
        // ordered after clamping.
        mLeftIndex = Math.max(0, leftIndex);
        mRightIndex = Math.max(mLeftIndex, rightIndex);
        updateThumbPositions();
        invalidate();
        // Unlike setTickCount, this notifies the listener even when the indices did not change.
        if (mListener != null) {
            mListener.onIndexChangeListener(this, mLeftIndex, mRightIndex);
        }
    }

    public int getLeftIndex() {
        return mLeftIndex;
    }

    public int getRightIndex() {
        return mRightIndex;
    }

    private float barLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    private float tickX(int index) {
        // Linear interpolation across the track. With barLeft 100, barRight 500 and 5 ticks, index
        // 2 maps to 100 + 400 * 2 / 4 = 300. Before layout the width is 0, so positions are only
        // meaningful once onSizeChanged has run.
        return barLeft() + (barRight() - barLeft()) * index / (mTickCount - 1);
    }

    private int nearestIndex(float x) {
        float width = barRight() - barLeft();
        // A track with no width (not laid out yet, or padding and thumbs wider than the view) maps
        // every touch to tick 0 and avoids dividing by zero.
        if (width <= 0) {
            return 0;
        }
        // This is the inverse of tickX, rounded and clamped. On the same track, x = 260 gives 160
        // / 400 * 4 = 1.6, which rounds to index 2; touches past either end clamp to 0 or
        // mTickCount - 1.
        int index = Math.round((x - barLeft()) / width * (mTickCount - 1));
        return Math.max(0, Math.min(mTickCount - 1, index));
    }

    private void updateThumbPositions() {
        mLeftX = tickX(mLeftIndex);
        mRightX = tickX(mRightIndex);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits one thumb diameter, the vertical padding and 8dp of slack. The width
        // resolves from the suggested minimum, so with wrap_content the view takes only that
        // minimum.
        int desiredHeight = (int) (mThumbRadius * 2 + getPaddingTop() + getPaddingBottom()
                + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Tick positions depend on the width, so the thumbs are repositioned on every size change.
        updateThumbPositions();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Vertical centre of the padded content area, shared by the track, the segment and the
        // thumbs.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(barLeft(), cy, barRight(), cy, mBarPaint);
        // The segment covers the grey track, and each thumb's fill and outline are drawn after it
        // so they sit on top.
        canvas.drawLine(mLeftX, cy, mRightX, cy, mConnectPaint);
        canvas.drawCircle(mLeftX, cy, mThumbRadius, mThumbPaint);
        canvas.drawCircle(mLeftX, cy, mThumbRadius, mThumbStrokePaint);
        canvas.drawCircle(mRightX, cy, mThumbRadius, mThumbPaint);
        canvas.drawCircle(mRightX, cy, mThumbRadius, mThumbStrokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is chosen, and ties go to the left branch.
                if (Math.abs(x - mLeftX) <= Math.abs(x - mRightX)) {
                    // 两个滑块重叠在左端时拖右边那个，重叠在其它位置时拖左边那个
                    mDragging = (mLeftIndex == mRightIndex && mLeftIndex == 0) ? 1 : 0;
                } else {
                    mDragging = 1;
                }
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture once a drag begins.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Moving on the down event means a tap away from a thumb jumps the chosen thumb to
                // the tapped tick.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending the drag snaps both pixel positions back onto the ticks of the current
                // indices.
                mDragging = -1;
                updateThumbPositions();
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void moveThumb(float x) {
        // Moves that arrive while no thumb is being dragged are ignored.
        if (mDragging < 0) {
            return;
        }
        int index = nearestIndex(x);
        int oldLeft = mLeftIndex;
        int oldRight = mRightIndex;
        if (mDragging == 0) {
            // The pixel position can neither cross the other thumb nor leave the track. The index
            // is bounded by the other index in the same way, so left never exceeds right.
            mLeftX = Math.max(barLeft(), Math.min(x, mRightX));
            mLeftIndex = Math.min(index, mRightIndex);
        } else {
            mRightX = Math.min(barRight(), Math.max(x, mLeftX));
            mRightIndex = Math.max(index, mLeftIndex);
        }
        invalidate();
        // The listener fires only when an index actually changes, not on every move event.
        if ((oldLeft != mLeftIndex || oldRight != mRightIndex) && mListener != null) {
            mListener.onIndexChangeListener(this, mLeftIndex, mRightIndex);
        }
    }

    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
    }
}
