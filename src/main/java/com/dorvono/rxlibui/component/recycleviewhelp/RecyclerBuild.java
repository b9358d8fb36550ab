/*
 * Configures one RecyclerView through chained calls that each return this builder. At its core,
 * bindAdapter installs either the given adapter or a RecyclerAdapterWithHF around it. The header,
 * footer and click methods then wrap whatever adapter is installed on first use, so bindAdapter
 * must run before any of them. mAdapterWithHF tracks the wrapper this builder installed or
 * adopted. mItemDecoration remembers the last spacing or divider decoration, so each new one
 * replaces the previous one instead of stacking.
 */
package com.dorvono.rxlibui.component.recycleviewhelp;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.itemdecorator.DividerItemDecoration;
import com.dorvono.rxlibui.component.recycleviewhelp.itemdecorator.SpaceItemDecoration;

/**
 * RecyclerView 的链式配置：布局管理器、适配器（可包一层 RecyclerAdapterWithHF 以支持头部 / 尾部）、
 * 条目间距 / 分割线、条目点击。
 */
public class RecyclerBuild {

    private final RecyclerView mRecyclerView;
    private final Context mContext;
    /**
     * Null when the installed adapter is not wrapped. It is set by bindAdapter or ensureWrapper.
     */
    private RecyclerAdapterWithHF mAdapterWithHF;
    /**
     * Only decorations added through replaceDecoration are recorded here.
     */
    private RecyclerView.ItemDecoration mItemDecoration;

