/*
 * Provides an abstract slide-up editing panel. It inflates a shared frame with title, close and
 * submit controls, then inflates the subclass's content layout into its container. Showing and
 * hiding both go through startAnim, which animates the inner panel. When a hide animation ends,
 * startAnim hides the keyboard, sets the view GONE and calls the onHidden hook. Tapping close or
 * the outer background hides the panel, and submit is forwarded to onSubmitClick.
 */
package com.alvevan.loop.widget.projectmanagement;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.secretary.utils.KeyBoardUtils;
import com.alvevan.loop.R;

public abstract class EditProjectBaseView extends LinearLayout {

    private FrameLayout flContainer;
    private LinearLayout llParent, llRoot;
    private boolean isShow;

    protected TextView tvTitle;
    private TextView tvClose;
    protected TextView tvSubmit;

    public EditProjectBaseView(Context context) {
        this(context, null);
    }

    public EditProjectBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView runs inside this constructor, so a subclass override executes before the
        // subclass's own field initializers and constructor body, and any fields those set are
        // still null or default at that point.
        initView();
    }

    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.edit_project_base_view_layout, this);
        tvTitle = findViewById(R.id.tvTitle);
        tvClose = findViewById(R.id.tvClose);
        tvSubmit = findViewById(R.id.tvSubmit);
        flContainer = findViewById(R.id.flContainer);
        llParent = findViewById(R.id.llParent);
        llRoot = findViewById(R.id.llRoot);
        // 关闭按钮
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnim(false);
            }
        });
        // 提交按钮
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick();
            }
        });
        // 点击背景关闭
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnim(false);
            }
        });
        // 添加具体View
        LayoutInflater.from(getContext()).inflate(getContentLayoutResId(), flContainer);
        // 拦截内容区域的点击，避免触发背景关闭
        llParent.setOnClickListener(new View.OnClickListener() {
            // The empty handler makes the inner panel clickable, so taps inside it are consumed
            // here instead of reaching llRoot, whose listener would close the view.
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void startAnim(boolean show) {
        // isShow changes when the animation starts, not when it ends, so isShow() already reports
        // the target state while a hide is still animating.
        this.isShow = show;
        if (isShow) {
            tvSubmit.setClickable(true);
        }
        Animation popAnim = null;
        if (show) {
            // Becoming visible before the pop-up animation starts is what lets the animation be
            // seen; the hide path stays visible until its animation ends.
            setVisibility(View.VISIBLE);
            popAnim = AnimationUtils.loadAnimation(getContext(), R.anim.pop_up);
        } else {
            popAnim = AnimationUtils.loadAnimation(getContext(), R.anim.pop_down);
        }
        popAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (show) {
                    setVisibility(View.VISIBLE);
                } else {
                    // The cast requires the view's context to be an Activity; any other context
                    // makes this throw when a hide animation finishes.
                    KeyBoardUtils.KeyBoardHiddent((Activity) getContext());
                    setVisibility(View.GONE);
                    // onHidden runs only after the view is GONE, so subclasses can reset state
                    // without it being seen.
                    onHidden();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        llParent.startAnimation(popAnim); // llParent的动画
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * 添加具体的view界面
     */
    protected abstract int getContentLayoutResId();

    protected void onHidden() {
    }

    protected abstract void onSubmitClick();
}
