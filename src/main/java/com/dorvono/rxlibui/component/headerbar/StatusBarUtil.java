/*
 * Static helpers for the status bar: read its height, set a solid color, lay content under a black
 * bar of chosen alpha, pick dark or light status icons, and push a view down by the bar height.
 * The color and layout helpers return early below API 21, and the icon-color helpers return early
 * below API 23. setStatusPadding and offsetByStatusBar share one view tag key, so once either has
 * shifted a view, both skip it afterwards.
 */
package com.dorvono.rxlibui.component.headerbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dorvono.rxlibui.R;

/**
 * 状态栏工具：沉浸（内容画到状态栏下面）、状态栏颜色、浅色 / 深色状态栏文字、按状态栏高度偏移 View。
 * 需要 API 21 以上的功能在更低版本上不做任何事。
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * 状态栏高度（像素）。
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimen; when it is missing, falls back to 24dp, e.g. 72 px at
        // density 3.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        return Math.round(24 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 状态栏为纯色（不沉浸）。
     */
    public static void setColorNoTranslucent(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        // Clearing these layout flags undoes setTranslucentForImageView, so content starts below
        // the bar again.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
    }

    /**
     * 全透明状态栏，内容从屏幕顶部开始绘制。
     */
    public static void setTransparent(Activity activity) {
        // Alpha 0 gives a fully transparent bar, and a null view means nothing is shifted.
        setTranslucentForImageView(activity, 0, null);
    }

    /**
     * 沉浸：内容画到状态栏下面，状态栏覆盖一层 alpha（0-255）的黑色；needOffsetView 不为空时把它下移状态栏的高度。
     */
    public static void setTranslucentForImageView(Activity activity, int alpha, View needOffsetView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Alpha is clamped to 0..255 before building the color, so 300 becomes 255 and -5 becomes
        // 0.
        window.setStatusBarColor(Color.argb(Math.max(0, Math.min(255, alpha)), 0, 0, 0));
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Content now starts at the screen top, so the given view is moved down to sit below the
        // bar.
        if (needOffsetView != null) {
            offsetByStatusBar(activity, needOffsetView);
        }
    }

    /**
     * 与 setTranslucentForImageView 相同，用于顶部由 Fragment 自己绘制的页面。
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, int alpha, View needOffsetView) {
        // Delegates unchanged; no fragment-specific handling happens here.
        setTranslucentForImageView(activity, alpha, needOffsetView);
    }

    /**
     * 浅色状态栏（深色文字图标），API 23 起有效。
     */
    public static void setLightMode(Activity activity) {
        setStatusTextColor(activity, true);
    }

    /**
     * 深色状态栏（浅色文字图标）。
     */
    public static void setDarkMode(Activity activity) {
        setStatusTextColor(activity, false);
    }

    /**
     * @param darkText true 状态栏文字图标为深色，false 为浅色
     */
    public static void setStatusTextColor(Activity activity, boolean darkText) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkText) {
            // The light-status-bar flag asks for dark icons; only this bit changes, and the other
            // visibility flags are kept.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * 按状态栏后面的背景色选择文字颜色：背景偏亮用深色文字，偏暗用浅色文字。
     */
    public static void setStatusTextColor(Activity activity, int backgroundColor) {
        // Weighted brightness of the RGB channels in the range 0..1; e.g. white gives 1.0, and mid
        // gray 0x808080 gives about 0.50.
        double luminance = (0.299 * Color.red(backgroundColor) + 0.587 * Color.green(backgroundColor)
                + 0.114 * Color.blue(backgroundColor)) / 255;
        // A background with alpha under 0x40 counts as see-through and always gets light text,
        // whatever its RGB; opaque white gets dark text, and mid gray gets light text.
        boolean transparent = Color.alpha(backgroundColor) < 0x40;
        setStatusTextColor(activity, !transparent && luminance > 0.6);
    }

    /**
     * 给 view 加上状态栏高度的顶部内边距（沉浸时让标题栏内容避开状态栏），重复调用只加一次。
     */
    public static void setStatusPadding(Activity activity, View view) {
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // A view already marked, by this method or by offsetByStatusBar, is left as it is, so the
        // height is added only once.
        if (Boolean.TRUE.equals(view.getTag(R.id.rxlibui_status_bar_offset))) {
            return;
        }
        int height = getStatusBarHeight(activity);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A fixed height grows by the same amount so the content area keeps its size; wrap_content
        // and match_parent, which are negative values, are left alone.
        if (lp != null && lp.height > 0) {
            lp.height += height;
            view.setLayoutParams(lp);
        }
        view.setTag(R.id.rxlibui_status_bar_offset, Boolean.TRUE);
    }

    /**
     * 把 view 下移状态栏的高度（加顶部外边距），重复调用只移一次。
     */
    private static void offsetByStatusBar(Activity activity, View view) {
        if (Boolean.TRUE.equals(view.getTag(R.id.rxlibui_status_bar_offset))) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int height = getStatusBarHeight(activity);
        // A view whose params support margins is moved with a top margin; otherwise top padding is
        // added instead.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin += height;
            view.setLayoutParams(lp);
        } else {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        }
        view.setTag(R.id.rxlibui_status_bar_offset, Boolean.TRUE);
    }
}
