/*
 * Static helpers that pass status bar coloring and translucency to StatusBarCompatLollipop only on
 * API 21 and above; on older versions each call does nothing. The overload that takes an alpha
 * first darkens the color here, then delegates to the plain color setter.
 */
package com.dorvono.rxlibui.component.headerbar;

import android.app.Activity;
import android.os.Build;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class StatusBarCompat {
	private static int calculateStatusBarColor(int color, int alpha) {
        // Alpha 0 keeps the color and 255 turns it black; e.g. alpha 128 scales each channel by
        // about 0.498, so red 200 becomes 100.
        float a = 1 - alpha / 255f;
        // Only the RGB channels are extracted; any alpha byte in the incoming color is dropped.
        int red = color >> 16 & 255;
        int green = color >> 8 & 255;
        int blue = color & 255;
        // Adding 0.5 before the int cast rounds to the nearest value instead of truncating.
        red = (int)((double)((float)red * a) + 0.5D);
        green = (int)((double)((float)green * a) + 0.5D);
        blue = (int)((double)((float)blue * a) + 0.5D);
        // -16777216 is 0xFF000000, so the returned color is always fully opaque.
        return -16777216 | red << 16 | green << 8 | blue;
    }

    public static void setStatusBarColor(Activity activity, int statusColor, int alpha) {
        int color = calculateStatusBarColor(statusColor, alpha);
        setStatusBarColor(activity, color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if(Build.VERSION.SDK_INT >= 21) {
            StatusBarCompatLollipop.setStatusBarColor(activity, color);
        }

    }
    public static void translucentStatusBar(Activity activity) {
        translucentStatusBar(activity, false);
    }

    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        if(Build.VERSION.SDK_INT >= 21) {
            StatusBarCompatLollipop.translucentStatusBar(activity, hideStatusBarBackground);
        }

    }
    
    public static void setStatusBarColorForCollapsingToolbar(Activity activity, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout, final Toolbar toolbar, int statusColor) {
        if(Build.VERSION.SDK_INT >= 21) {
            StatusBarCompatLollipop.setStatusBarColorForCollapsingToolbar(activity, appBarLayout, collapsingToolbarLayout, toolbar, statusColor);
        }

    }
}
