package com.kakao.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Placeholder page shown in place of empty or failed content: a picture with a line of text under it.
 */
public class DefaultPageView extends LinearLayout {
    private ImageView mImageView;
    private TextView mTextView;

    public DefaultPageView(Context context) {
        this(context, null);
    }

    public DefaultPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. Attributes and style go only to the LinearLayout itself; the
     * two children are always created in code.
     */
    public DefaultPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mImageView = new ImageView(context);
        addView(mImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.parseColor("#999999"));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 12dp converted to pixels with the screen density, e.g. 36px at density 3, so the gap
        // looks the same size on every screen.
        textParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        addView(mTextView, textParams);
    }

    /**
     * Shows the drawable imgRes above the string textRes.
     */
    public void setRes(int imgRes, int textRes) {
        // Both arguments are resource ids: imgRes a drawable and textRes a string, which
        // setText(int) looks up in the app's resources.
        mImageView.setImageResource(imgRes);
        mTextView.setText(textRes);
    }
}
