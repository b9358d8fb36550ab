/*
 * Like button that inflates praise_view into itself and swaps between the liked and unliked icons.
 * setPraise sets the state without animation. toggle takes the state from before the tap, shows
 * the opposite icon, and plays a heart animation only when switching to liked.
 */
package com.kakao.club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kakao.topbroker.R;

/**
 * 点赞按钮
 */
public class PraiseView extends RelativeLayout {
    protected ImageView imageView;
    protected Context context;

    public PraiseView(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public PraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public PraiseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        init();
    }

    protected void init() {
        imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.praise_view, this).findViewById(R.id.ivPraise);
    }

    public void setPraise(boolean praise) {
        imageView.setImageResource(praise ? R.drawable.btn_liked : R.drawable.btn_like);
    }

    /** isOn 为切换前的点赞状态，切换为点赞时播放动画 */
    public void toggle(boolean isOn) {
        // isOn true switches to unliked with no animation; isOn false switches to liked and
        // animates.
        imageView.setImageResource(isOn ? R.drawable.btn_like : R.drawable.btn_liked);
        if (!isOn) {
            animateHeart();
        }
    }

    protected void animateHeart() {
        // Grows from 1x to 1.5x around the view's centre while fading from opaque to transparent
        // over 700 ms, with one shared interpolator. Fill-before without fill-after returns the
        // icon to normal size and opacity when the animation ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(700);
        animationSet.setFillBefore(true);
        imageView.startAnimation(animationSet);
    }
}
