/*
 * A compound view that shows a voice note as a bar with a duration label and a play icon.
 * setDuration sizes the bar in proportion to the length, and setPalyUi switches the icon between
 * an animated image and a static one.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.R;

public class NoteAudioPlayView extends LinearLayout {
    private RelativeLayout rlContanier;
    private TextView tvDuration;
    private ImageView ivPlayIcon;
    /**
     * Built without a looper argument, so it is bound to the looper of the thread that constructed
     * the view. setPalyUi's icon changes run on that thread whichever thread calls it.
     */
    private Handler handler = new Handler();

    public NoteAudioPlayView(Context context) {
        super(context);
        init();
    }

    public NoteAudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.note_audio_play, this);
        rlContanier = view.findViewById(R.id.rlContanier);
        tvDuration = view.findViewById(R.id.tvDuration);
        ivPlayIcon = view.findViewById(R.id.ivPlayIcon);
    }

    public void setDuration(int duration) {
        tvDuration.setText(duration + "''");

        int maxWidth = ScreenUtil.dip2px(240);
        int minWidth = ScreenUtil.dip2px(60);

        // Width grows linearly and passes the 240dp value for durations over 60; multiplying
        // before dividing limits integer rounding. For example, if dip2px(240) gives 480 and
        // dip2px(60) gives 120, duration 30 gives 240, while duration 10 gives 80, which is raised
        // to 120.
        int width = maxWidth * duration / 60;
        width = width < minWidth ? minWidth : width;

        rlContanier.getLayoutParams().width = width;
        rlContanier.requestLayout();
        rlContanier.invalidate();
    }

    public void setPalyUi(boolean isPlaying) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isPlaying) {
                    ivPlayIcon.setImageResource(R.drawable.audio_animation_list_left);
                    // The cast requires this resource to inflate to an AnimationDrawable, and
                    // start() begins its frames.
                    AnimationDrawable drawable = (AnimationDrawable) ivPlayIcon.getDrawable();
                    drawable.start();
                } else {
                    // Replacing the image also removes the animated drawable from the icon.
                    ivPlayIcon.setImageResource(R.drawable.ico_sound3);
                }
            }
        });
    }
}
