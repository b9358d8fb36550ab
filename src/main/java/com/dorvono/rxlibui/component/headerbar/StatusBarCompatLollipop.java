/*
 * Switches the activity's status bar, on API 21 and above, between a solid color with content laid
 * out below it and a transparent or dimmed bar with content drawn underneath. Each variant sets
 * window flags, the bar color and the decor view's layout flags, then asks for insets to be
 * re-applied. The collapsing-toolbar variant builds on the transparent one and pushes the toolbar
 * down by the status bar height.
 */
package com.dorvono.rxlibui.component.headerbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * StatusBarCompat 在 API 21 及以上的实现。
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class StatusBarCompatLollipop {

    private StatusBarCompatLollipop() {
    }

    /**
     * 纯色状态栏，内容不画到状态栏下面。
     */
    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        // The bar color set below only shows when the translucent-status flag is cleared and the
        // window draws system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
        View decor = window.getDecorView();
        // Clearing the fullscreen and stable layout flags lets content start below the status bar
        // again after translucentStatusBar has set them.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
        // Makes views re-run system window inset handling, so the new layout flags take effect
        // while the activity keeps running.
        ViewCompat.requestApplyInsets(decor);
    }

    /**
     * 内容画到状态栏下面；hideStatusBarBackground 为 true 时状态栏全透明，否则保留半透明黑底。
     */
    static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 0x40 out of 255 gives a roughly quarter-opaque black bar when the background is kept.
        window.setStatusBarColor(hideStatusBarBackground ? Color.TRANSPARENT : Color.argb(0x40, 0, 0, 0));
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        ViewCompat.requestApplyInsets(decor);
    }

    /**
     * 可折叠标题栏：状态栏透明，折叠后的状态栏由 CollapsingToolbarLayout 的 statusBarScrim 着色为 statusColor，
     * toolbar 下移状态栏的高度。
     */
    static void setStatusBarColorForCollapsingToolbar(Activity activity, AppBarLayout appBarLayout,
            CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, int statusColor) {
        translucentStatusBar(activity, true);
        collapsingToolbarLayout.setStatusBarScrimColor(statusColor);
        // With fitsSystemWindows off, these layouts add no inset padding of their own, so the
        // toolbar margin below is the only shift.
        collapsingToolbarLayout.setFitsSystemWindows(false);
        appBarLayout.setFitsSystemWindows(false);
        toolbar.setFitsSystemWindows(false);
        // The tag acts as a done-marker, so repeated calls do not add the height again; a toolbar
        // that already carries any tag is never shifted.
        if (toolbar.getTag() == null) {
            CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            lp.topMargin += StatusBarUtil.getStatusBarHeight(activity);
            toolbar.setLayoutParams(lp);
            toolbar.setTag(true);
        }
    }
}