    public RecyclerBuild(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    // ------------------------------------------------------------- layout managers

    /**
     * @param vertical true 纵向列表，false 横向列表
     */
    public RecyclerBuild setLinerLayout(boolean vertical) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                vertical ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false));
        return this;
    }

    /**
     * 纵向列表，自身不滚动（放在 ScrollView / NestedScrollView 中随外层滚动）。
     */
    public RecyclerBuild setLinearLayouNoScroll() {
        // Overriding canScrollVertically stops the list from scrolling itself, and turning off
        // nested scrolling leaves gestures to the enclosing scroll view.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.setNestedScrollingEnabled(false);
        return this;
    }

    /**
     * 横向列表，自身不滚动。
     */
    public RecyclerBuild setHorizontalLinearLayouNoScroll() {
        // Same as the vertical case, but it blocks horizontal scrolling.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        mRecyclerView.setNestedScrollingEnabled(false);
        return this;
    }

    public RecyclerBuild setGridLayout(int spanCount) {
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        return this;
    }

    /**
     * 网格，自身不滚动。
     */
    public RecyclerBuild setGridLayoutNoScroll(int spanCount) {
        // A grid that neither scrolls vertically nor takes part in nested scrolling.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.setNestedScrollingEnabled(false);
        return this;
    }

    /**
     * 当前的布局管理器；setLinerLayout 等创建的为 LinearLayoutManager / GridLayoutManager。
     */
    @SuppressWarnings("unchecked")
    public <T extends RecyclerView.LayoutManager> T getLayoutManager() {
        // Unchecked cast: asking for the wrong type compiles but fails with ClassCastException
        // where the caller assigns the result.
        return (T) mRecyclerView.getLayoutManager();
    }

    public RecyclerBuild setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
        return this;
    }

    // ------------------------------------------------------------- adapter

    /**
     * @param withHeaderFooter true 时包一层 RecyclerAdapterWithHF（之后可加头部 / 尾部、用 setOnItemClickLis）；
     *                         false 时直接设置（传入的若本身是 RecyclerAdapterWithHF，则它成为当前包装）。
     */
    public RecyclerBuild bindAdapter(RecyclerView.Adapter adapter, boolean withHeaderFooter) {
        // Supplies a vertical linear layout when none is set, because RecyclerView lays out
        // nothing without a layout manager.
        if (mRecyclerView.getLayoutManager() == null) {
            setLinerLayout(true);
        }
        // An adapter that is already a wrapper is adopted as is, whatever withHeaderFooter says,
        // so no wrapper ends up nested in another.
        if (adapter instanceof RecyclerAdapterWithHF) {
            mAdapterWithHF = (RecyclerAdapterWithHF) adapter;
            mRecyclerView.setAdapter(adapter);
        } else if (withHeaderFooter) {
            mAdapterWithHF = new RecyclerAdapterWithHF(adapter);
            mRecyclerView.setAdapter(mAdapterWithHF);
        } else {
            // Clearing the field means a later header, footer or click call will wrap this plain
            // adapter at that point.
            mAdapterWithHF = null;
            mRecyclerView.setAdapter(adapter);
        }
        return this;
    }

    /**
     * 当前的头尾包装；以 bindAdapter(adapter, false) 绑定普通适配器后，首次加头部 / 尾部时才创建。
     */
    public RecyclerAdapterWithHF getRecyclerAdapterWithHF() {
        return mAdapterWithHF;
    }

    /**
     * Wraps the adapter on the view the first time a header, footer or click listener needs it,
     * and swaps the wrapper in. For example, bindAdapter(a, false) followed by addFootView(v)
     * leaves the view showing a wrapper around a.
     */
    private RecyclerAdapterWithHF ensureWrapper() {
        if (mAdapterWithHF == null) {
            RecyclerView.Adapter current = mRecyclerView.getAdapter();
            if (current == null) {
                throw new IllegalStateException("bindAdapter must be called before adding a header or footer");
            }
            mAdapterWithHF = new RecyclerAdapterWithHF(current);
            mRecyclerView.setAdapter(mAdapterWithHF);
        }
        return mAdapterWithHF;
    }

    // ------------------------------------------------------------- header / footer

    public RecyclerBuild addHeadView(View view) {
        ensureWrapper().addHeader(view);
        return this;
    }

    public RecyclerBuild addHeadView(View view, int index) {
        ensureWrapper().addHeader(view, index);
        return this;
    }

    public RecyclerBuild addFootView(View view) {
        ensureWrapper().addFooter(view);
        return this;
    }

    /**
     * Removal and the query methods below never create a wrapper. Without one they do nothing or
     * return false or 0.
     */
    public RecyclerBuild removeHeaderView(View view) {
        if (mAdapterWithHF != null) {
            mAdapterWithHF.removeHeader(view);
        }
        return this;
    }

    public RecyclerBuild removeFooterView(View view) {
        if (mAdapterWithHF != null) {
            mAdapterWithHF.removeFooter(view);
        }
        return this;
    }

    public boolean containsHeader(View view) {
        return mAdapterWithHF != null && mAdapterWithHF.containsHeader(view);
    }

    public boolean containsFooter(View view) {
        return mAdapterWithHF != null && mAdapterWithHF.containsFooter(view);
    }

    public int getHeaderSize() {
        return mAdapterWithHF == null ? 0 : mAdapterWithHF.getHeadSize();
    }

    public int getFooterSize() {
        return mAdapterWithHF == null ? 0 : mAdapterWithHF.getFootSize();
    }

    // ------------------------------------------------------------- clicks

    public RecyclerBuild setOnItemClickLis(RecyclerAdapterWithHF.OnItemClickListener listener) {
        // Click listeners live on the wrapper, so setting one also forces the adapter to be
        // wrapped.
        ensureWrapper().setOnItemClickListener(listener);
        return this;
    }

    public RecyclerBuild setOnItemLongClickLis(RecyclerAdapterWithHF.OnItemLongClickListener listener) {
        ensureWrapper().setOnItemLongClickListener(listener);
        return this;
    }

    // ------------------------------------------------------------- spacing / dividers

    private RecyclerBuild replaceDecoration(RecyclerView.ItemDecoration decoration) {
        // Removing the previously recorded decoration keeps repeated spacing or divider calls from
        // adding up their offsets.
        if (mItemDecoration != null) {
            mRecyclerView.removeItemDecoration(mItemDecoration);
        }
        mItemDecoration = decoration;
        mRecyclerView.addItemDecoration(decoration);
        return this;
    }

    /**
     * 条目之间留 space 像素的空白（网格时行列间都留）。
     */
    public RecyclerBuild setItemSpace(int space) {
        return replaceDecoration(new SpaceItemDecoration(space));
    }

    /**
     * @param space      条目之间的空白
     * @param startSpace 第一条之前的空白
     */
    public RecyclerBuild setItemSpace(int space, int startSpace) {
        // The end space is 0 with this overload.
        return replaceDecoration(new SpaceItemDecoration(space, startSpace, 0));
    }

    /**
     * @param space      条目之间的空白
     * @param startSpace 第一条之前的空白
     * @param endSpace   最后一条之后的空白
     */
    public RecyclerBuild setItemSpace(int space, int startSpace, int endSpace) {
        return replaceDecoration(new SpaceItemDecoration(space, startSpace, endSpace));
    }

    /**
     * 添加一个自定义的装饰（不替换之前的间距设置）。
     */
    public RecyclerBuild setItemSpace(RecyclerView.ItemDecoration decoration) {
        // This decoration is not recorded in mItemDecoration, so later tracked calls leave it in
        // place and repeated calls stack.
        mRecyclerView.addItemDecoration(decoration);
        return this;
    }

    /**
     * 条目之间画分割线，线左侧缩进 leftMargin 像素（-1 为不缩进）；头部 / 尾部不画线。
     */
    public RecyclerBuild setItemSpaceWithMargin(int leftMargin) {
        // Passing -1 for height and colour keeps the builder's defaults: 0.5dp and light grey.
        return setItemSpaceWithMargin(leftMargin, -1, -1);
    }

    /**
     * @param leftMargin    线的左缩进，-1 为 0
     * @param dividerHeight 线的粗细（像素），-1 为默认 0.5dp
     * @param color         线的颜色，-1 为默认浅灰
     */
    public RecyclerBuild setItemSpaceWithMargin(int leftMargin, int dividerHeight, int color) {
        // The head and tail cuts stay at -1, so header and footer rows get no lines.
        DividerItemDecoration.Builder builder = new DividerItemDecoration.Builder(mContext)
                .setMiddleLeftMargin(leftMargin)
                .setDividerHeight(dividerHeight);
        // The colour is applied only when it is not -1; any other int is taken as ARGB.
        if (color != -1) {
            builder.setColor(color);
        }
        return replaceDecoration(builder.build());
    }

    /**
     * @param leftMargin     线的左缩进，-1 为 0
     * @param rightMargin    线的右缩进，-1 为 0
     * @param headCut        开头不画线的条目数，-1 为头部数
     * @param tailCut        结尾不画线的条目数，-1 为尾部数
     * @param showBottomLine 最后一条下方是否也画线
     */
    public RecyclerBuild setItemSpaceWithMargin(int leftMargin, int rightMargin, int headCut, int tailCut, boolean showBottomLine) {
        // The builder treats -1 margins as 0 and -1 cuts as the wrapper's header and footer
        // counts.
        return replaceDecoration(new DividerItemDecoration.Builder(mContext)
                .setMiddleLeftMargin(leftMargin)
                .setMiddleRightMargin(rightMargin)
                .setHeadCut(headCut)
                .setTailCut(tailCut)
                .showBottomLine(showBottomLine)
                .build());
    }
}
