/*
 * Draws thin filled rectangles between the items of a linear RecyclerView and reserves space for
 * them through item offsets. getItemOffsets and onDraw compute the same span of adapter positions
 * [first, last] from the head and tail cuts, so the reserved space and the drawing agree;
 * positions outside the span get neither. Within the span, an item below the last gets an indented
 * trailing line. The first item may also get a full-width leading line, and the last a full-width
 * trailing one. Orientation is read from the layout manager on each pass, so vertical lists get
 * horizontal lines and horizontal lists get vertical ones.
 */
package com.dorvono.rxlibui.component.recycleviewhelp.itemdecorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;

/**
 * 纵向列表的分割线。
 * <ul>
 * <li>headCut / tailCut：开头 / 结尾多少个条目不画线；-1 表示取 RecyclerAdapterWithHF 的头部 / 尾部数（没有包装时为 0）。</li>
 * <li>middleLeftMargin / middleRightMargin：条目之间那条线的左右缩进，-1 表示 0。</li>
 * <li>showTopLine / showBottomLine：第一条上方、最后一条下方是否画一条通栏线。</li>
 * </ul>
 * 横向列表时画竖线（左右缩进对应上下缩进）。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Fully opaque light grey in ARGB.
     */
    public static final int DEFAULT_COLOR = 0xFFE5E5E5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Line thickness in pixels, used both as the reserved offset and as the rectangle size.
     */
    private final int mDividerHeight;
    /**
     * A fixed count of items to skip, or a negative value meaning the wrapper's header or footer
     * count is read on every pass.
     */
    private final int mHeadCut;
    private final int mTailCut;
    private final int mMiddleLeftMargin;
    private final int mMiddleRightMargin;
    private final boolean mShowTopLine;
    private final boolean mShowBottomLine;

    private DividerItemDecoration(Builder builder) {
        mPaint.setColor(builder.color);
        mPaint.setStyle(Paint.Style.FILL);
        mDividerHeight = builder.dividerHeight;
        mHeadCut = builder.headCut;
        mTailCut = builder.tailCut;
        // Negative margins, including the -1 default, become 0.
        mMiddleLeftMargin = Math.max(0, builder.middleLeftMargin);
        mMiddleRightMargin = Math.max(0, builder.middleRightMargin);
        mShowTopLine = builder.showTopLine;
        mShowBottomLine = builder.showBottomLine;
    }

    /**
     * Resolved on every layout and draw pass, so headers added after the decoration is attached
     * are still skipped.
     */
    private int headCut(RecyclerView parent) {
        if (mHeadCut >= 0) {
            return mHeadCut;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter instanceof RecyclerAdapterWithHF ? ((RecyclerAdapterWithHF) adapter).getHeadSize() : 0;
    }

    private int tailCut(RecyclerView parent) {
        if (mTailCut >= 0) {
            return mTailCut;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter instanceof RecyclerAdapterWithHF ? ((RecyclerAdapterWithHF) adapter).getFootSize() : 0;
    }

    /**
     * 条目在"参与画线"的区间 [first, last] 中的位置，-1 表示被切掉。
     */
    private boolean inRange(int position, int first, int last) {
        // Inclusive at both ends. When the cuts leave nothing (first > last), every position falls
        // outside.
        return position >= first && position <= last;
    }

    private boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // A GridLayoutManager is also a LinearLayoutManager, so its orientation is honoured; any
        // other manager counts as vertical.
        return lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Views without a current adapter position get no offset.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int first = headCut(parent);
        // Example: 10 items with one header and one footer, with both cuts at -1, gives first = 1
        // and last = 8, so positions 0 and 9 get no space.
        int last = state.getItemCount() - 1 - tailCut(parent);
        if (!inRange(position, first, last)) {
            return;
        }
        int before = (position == first && mShowTopLine) ? mDividerHeight : 0;
        // In that example, positions 1 to 7 always get trailing space, and position 8 gets it only
        // when showBottomLine is set.
        int after = (position < last || mShowBottomLine) ? mDividerHeight : 0;
        if (isHorizontal(parent)) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int first = headCut(parent);
        int last = state.getItemCount() - 1 - tailCut(parent);
        boolean horizontal = isHorizontal(parent);
        // Only attached children are visited, so the drawing cost follows the number of visible
        // items, not the data size.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !inRange(position, first, last)) {
                continue;
            }
            // Layout margins are added so each line sits just outside its child, in the space
            // getItemOffsets reserved.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (horizontal) {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                if (position == first && mShowTopLine) {
                    int right = child.getLeft() - lp.leftMargin;
                    c.drawRect(right - mDividerHeight, top, right, bottom, mPaint);
                }
                if (position < last || mShowBottomLine) {
                    int left = child.getRight() + lp.rightMargin;
                    // The margins indent only lines between items. The closing line after the last
                    // item spans the full height.
                    boolean middle = position < last;
                    c.drawRect(left, top + (middle ? mMiddleLeftMargin : 0), left + mDividerHeight,
                            bottom - (middle ? mMiddleRightMargin : 0), mPaint);
                }
            } else {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                if (position == first && mShowTopLine) {
                    // Adding translationY makes the line follow the child during item animations.
                    int bottom = child.getTop() - lp.topMargin + Math.round(child.getTranslationY());
                    c.drawRect(left, bottom - mDividerHeight, right, bottom, mPaint);
                }
                if (position < last || mShowBottomLine) {
                    int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                    // The margins indent only lines between items. The closing line after the last
                    // item spans the full width.
                    boolean middle = position < last;
                    c.drawRect(left + (middle ? mMiddleLeftMargin : 0), top,
                            right - (middle ? mMiddleRightMargin : 0), top + mDividerHeight, mPaint);
                }
            }
        }
    }

    public static class Builder {
        private int color = DEFAULT_COLOR;
        private int dividerHeight;
        /**
         * A value of -1 here means the cuts come from the wrapper and the margins become 0.
         */
        private int headCut = -1;
        private int tailCut = -1;
        private int middleLeftMargin = -1;
        private int middleRightMargin = -1;
        private boolean showTopLine = false;
        private boolean showBottomLine = false;

        /**
         * Example: a density of 1.5 gives round(0.75) = 1 px, and a density of 3 gives round(1.5)
         * = 2 px.
         */
        public Builder(Context context) {
            // 默认 0.5dp，至少 1 像素
            dividerHeight = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density * 0.5f));
        }

        public Builder setHeadCut(int headCut) {
            this.headCut = headCut;
            return this;
        }

        public Builder setTailCut(int tailCut) {
            this.tailCut = tailCut;
            return this;
        }

        public Builder setMiddleLeftMargin(int middleLeftMargin) {
            this.middleLeftMargin = middleLeftMargin;
            return this;
        }

        public Builder setMiddleRightMargin(int middleRightMargin) {
            this.middleRightMargin = middleRightMargin;
            return this;
        }

        public Builder showTopLine(boolean show) {
            this.showTopLine = show;
            return this;
        }

        public Builder showBottomLine(boolean show) {
            this.showBottomLine = show;
            return this;
        }

        /**
         * 线的颜色（ARGB）。
         */
        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        /**
         * 线的粗细（像素），小于 1 时保持默认。
         */
        public Builder setDividerHeight(int dividerHeight) {
            if (dividerHeight >= 1) {
                this.dividerHeight = dividerHeight;
            }
            return this;
        }

        public DividerItemDecoration build() {
            return new DividerItemDecoration(this);
        }
    }
}
