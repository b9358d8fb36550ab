/*
 * Shows a loading indicator whose drawing and animators live in a BaseIndicatorController. The
 * view passes itself to the controller as the target, always measures to the fixed size given at
 * construction, and forwards each draw to the controller with one shared anti-aliased Paint. The
 * animators are created once, on the first attach, and are then started, ended or cancelled on
 * attach, detach and visibility changes.
 */
package com.kakao.common.xRecycleView.progressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.kakao.common.xRecycleView.progressindicator.indicator.BaseIndicatorController;

/**
 * Square view that hosts a {@link BaseIndicatorController}: it draws the indicator and runs its
 * animation while the view is shown.
 */
public class ProgressIndicatorView extends View {

    private final BaseIndicatorController mIndicatorController;
    private final Paint mPaint;
    private final int mSize;
    /**
     * Guards initAnimation, so a later re-attach reuses the existing animators instead of creating
     * new ones.
     */
    private boolean mHasAnimation;

    public ProgressIndicatorView(Context context, BaseIndicatorController indicatorController, int size) {
        super(context);
        mIndicatorController = indicatorController;
        mSize = size;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mIndicatorController.setTarget(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs; the view is always mSize by mSize pixels.
        setMeasuredDimension(mSize, mSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mIndicatorController.draw(canvas, mPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mHasAnimation) {
            mHasAnimation = true;
            mIndicatorController.initAnimation();
        }
        // A visibility set before the first attach found no animators to change, so the current
        // visibility is applied here.
        if (getVisibility() == VISIBLE) {
            mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.START);
        } else {
            mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.END);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // CANCEL stops the running animators where they are, whereas END would jump them to their
        // final values.
        mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.CANCEL);
    }

    @Override
    public void setVisibility(int visibility) {
        // Only an actual change reaches the controller, so repeating the same value neither
        // restarts nor ends the animators.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            if (visibility == GONE || visibility == INVISIBLE) {
                mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.END);
            } else {
                mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.START);
            }
        }
    }
}
