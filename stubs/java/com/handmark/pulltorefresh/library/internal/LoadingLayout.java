// Stand-in for PullToRefresh's LoadingLayout (com.handmark.pulltorefresh, not served from Maven Central):
// the header or footer of a PullToRefresh view, saying what letting go will do, with a spinner while
// refreshing and an optional last-updated line.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;

public class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final boolean mIsHeader;
    private final ProgressBar mProgress;
    private final TextView mLabel;
    private final TextView mSubLabel;

    /**
     * @param isHeader true for the view above the content (pull down), false for the one below it
     */
    public LoadingLayout(Context context, boolean isHeader) {
        super(context);
        mIsHeader = isHeader;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp(60));
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(dp(20), dp(20));
        progressParams.rightMargin = dp(10);
        addView(mProgress, progressParams);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mLabel = new TextView(context);
        mLabel.setTextColor(Color.parseColor("#666666"));
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        texts.addView(mLabel);
        mSubLabel = new TextView(context);
        mSubLabel.setTextColor(Color.parseColor("#999999"));
        mSubLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mSubLabel.setVisibility(GONE);
        texts.addView(mSubLabel);
        addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        reset();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The labels here are fixed text, and refreshing() only shows a spinner. The library's
     * LoadingLayout reads its labels from string resources, lets ILoadingLayout setters change
     * them, and shows a pull image.
     */
    public void pullToRefresh() {
        mLabel.setText(mIsHeader ? "下拉刷新" : "上拉加载更多");
    }

    public void releaseToRefresh() {
        mLabel.setText(mIsHeader ? "释放立即刷新" : "释放立即加载");
    }

    public void refreshing() {
        mProgress.setVisibility(VISIBLE);
        mLabel.setText("正在加载...");
    }

    public void reset() {
        mProgress.setVisibility(GONE);
        pullToRefresh();
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubLabel.setText(label);
        mSubLabel.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }
}
