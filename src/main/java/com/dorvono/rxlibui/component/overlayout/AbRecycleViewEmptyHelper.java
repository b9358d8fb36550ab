/*
 * Shows an empty-state message as a footer of a header/footer adapter, so headers stay visible
 * when the list has no rows. The footer view is created lazily on the first zero-count
 * showOverView, using a context borrowed from an existing view, and later setters update it in
 * place. Height and top margin are given in dp and converted to pixels when the view is created or
 * a setter runs.
 */
package com.dorvono.rxlibui.component.overlayout;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;

import java.util.List;

/**
 * 有头部的列表的空数据提示：不覆盖整个列表（头部仍可见），而是把空提示作为尾部加在头部下面。
 */
public class AbRecycleViewEmptyHelper {

    private final RecyclerAdapterWithHF mAdapter;
    private BaseEmptyView mEmptyView;
    private CharSequence mText = BaseEmptyView.DEFAULT_EMPTY_TEXT;
    private int mImageRes;
    /**
     * Default footer height of 200dp, which is 400 px at density 2.
     */
    private int mHeightDp = 200;
    private int mMarginTopDp = 0;
    private View.OnClickListener mListener;

    public AbRecycleViewEmptyHelper(RecyclerAdapterWithHF adapter) {
        mAdapter = adapter;
    }

    public void setRecyclerWithHeadViewData(CharSequence text, int imageRes) {
        mText = text;
        mImageRes = imageRes;
        // Once the view exists it is refreshed at once; before that, the values are used when it
        // is created. Image 0 hides the image.
        if (mEmptyView != null) {
            mEmptyView.showMessage(mText, mImageRes);
        }
    }

    /**
     * @param listener    点击空提示时的回调，可为 null
     * @param heightDp    空提示的高度（dp）
     * @param marginTopDp 空提示与头部之间的距离（dp）
     */
    public void setRecyclerWithHeadEmptyView(View.OnClickListener listener, int heightDp, int marginTopDp) {
        mListener = listener;
        mHeightDp = heightDp;
        mMarginTopDp = marginTopDp;
        if (mEmptyView != null) {
            applyParams();
            mEmptyView.setOnClickListener(listener);
        }
    }

    private BaseEmptyView emptyView(View anyView) {
        if (mEmptyView == null) {
            mEmptyView = new BaseEmptyView(anyView.getContext());
            mEmptyView.showMessage(mText, mImageRes);
            mEmptyView.setOnClickListener(mListener);
            applyParams();
        }
        return mEmptyView;
    }

    private void applyParams() {
        // Height and margin are both dp times density, rounded, so 200dp and 10dp at density 2
        // give 400 px and 20 px.
        float density = mEmptyView.getResources().getDisplayMetrics().density;
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mHeightDp, mEmptyView.getResources().getDisplayMetrics())));
        lp.topMargin = Math.round(mMarginTopDp * density);
        mEmptyView.setLayoutParams(lp);
    }

    /**
     * 列表条数为 0 时显示空提示，否则去掉。
     */
    public void showOverView(int dataCount) {
        if (dataCount > 0) {
            if (mEmptyView != null) {
                // Only a view that has already been created can be removed; with data and no view
                // there is nothing to do.
                mAdapter.removeFooter(mEmptyView);
            }
            return;
        }
        // 取一个已有的 View 来拿 Context：挂接的 RecyclerView，或任一头部 / 尾部
        View anchor = mAdapter.getRecyclerView();
        if (anchor == null && !mAdapter.getHeaders().isEmpty()) {
            anchor = mAdapter.getHeaders().get(0);
        }
        if (anchor == null && !mAdapter.getFooters().isEmpty()) {
            anchor = mAdapter.getFooters().get(0);
        }
        // With no view to borrow a context from, no footer can be built on first use, so nothing
        // is shown.
        if (anchor == null && mEmptyView == null) {
            return;
        }
        BaseEmptyView view = mEmptyView != null ? mEmptyView : emptyView(anchor);
        view.setVisibility(View.VISIBLE);
        mAdapter.addFooter(view);
    }

    public void showOverView(List<?> list) {
        showOverView(list == null ? 0 : list.size());
    }
}
