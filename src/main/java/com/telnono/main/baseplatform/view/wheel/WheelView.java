/*
 * A vertical picker that draws items around a centre band and lets the user drag or fling through
 * them. Drags go through the GestureDetector to scrollBy, which adds to scrollOffset and moves
 * currentItem whenever the offset passes half an item; flings and the final snap take the same
 * path from computeScroll using the Scroller's change in Y. When a touch ends or a fling stops,
 * settle animates the leftover offset to zero so an item sits between the two lines.
 */
package com.telnono.main.baseplatform.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.telnono.main.baseplatform.R;

/**
 * 滚轮选择器：上下拖动或快速滑动，停下时对齐到最近一项，中间两条线之间为选中项
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;

    /**
     * 相对 currentItem 的滚动距离（像素），向上为正
     */
    private float scrollOffset;
    /**
     * Scroller Y already passed to scrollBy; computeScroll applies only the difference, so it
     * restarts at 0 with each new fling or snap.
     */
    private int lastScrollerY;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    /**
     * True while the Scroller runs the snap from settle rather than a fling, so computeScroll
     * knows whether to finish or to snap once it stops.
     */
    private boolean settling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        linePaint.setColor(getResources().getColor(R.color.telnono_line));
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                settling = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous minus the current Y, so moving the finger up gives a
                // positive value and advances to later items.
                scrollBy(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollerY = 0;
                // Negating the velocity makes an upward fling (negative velocityY) move to later
                // items like a drag; the bounds cap one fling at 50 items either way.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -itemHeight * 50, itemHeight * 50);
                settling = false;
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // The double modulo maps negatives into range: with 12 items, -1 becomes ((-1 % 12) +
            // 12) % 12 = 11.
            index = ((index % count) + count) % count;
        }
        scroller.forceFinished(true);
        currentItem = index;
        scrollOffset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        this.visibleItems = Math.max(1, count);
        requestLayout();
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void scrollBy(float dy) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        scrollOffset += dy;
        // Each step moves currentItem by one and takes itemHeight off the offset, keeping it
        // within half an item of centre: with itemHeight 100, an offset of 130 becomes the next
        // item and offset 30.
        while (scrollOffset >= itemHeight / 2f) {
            if (!cyclic && currentItem >= count - 1) {
                // At the last item of a non-cyclic wheel the offset is capped at half an item, so
                // a drag can only peek past the end; the first item is capped the same way below.
                scrollOffset = Math.min(scrollOffset, itemHeight / 2f);
                break;
            }
            currentItem = (currentItem + 1) % count;
            scrollOffset -= itemHeight;
        }
        while (scrollOffset <= -itemHeight / 2f) {
            if (!cyclic && currentItem <= 0) {
                scrollOffset = Math.max(scrollOffset, -itemHeight / 2f);
                break;
            }
            currentItem = (currentItem - 1 + count) % count;
            scrollOffset += itemHeight;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getCount() == 0) {
            return false;
        }
        // Keeping the parent from intercepting lets the wheel take vertical drags inside a
        // scrolling container.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // Snapping on release happens only when no fling is running; a fling started by this
        // ACTION_UP leaves the Scroller busy, and computeScroll snaps once it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return handled || action == MotionEvent.ACTION_UP;
    }

    /**
     * 对齐到最近的一项
     */
    private void settle() {
        if (scrollOffset == 0) {
            return;
        }
        settling = true;
        lastScrollerY = 0;
        // Scrolls by minus the offset over 200 ms; the int cast drops the fraction, which
        // computeScroll clears by zeroing the offset at the end.
        scroller.startScroll(0, 0, 0, (int) -scrollOffset, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            if (scroller.isFinished()) {
                if (settling) {
                    settling = false;
                    scrollOffset = 0;
                    invalidate();
                } else {
                    settle();
                }
            } else {
                invalidate();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = itemHeight * 4;
        }
        // The preferred height fits visibleItems rows plus padding; resolveSize still lets an
        // exact or smaller at-most height win.
        int wanted = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(wanted, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // One extra row past each visible half is drawn so rows entering from the edges are
        // already in place while moving: with 5 visible, i runs from -3 to 3.
        int half = visibleItems / 2 + 1;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            int max = adapter.getMaximumLength();
            // Text longer than the adapter's maximum is cut to that many chars; 0 or -1 leaves it
            // whole.
            if (max > 0 && text.length() > max) {
                text = text.substring(0, max);
            }
            // Row i sits i rows below centre, shifted up by the offset: with itemHeight 100,
            // offset 30 and i = 1, it is 70 px below the middle, so distance is 0.7.
            float itemCenter = centerY + i * itemHeight - scrollOffset;
            float distance = Math.abs(itemCenter - centerY) / itemHeight;
            boolean selected = distance < 0.5f;
            textPaint.setColor(getResources().getColor(selected ? R.color.telnono_text_dark : R.color.telnono_text_gray));
            // Alpha drops by a quarter per row of distance, with a floor of 30%: distance 0.7
            // gives 255 × 0.825 ≈ 210.
            textPaint.setAlpha((int) (255 * Math.max(0.3f, 1f - distance * 0.25f)));
            // Subtracting the mean of ascent and descent centres the glyphs on itemCenter instead
            // of putting the baseline there.
            canvas.drawText(text, centerX, itemCenter - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }
}
