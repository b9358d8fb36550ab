/*
 * Draws a dashed ring that shows a percentage, with a grey unfinished arc, a coloured finished
 * arc, and a signed number in the middle. setAutoProgress takes a value and a total, and picks
 * blue or red colours and the centre text by the value's sign. It then raises the shown percentage
 * by one every 20 ms through setProgress, which stores the percentage and redraws. onDraw reads
 * totalProgress, maxProgress, the colours and currentText on every frame.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * 自定义虚线圆
 */

public class DashCircleProgress extends View {

    /**
     * 最大进度
     */
    private int maxProgress = 100;

    /**
     * 当前进度
     */
    private int totalProgress = 20;
    private int total;
    /**
     * 圆弧宽度
     */
    private int progressStrokeWidth = 20;

    /**
     * Created with no looper argument, so it is bound to the thread that built the view; every
     * progress step runs there.
     */
    Handler handler = new Handler();


    /**
     * Counts up to the percentage of the last setAutoProgress, which starts it again from 0.
     */
    int progress = 0;

    /**
     * 虚线颜色
     */
    int dashColor = Color.parseColor("#a0bde1");
    /**
     * 中间数字颜色
     */
    int textColor = Color.parseColor("#367fd9");


    /**
     * 中间文字
     */
    private String currentText = "60";

    /**
     * Reused on every frame; onDraw rewrites its bounds from the current size.
     */
    RectF rect = new RectF();
    Paint paintProgress = new Paint();
    Paint unPaintProgress = new Paint();
    Paint paintBack = new Paint();

    public DashCircleProgress(Context context) {
        this(context, null);
    }

    public DashCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This constructor sets up the unfinished-arc paint; the one-argument constructor
        // delegates here.
        unPaintProgress.setAntiAlias(true);
        unPaintProgress.setColor(Color.parseColor("#e6e6e6"));
        unPaintProgress.setStrokeWidth(progressStrokeWidth);
        unPaintProgress.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();

        // The ring is drawn in the top-left square of side min(width, height). The text below
        // still uses the full width and height, so it is centred on the whole view.
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }

        // 设置画布背景为透明
        canvas.drawColor(Color.TRANSPARENT);

        paintBack.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paintBack.setColor(Color.TRANSPARENT);
        paintBack.setStrokeWidth(progressStrokeWidth);
        paintBack.setStyle(Paint.Style.STROKE);

        paintProgress.setAntiAlias(true);
        paintProgress.setColor(Color.parseColor("#e6e6e6"));

        paintProgress.setStrokeWidth(progressStrokeWidth);
        paintProgress.setStyle(Paint.Style.STROKE);

        RectF rect = this.rect;
        // Inset by half the stroke so the stroke stays inside the square; with side 200 and stroke
        // 20, the arc box runs from 10 to 190.
        rect.left = progressStrokeWidth / 2;
        rect.top = progressStrokeWidth / 2;
        rect.right = width - (progressStrokeWidth / 2);
        rect.bottom = height - (progressStrokeWidth / 2);

        // Dashes of 10 px separated by 10 px gaps, with the pattern starting 1 px in.
        DashPathEffect effects = new DashPathEffect(new float[]{10, 10, 10, 10}, 1f);
        paintBack.setPathEffect(effects);

        //首先绘制背景圆-虚线
        canvas.drawArc(this.rect, -90, 360, false, paintBack);

        paintProgress.setColor(dashColor);
        paintProgress.setPathEffect(effects);
        // The two arcs split the circle. At 25%, the grey arc runs clockwise from -90 for 270
        // degrees and ends at 180, the 9 o'clock position. The coloured arc starts at 270-90=180
        // and sweeps 90 degrees up to 12 o'clock.
        unPaintProgress.setPathEffect(effects);
        // 绘制未完成的进度，-90表示从12点钟方向开始
        canvas.drawArc(this.rect, -90, 360f - ((float)totalProgress / maxProgress) * 360f, false, unPaintProgress);
        // 绘制完成的进度
        canvas.drawArc(this.rect, 270 - ((float)totalProgress / maxProgress) * 360f, ((float)totalProgress / maxProgress) * 360f, false, paintProgress);


        paintProgress.setStrokeWidth(0x02);
        // ==========绘制中间文字============
        String verText = totalProgress + "%";


        Paint mTextPaint = new Paint();//设置文本笔
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(textColor);//设置颜色
        mTextPaint.setTextSize(60);//设置字体大小
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        int x = getWidth() / 2;
        // Moves the baseline by half of descent+ascent (ascent is negative), which centres the
        // text vertically on the view.
        int y = (int) ((getHeight() / 2) - (mTextPaint.descent() + mTextPaint.ascent()) / 2);

        // The centre shows the signed value from setAutoProgress, not the percentage.
        canvas.drawText("" + currentText, x, y, mTextPaint);
    }


    int current;

    /**
     * 以动画方式把进度逐步增加到 value 占 toatl 的百分比
     */
    public void setAutoProgress(int value, int toatl) {
        this.current = value;
        // Percentage of the absolute value, truncated: a value of -30 with a total of 120 gives
        // 25.
        int percent = (int) (Math.abs(value) / (float)toatl * 100);//算出百分比
        Log.e("dash", "current--" + current);
        Log.e("dash", "total--" + toatl);
        Log.e("dash", "percent--" + percent);

        // Zero and positive values get blue colours and a '+' prefix; negative values get red
        // colours and a '-' prefix, so -30 shows as "-30".
        if (value > -1) {
            dashColor = Color.parseColor("#a0bde1");
            textColor = Color.parseColor("#367fd9");
            currentText = "+" + value;
        } else {
            dashColor = Color.parseColor("#e5b1ab");
            textColor = Color.parseColor("#e25d4f");
            currentText = "-" + Math.abs(value);

        }


        final int finalPercent = percent;
        // A new value drops the steps still pending for the last one and counts again from 0.
        handler.removeCallbacksAndMessages(null);
        progress = 0;
        Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Adds 1 every 20ms until the target is reached; from 0 to 25% takes about 25
                // steps, roughly half a second. The first step always runs, so each call shows
                // at least 1.
                progress = progress + 1;
                int realProgress = DashCircleProgress.this.progress;
                DashCircleProgress.this.progress = DashCircleProgress.this.progress;
                if (DashCircleProgress.this.progress < finalPercent) {
                    handler.postDelayed(this, 20);
                }
                // Every step redraws the ring at the new percentage.
                setProgress(progress);
            }
        };
        handler.post(progressRunnable);
    }

    /**
     * With maxProgress at 100, currentProgress is read as a percentage. invalidate is called here,
     * so this method must run on the UI thread.
     */
    public void setProgress(int currentProgress) {
        this.totalProgress = currentProgress;
        invalidate();
    }

}
