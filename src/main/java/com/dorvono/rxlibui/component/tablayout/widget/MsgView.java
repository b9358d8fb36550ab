package com.dorvono.rxlibui.component.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 未读数 / 小红点：圆角（默认半高圆角）背景的文字。setBackgroundColor 改的是圆角背景的颜色。
 */
public class MsgView extends AppCompatTextView {

    private GradientDrawable mBackground;
    private int mBackgroundColor = Color.parseColor("#F43530");
    private int mStrokeWidth;
    private int mStrokeColor = Color.WHITE;
    private int mCornerRadius = -1;

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setIncludeFontPadding(false);
        int padding = Math.round(4 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        applyBackground();
    }

    @Override
    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        applyBackground();
    }

    /**
     * 描边宽度（像素）。
     */
    public void setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
        applyBackground();
    }

    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
        applyBackground();
    }

    /**
     * 圆角半径（像素），-1 表示半高。
     */
    public void setCornerRadius(int cornerRadius) {
        mCornerRadius = cornerRadius;
        applyBackground();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyBackground();
    }

    private void applyBackground() {
        if (mBackground == null) {
            // 也可能在父类构造期间被调用，此时字段尚未初始化
            mBackground = new GradientDrawable();
        }
        mBackground.setColor(mBackgroundColor);
        mBackground.setStroke(mStrokeWidth, mStrokeColor);
        float radius = mCornerRadius >= 0 ? mCornerRadius : getHeight() / 2f;
        mBackground.setCornerRadius(radius > 0 ? radius : 1000f);
        setBackground(mBackground);
    }

    /**
     * 显示数字（大于 99 显示 99+），num &lt;= 0 时显示为小圆点。
     */
    public void show(int num) {
        setVisibility(VISIBLE);
        if (num <= 0) {
            setText("");
        } else {
            setText(num > 99 ? "99+" : String.valueOf(num));
        }
    }
}
