/*
 * A full-size overlay that shows one of three states over other content: a spinner with the
 * loading text, an image and message for empty or failed results, or nothing once hidden. The
 * constructor inflates the child views and starts in the loading state, and callers then move it
 * with hide, setDefault or setLoadStop. The listener stored by setBtnRetry decides whether
 * setDefault shows the retry button, and a tap on that button returns the overlay to loading
 * before the caller's listener runs.
 */
package com.telnono.main.baseplatform.view.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnono.main.baseplatform.R;

/**
 * 盖在列表上的加载状态层：创建后显示"加载中"，数据到了 hide()，没有数据或出错时 setDefault 显示图片和提示，
 * 设置了 setBtnRetry 时再显示"重新加载"按钮
 */
public class LoadingLayout extends FrameLayout {

    private ProgressBar progressBar;
    private ImageView ivDefault;
    private TextView tvMessage;
    private Button btnRetry;
    private OnClickListener retryListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.telnono_view_loading_layout, this, true);
        progressBar = (ProgressBar) findViewById(R.id.telnono_loading_progress);
        ivDefault = (ImageView) findViewById(R.id.telnono_loading_img);
        tvMessage = (TextView) findViewById(R.id.telnono_loading_msg);
        btnRetry = (Button) findViewById(R.id.telnono_loading_retry);
        // 盖住下面的内容，不让点击穿透；布局没有指定背景时用白底
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.telnono_white));
        }
        // Being clickable makes the overlay consume taps itself, so views underneath get none
        // while it is visible.
        setClickable(true);
        showLoading();
    }

    /**
     * 显示"加载中"
     */
    public void showLoading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        tvMessage.setVisibility(VISIBLE);
        tvMessage.setText(R.string.telnono_loading);
        ivDefault.setVisibility(GONE);
        btnRetry.setVisibility(GONE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setDefault(int imgRes, int msgRes) {
        // A msgRes of 0 becomes an empty message, which the other overload turns into a hidden
        // text view.
        setDefault(imgRes, msgRes == 0 ? "" : getContext().getString(msgRes));
    }

    /**
     * 显示图片和提示（无数据、网络错误等）
     */
    public void setDefault(int imgRes, String msg) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        if (imgRes != 0) {
            ivDefault.setImageResource(imgRes);
            ivDefault.setVisibility(VISIBLE);
        } else {
            ivDefault.setVisibility(GONE);
        }
        tvMessage.setText(msg);
        tvMessage.setVisibility(msg == null || msg.length() == 0 ? GONE : VISIBLE);
        // The button appears only if setBtnRetry was given a listener before this state is shown;
        // setting it later does not change what is already on screen.
        btnRetry.setVisibility(retryListener != null ? VISIBLE : GONE);
    }

    /**
     * 加载结束：成功时隐藏，失败时显示提示（message 优先，为 null 时用 msgRes）
     */
    public void setLoadStop(boolean success, String message, int msgRes) {
        if (success) {
            hide();
        } else if (message != null) {
            setDefault(0, message);
        } else {
            setDefault(0, msgRes);
        }
    }

    /**
     * "重新加载"按钮的点击；点击后回到"加载中"
     */
    public void setBtnRetry(final OnClickListener listener) {
        this.retryListener = listener;
        btnRetry.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown before the caller's listener runs, so whatever state the
                // listener sets afterwards is the one left on screen.
                showLoading();
                listener.onClick(v);
            }
        });
    }
}
