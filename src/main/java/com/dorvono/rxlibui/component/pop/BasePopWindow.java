/*
 * Base for popup windows whose content a subclass builds during construction. The width and height
 * passed in decide the mode: if both are MATCH_PARENT the window is full screen, and
 * setContentViewBackgroud later tints the content root; any other size leaves the background
 * alone. The window is made focusable, touchable and dismissible by an outside touch. showPop
 * anchors it at the bottom of the anchor's window and applies the slide animation style only when
 * animationEnable is set at show time.
 */
package com.dorvono.rxlibui.component.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dorvono.rxlibui.R;

/**
 * 弹窗基类：构造时用 {@link #getConView(Context)} 的 View 作为内容。
 * <p>
 * 只传 Context 时弹窗铺满屏幕，内容根 View 铺半透明黑底（点击根 View 关闭由子类处理，内容区放在底部），
 * 适合底部弹出的选择器；传宽高时不铺底色，适合下拉 / 气泡菜单（showAsDropDown）。
 * {@link #showPop(View)} / {@link #showPop(Activity)} 从屏幕底部弹出，默认带上滑动画。
 */
public abstract class BasePopWindow extends PopupWindow {

    private boolean animationEnable = true;
    /**
     * Fixed at construction; true only when both requested dimensions are MATCH_PARENT.
     */
    private final boolean fullScreen;

    public BasePopWindow(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopWindow(Context context, int width, int height) {
        super(context);
        // Assigned before the content is set, so setContentViewBackgroud below sees the final
        // value.
        fullScreen = width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.MATCH_PARENT;
        setContentView(getConView(context));
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // 需要非空背景，点击外部和返回键才能关闭
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // getConView may return null; the background step is then skipped because it dereferences
        // the content view.
        if (getContentView() != null) {
            setContentViewBackgroud();
        }
    }

    /**
     * 创建弹窗内容（在构造方法中调用，此时子类的字段初始化尚未执行）。
     */
    protected abstract View getConView(Context context);

    /**
     * 设置内容根 View 的背景：铺满屏幕时为半透明黑色遮罩，否则不改动。
     */
    protected void setContentViewBackgroud() {
        if (fullScreen) {
            getContentView().setBackgroundColor(Color.parseColor("#66000000"));
        }
    }

    /**
     * 弹出 / 关闭时是否使用上滑动画。
     */
    public void setAnimationEable(boolean enable) {
        this.animationEnable = enable;
    }

    public boolean isAnimationEnable() {
        return animationEnable;
    }

    /**
     * 在 activity 窗口底部弹出。
     */
    public void showPop(Activity activity) {
        showPop(activity.getWindow().getDecorView());
    }

    /**
     * 在 anchor 所在窗口的底部弹出。
     */
    public void showPop(View anchor) {
        // A null anchor or a window already on screen makes this a no-op.
        if (anchor == null || isShowing()) {
            return;
        }
        // The style is read again on every show, so setAnimationEable takes effect from the next
        // showPop; 0 means no window animation.
        setAnimationStyle(animationEnable ? R.style.rxlibui_pop_bottom_anim : 0);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
