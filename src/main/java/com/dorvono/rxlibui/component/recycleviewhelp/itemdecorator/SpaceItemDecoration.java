/*
 * Computes per-item offsets that leave blank space between RecyclerView items without drawing
 * anything. getItemOffsets takes the grid branch only when the layout manager is a
 * GridLayoutManager and the child's params carry span info. Otherwise it treats the list as
 * linear, reading orientation from a LinearLayoutManager and falling back to vertical for any
 * other manager. Constructor values are clamped at zero, so no offset is ever negative.
 */
package com.dorvono.rxlibui.component.recycleviewhelp.itemdecorator;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 条目之间留空白（不画线）。线性列表：相邻条目间 space，首条之前 startSpace，末条之后 endSpace；
 * 网格：行间、列间均为 space（列间均分，不在两侧留白），整行的头部 / 尾部不参与列间距。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int startSpace;
    private final int endSpace;

    public SpaceItemDecoration(int space) {
        this(space, 0, 0);
    }

    public SpaceItemDecoration(int space, int startSpace, int endSpace) {
        this.space = Math.max(0, space);
        this.startSpace = Math.max(0, startSpace);
        this.endSpace = Math.max(0, endSpace);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Items with no adapter position (for example ones being removed) leave outRect untouched.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager grid = (GridLayoutManager) lm;
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanCount = grid.getSpanCount();
            int spanIndex = lp.getSpanIndex();
            int spanSize = lp.getSpanSize();
            // Full-width items get no horizontal offset. Otherwise the spans share the gap evenly:
            // with spanCount 3 and space 30, span 0 gets left 0 and right 20, span 1 gets 10 and
            // 10, and span 2 gets 20 and 0. Each pair of neighbours therefore totals 30, and there
            // is no outer margin.
            if (spanSize < spanCount) {
                outRect.left = spanIndex * space / spanCount;
                outRect.right = space - (spanIndex + spanSize) * space / spanCount;
            }
            // The span group is the row in a vertical grid. Row 0 gets startSpace on top and every
            // later row gets space above it.
            int group = grid.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
            if (group > 0) {
                outRect.top = space;
            } else {
                outRect.top = startSpace;
            }
            // Recomputed for every item: the row holding the last adapter position counts as the
            // last row, so every item in that row gets endSpace below.
            int lastGroup = grid.getSpanSizeLookup().getSpanGroupIndex(count - 1, spanCount);
            if (group == lastGroup) {
                outRect.bottom = endSpace;
            }
            return;
        }
        boolean horizontal = lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL;
        // Worked case with 3 items, space 8, start 4 and end 12: item 0 gets 4 before and 8 after,
        // item 1 gets 0 and 8, item 2 gets 0 and 12. A single item gets both startSpace and
        // endSpace.
        int before = position == 0 ? startSpace : 0;
        int after = position == count - 1 ? endSpace : space;
        if (horizontal) {
            outRect.left = before;
            outRect.right = after;
        } else {
            outRect.top = before;
            outRect.bottom = after;
        }
    }
}
