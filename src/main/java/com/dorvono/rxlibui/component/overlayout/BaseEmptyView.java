/*
 * Builds a full-size overlay in code, holding two centered boxes in a FrameLayout: an image above
 * a line of text, and a spinner above a loading caption. showMessage, showLoading and showBlank
 * each set which box is visible, at most one at a time. The background color stays until it is
 * changed, and the constructor starts it at a light gray.
 */
package com.dorvono.rxlibui.component.overlayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 覆盖在内容上的空 / 错误 / 加载中提示：居中一张图、一行文字，或一个转圈。
 */
public class BaseEmptyView extends FrameLayout {

    public static final String DEFAULT_EMPTY_TEXT = "暂无数据";
    public static final String DEFAULT_ERROR_TEXT = "加载失败，点击重试";
    public static final String DEFAULT_LOADING_TEXT = "加载中...";

    /**
     * Image and message column; hidden during the loading and blank states.
     */
    private final LinearLayout mContentBox;
    private final ImageView mImageView;
    private final TextView mTextView;
    /**
     * Spinner column; it starts hidden, so a new view shows the message layout.
     */
    private final LinearLayout mLoadingBox;
    private final TextView mLoadingText;

    public BaseEmptyView(Context context) {
        this(context, null);
    }

    public BaseEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#F5F5F5"));

        mContentBox = new LinearLayout(context);
        mContentBox.setOrientation(LinearLayout.VERTICAL);
        mContentBox.setGravity(Gravity.CENTER_HORIZONTAL);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mContentBox.addView(mImageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setTextColor(Color.parseColor("#999999"));
        mTextView.setLineSpacing(0, 1.2f);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLp.topMargin = dp(12);
        mContentBox.addView(mTextView, textLp);
        addView(mContentBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mLoadingBox = new LinearLayout(context);
        mLoadingBox.setOrientation(LinearLayout.VERTICAL);
        mLoadingBox.setGravity(Gravity.CENTER_HORIZONTAL);
        ProgressBar progressBar = new ProgressBar(context);
        mLoadingBox.addView(progressBar, new LinearLayout.LayoutParams(dp(36), dp(36)));
        mLoadingText = new TextView(context);
        mLoadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mLoadingText.setTextColor(Color.parseColor("#999999"));
        mLoadingText.setText(DEFAULT_LOADING_TEXT);
        LinearLayout.LayoutParams loadingLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingLp.topMargin = dp(8);
        mLoadingBox.addView(mLoadingText, loadingLp);
        mLoadingBox.setVisibility(GONE);
        addView(mLoadingBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Converts dp to pixels with rounding, e.g. 12dp at density 2.75 is 33 px.
     */
    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    /**
     * 没有指定图片时的占位图：一个浅色圆。
     */
    GradientDrawable defaultImage(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        // The set size becomes the drawable's intrinsic size, which the wrap_content image view
        // uses; 80dp is 240 px at density 3.
        drawable.setSize(dp(80), dp(80));
        return drawable;
    }

    /**
     * 显示图片 + 文字。
     *
     * @param imageRes 0 时不显示图片
     */
    public void showMessage(CharSequence text, int imageRes) {
        mLoadingBox.setVisibility(GONE);
        mContentBox.setVisibility(VISIBLE);
        // Resource 0 clears and hides the image, so only the text stays centered.
        if (imageRes != 0) {
            mImageView.setImageResource(imageRes);
            mImageView.setVisibility(VISIBLE);
        } else {
            mImageView.setImageDrawable(null);
            mImageView.setVisibility(GONE);
        }
        mTextView.setText(text);
        // Null or empty text hides the text view, which also drops its 12dp top margin from the
        // layout.
        mTextView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    /**
     * 显示图片 + 文字，图片为代码画的占位圆。
     */
    public void showMessage(CharSequence text, GradientDrawable image) {
        // Runs the resource version with 0 first to switch boxes and set the text, then puts the
        // drawable in and shows the image.
        showMessage(text, 0);
        mImageView.setImageDrawable(image);
        mImageView.setVisibility(VISIBLE);
    }

    public void showLoading() {
        mContentBox.setVisibility(GONE);
        mLoadingBox.setVisibility(VISIBLE);
    }

    /**
     * 只显示背景（不显示图文）。
     */
    public void showBlank() {
        // Both boxes are hidden, so only the background stays visible.
        mContentBox.setVisibility(GONE);
        mLoadingBox.setVisibility(GONE);
    }

    /**
     * 背景（资源 id：颜色或图片）。
     */
    public void setEmptyViewBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setEmptyViewBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public TextView getTextView() {
        return mTextView;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    /**
     * View.setOnClickListener marks the view clickable for a non-null listener but does not undo
     * that for null; clearing clickable here lets taps fall through to views beneath.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        if (l == null) {
            setClickable(false);
        }
    }
}
