package com.obratro.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.obratro.uikit.R;

import java.io.File;

/**
 * 图片消息的缩略图。mask 是缩略图下衬的气泡背景（0 为无）。
 */
public class MsgThumbImageView extends AppCompatImageView {

    public MsgThumbImageView(Context context) {
        super(context);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows a drawable (a placeholder), dropping any picture still loading into this view.
     */
    public void loadAsResource(int resId, int maskId) {
        setMask(maskId);
        Glide.with(getContext().getApplicationContext()).clear(this);
        setImageResource(resId);
    }

    /**
     * Shows a local picture, scaled to fit width x height pixels.
     */
    public void loadAsPath(String path, int width, int height, int maskId) {
        setMask(maskId);
        Glide.with(getContext().getApplicationContext())
                .load(new File(path))
                .fitCenter()
                .placeholder(R.drawable.im_image_default)
                .error(R.drawable.im_image_default)
                .override(width, height)
                .into(this);
    }

    /**
     * Shows a picture from its address, scaled to fit width x height pixels.
     */
    public void loadAsUrl(String url, int width, int height, int maskId) {
        setMask(maskId);
        Glide.with(getContext().getApplicationContext())
                .load(url)
                .fitCenter()
                .placeholder(R.drawable.im_image_default)
                .error(R.drawable.im_image_default)
                .override(width, height)
                .into(this);
    }

    private void setMask(int maskId) {
        if (maskId != 0) {
            setBackgroundResource(maskId);
        } else {
            setBackground(null);
        }
    }
}
