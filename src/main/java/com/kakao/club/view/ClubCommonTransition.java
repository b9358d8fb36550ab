/*
 * A shared-element transition for RoundStrokeImageView that animates stroke width and color. The
 * start values are not read from the view but come from the constructor, so the caller supplies
 * the previous page's stroke. createAnimator drives a 0-to-1 animator and on each frame
 * interpolates the width linearly and the color with ArgbEvaluator. Views of any other type
 * capture no values and get no animator.
 */
package com.kakao.club.view;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.ViewGroup;

import com.telnono.main.baseplatform.view.RoundStrokeImageView;

/**
 * 头像共享元素动画：描边从进入前页面的宽度、颜色渐变为本页的描边（宽 2dp，颜色 endColor）。
 */
@TargetApi(21)
public class ClubCommonTransition extends Transition {
    /**
     * The keys follow the "package:transition:name" naming used for Transition values maps, so
     * they stay apart from other transitions' keys.
     */
    private static final String STROKE_WIDTH = "club:transition:strokeWidth";
    private static final String STROKE_COLOR = "club:transition:strokeColor";
    private static final float END_STROKE_DP = 2;

    private final float startStrokeWidth;
    /**
     * Converts dp to pixels, e.g. 2 dp at density 3.0 gives a 6 px end stroke.
     */
    private final float density;
    private final int startColor;
    private final int endColor;

    public ClubCommonTransition(float startStrokeWidth, float density, int startColor, int endColor) {
        this.startStrokeWidth = startStrokeWidth;
        this.density = density;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        if (transitionValues.view instanceof RoundStrokeImageView) {
            transitionValues.values.put(STROKE_WIDTH, startStrokeWidth);
            transitionValues.values.put(STROKE_COLOR, startColor);
        }
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        if (transitionValues.view instanceof RoundStrokeImageView) {
            transitionValues.values.put(STROKE_WIDTH, END_STROKE_DP * density);
            transitionValues.values.put(STROKE_COLOR, endColor);
        }
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // With no start capture, or when the end view is not a RoundStrokeImageView, no animation
        // is made.
        if (startValues == null || endValues == null || !(endValues.view instanceof RoundStrokeImageView)) {
            return null;
        }
        final RoundStrokeImageView view = (RoundStrokeImageView) endValues.view;
        // The capture methods stored the width as a Float and the color as an Integer, so these
        // casts match.
        final float fromWidth = (Float) startValues.values.get(STROKE_WIDTH);
        final float toWidth = (Float) endValues.values.get(STROKE_WIDTH);
        final int fromColor = (Integer) startValues.values.get(STROKE_COLOR);
        final int toColor = (Integer) endValues.values.get(STROKE_COLOR);
        final ArgbEvaluator evaluator = new ArgbEvaluator();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Example: from 0 px to 6 px, a fraction of 0.5 sets a 3 px stroke and the color
                // halfway between the two ARGB values.
                float fraction = animation.getAnimatedFraction();
                view.setStrokeWidth(fromWidth + (toWidth - fromWidth) * fraction);
                view.setStrokeColor((Integer) evaluator.evaluate(fraction, fromColor, toColor));
            }
        });
        return animator;
    }
}
