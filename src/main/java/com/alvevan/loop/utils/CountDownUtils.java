/*
 * Runs a countdown on a TextView used as a "get verification code" button. While it ticks, the
 * button is disabled and shows the whole seconds left followed by a string resource. When it
 * finishes, the button is enabled again and shows the get-code text. When changeTextColor is set,
 * a custom color resource applies to both states; otherwise each state uses its own fixed color.
 */
package com.alvevan.loop.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.alvevan.loop.R;

public class CountDownUtils extends CountDownTimer {
    private TextView button;
    private Context context;
    private boolean changeTextColor;//true 时按 colorId 或默认色设置文字颜色
    /**
     * Holds a color resource id resolved through Resources.getColor, not an ARGB value. The
     * default of 0 selects the fixed per-state colors.
     */
    private int colorId=0;

    public CountDownUtils(long millisInFuture, long countDownInterval,
                          TextView button, boolean changeTextColor, Context context) {
        super(millisInFuture, countDownInterval);
        this.button = button;

        this.changeTextColor = changeTextColor;
        this.context = context;
    }

    /**
     * Same as the other constructor, but the given color resource replaces both default colors
     * when changeTextColor is true.
     */
    public CountDownUtils(long millisInFuture, long countDownInterval,
                          TextView button, boolean changeTextColor, Context context,int colorId) {
        super(millisInFuture, countDownInterval);
        this.button = button;

        this.changeTextColor = changeTextColor;
        this.context = context;
        this.colorId = colorId;
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(context.getResources().getString(R.string.tb_get_verify_code));
        if (changeTextColor) {
            // A colorId of 0 means no custom color was given, so the fixed default color is used.
            // Colors change only when changeTextColor is true.
            if(colorId==0){
                button.setTextColor(context.getResources().getColor(R.color.black_333));
            }else{
                button.setTextColor(context.getResources().getColor(colorId));
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Kept disabled on every tick so the button can't be pressed again before onFinish.
        button.setEnabled(false);
        // Integer division drops the fraction, so 59400 ms left shows as 59 followed by the
        // getting-code text.
        button.setText(millisUntilFinished / 1000 +
                context.getResources().getString(R.string.tb_getting_code));
        if (changeTextColor) {
            if(colorId==0){
                button.setTextColor(context.getResources().getColor(R.color.color_f46610));
            }else{
                button.setTextColor(context.getResources().getColor(colorId));
            }
        }
    }
}
