/*
 * Draws a fixed-height pull-to-refresh header for the SmartRefresh layout, made of two images
 * stacked in the centre; only the image added last is ever rotated. While the user pulls,
 * onPulling turns that image by 360 degrees times the pull fraction. On release, a looping
 * one-second animator spins it from 0 to 360 until onFinish ends it. The isWhiteStyle flag is
 * fixed at construction and picks the drawables and a blue background. rotate always acts on the
 * last child, so the order in which initView adds children matters.
 */
package com.alvevan.loop.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.R;

/**
 * 刷新头
 */
public class CommonSmartRefreshHeader extends ViewGroup implements RefreshHeader {
    /**
     * Last angle set by onPulling, in degrees. It is still 0 when initView builds the animator, so
     * the release spin always starts from 0.
     */
    private float lastDegree;
    /**
     * Created once in initView and reused for every refresh: started in onReleased, ended in
     * onFinish.
     */
    ValueAnimator valueAnimator;
    private boolean isWhiteStyle;


    public CommonSmartRefreshHeader(Context context) {
        this(context, false);
    }

    /**
     * @param isWhiteStyle 是否使用白色样式
     */
    public CommonSmartRefreshHeader(Context context, boolean isWhiteStyle) {
        this(context, null, isWhiteStyle);
    }

    /**
     * isWhiteStyle must be assigned before initView, because initView reads it to choose the
     * drawables and background.
     */
    public CommonSmartRefreshHeader(Context context, AttributeSet attrs, boolean isWhiteStyle) {
        super(context, attrs);
        this.isWhiteStyle = isWhiteStyle;
        initView(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's size specs: the width is the screen width and the height is 65dp in
        // pixels. The children are then measured with the original specs, so their wrap-content
        // sizes are ready for onLayout.
        setMeasuredDimension(ScreenUtil.screenWidth, ScreenUtil.dip2px(65));
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Centres every child on the header, so the children overlap and the circle added second
        // draws over the arrow. For example, a 1080x195 header and a 60x60 child give left
        // 540-30=510, top 97-30=67, right 570, bottom 127.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int centerX = getWidth() / 2;
            int leftOffset = width / 2;
            int centerY = getHeight() / 2;
            int topOffset = height / 2;
            child.layout(centerX - leftOffset, centerY - topOffset,
                    getWidth() / 2 + leftOffset, getHeight() / 2 + topOffset);
        }
    }

    private void initView(Context context) {
        // Linear, infinite and 1000 ms per cycle, so once started it makes one full turn per
        // second.
        valueAnimator = ValueAnimator.ofFloat(lastDegree, 360);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float degree = (float) animation.getAnimatedValue();
                rotate(degree);
            }
        });

        // 拉动的图标
        ImageView ivArrow = new ImageView(context);
        if (isWhiteStyle) {
            ivArrow.setImageResource(R.drawable.base_ico_logo_dropdown_white);
        } else {
            ivArrow.setImageResource(R.drawable.base_ico_logo_dropdown);
        }
        ivArrow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added first, so it stays at index 0 and is not the view rotate turns.
        this.addView(ivArrow);

        // 小圆圈
        ImageView itemView = new ImageView(context);
        if (isWhiteStyle) {
            itemView.setImageResource(R.drawable.base_ico_cycle_center_white);
            // The white style also paints the whole header background blue.
            setBackgroundColor(getResources().getColor(R.color.cl_5291de));
        } else {
            itemView.setImageResource(R.drawable.base_ico_cicle_dropdown);
        }
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added last, so this circle is the view rotate targets.
        this.addView(itemView);
    }


    public void rotate(float degree) {
        View child = getChildAt(getChildCount() - 1);
        child.setRotation(degree);
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move with the pulled content instead of staying fixed.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int headerHeight, int extendHeight) {
        //初始化
    }

    @Override
    public void onPulling(float percent, int offset, int headerHeight, int extendHeight) {
        //正在拉动
        lastDegree = (360 * percent);
        rotate(lastDegree);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
        //释放时
        valueAnimator.start();
    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {
        //正在释放
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int headerHeight, int extendHeight) {
        //开始动画
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        //刷新完成
        valueAnimator.end();
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is declined, which is why onHorizontalDrag does nothing.
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @NonNull
    @Override
    public View getView() {
        // The header is its own view, so the layout adds this ViewGroup directly.
        return this;
    }
}
