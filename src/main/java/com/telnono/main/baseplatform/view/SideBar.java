/*
 * Draws a vertical column of index letters and reports which one the finger is on. The letters
 * share the height inside the padding equally, and the slot at index choose is drawn bold in the
 * selected color. dispatchTouchEvent maps the touch y to a slot. While the finger is down or
 * moving, it highlights the background, and each time the slot changes it notifies the listener
 * and updates the optional preview TextView. Up or cancel clears all of this.
 */
package com.telnono.main.baseplatform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telnono.main.baseplatform.R;

/**
 * 通讯录右侧的字母索引条
 */
public class SideBar extends View {

    /**
     * 字母被按下或滑过时回调
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] DEFAULT_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Never null, because setB turns null into an empty array, and an empty array disables drawing
     * and touch handling.
     */
    private String[] b = DEFAULT_LETTERS;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index into b of the highlighted letter, or -1 when none. setB resets it so it never points
     * past a new, shorter array.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.telnono_sidebar_text_size));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置要显示的字母
     */
    public void setB(String[] letters) {
        this.b = letters == null ? new String[0] : letters;
        choose = -1;
        requestLayout();
        invalidate();
    }

    /**
     * 按下时居中显示当前字母的提示框
     */
    public void setTextView(TextView textDialog) {
        this.mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (b.length == 0) {
            return;
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        // For example, 540 px of inner height and the 27 default letters give 20 px slots.
        float singleHeight = height / (float) b.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < b.length; i++) {
            boolean selected = i == choose;
            paint.setColor(selected ? getResources().getColor(R.color.telnono_sidebar_selected) : getResources().getColor(R.color.telnono_sidebar_text));
            paint.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            float centerY = getPaddingTop() + singleHeight * i + singleHeight / 2f;
            // ascent is negative, so subtracting the average of ascent and descent puts the
            // glyph's vertical middle on centerY.
            canvas.drawText(b[i], width / 2f, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (b.length == 0) {
            return super.dispatchTouchEvent(event);
        }
        int action = event.getAction();
        float y = event.getY() - getPaddingTop();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Uses the same slots as onDraw: y 105 in 540 px with 27 letters gives 105/540*27 = 5.25,
        // which is slot 5, "F". The cast truncates toward zero, so a y slightly above the padding
        // also gives 0. A y past the bottom gives an index out of range, which is ignored below.
        int index = height <= 0 ? -1 : (int) (y / height * b.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                // Resetting to -1 means the next press fires the callback even for the same
                // letter.
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                setBackgroundResource(R.color.telnono_sidebar_pressed_bg);
                // Fires only when the slot changes, so moving within one letter does not repeat
                // the callback. Out-of-range slots keep the previous choice.
                if (index != choose && index >= 0 && index < b.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(b[index]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(b[index]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = index;
                    invalidate();
                }
                break;
        }
        // Every event is consumed while letters exist, so the parent never receives this gesture.
        return true;
    }
}
