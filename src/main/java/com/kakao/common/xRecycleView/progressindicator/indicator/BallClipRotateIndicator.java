/*
 * Draws a refresh icon bitmap rotated about the indicator's centre, with an endlessly repeating
 * animator driving the angle. The constructors decode the icon once. createAnimation writes each
 * animated value into degrees and calls postInvalidate, and draw then reads degrees to rotate the
 * canvas before painting the bitmap.
 */
package com.kakao.common.xRecycleView.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.kakao.topbroker.R;

import java.util.ArrayList;
import java.util.List;

public class BallClipRotateIndicator extends BaseIndicatorController {
    float scaleFloat=1f;
    float degrees;
    private Bitmap bitmap;

    private Context mContext;

    public BallClipRotateIndicator(Context context){
        this.mContext = context;
        this.bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ico_progress_refresh);
    }

    /**
     * Scales the decoded icon to a widh by widh square. createScaledBitmap can return the same
     * object when no scaling is needed, so the source is recycled only when a new bitmap was made.
     */
    public BallClipRotateIndicator(Context context,int widh){
        this.mContext = context;
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ico_progress_refresh);
        this.bitmap = Bitmap.createScaledBitmap(bitmap, widh, widh, true);
        if (this.bitmap != bitmap) {
            bitmap.recycle();
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        int circleX = getWidth() / 2;
        int circleY = getHeight() / 2;
        // The rotation pivots on the view centre, but the bitmap is drawn at the top-left corner,
        // so the icon turns about its own centre only when its size matches the view.
        canvas.rotate(degrees,  circleX,circleY);
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }



    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        // 0deg -> 180deg -> 360deg
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(0, 180, 360);
        scaleAnim.setDuration(750);
        scaleAnim.setRepeatCount(-1);
        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                degrees = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        scaleAnim.start();
        animators.add(scaleAnim);

        return animators;
    }
}
