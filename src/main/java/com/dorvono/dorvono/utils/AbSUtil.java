/*
 * Shows the soft keyboard for a given view and hides it for an activity, both through
 * InputMethodManager.
 */
package com.dorvono.dorvono.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示与隐藏。
 */
public class AbSUtil {

    /**
     * 让 view 取得焦点并弹出软键盘。
     */
    public static void showKeyboard(final View view, Context context) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view == null || imm == null) {
            return;
        }
        // The view is made focusable, including in touch mode, first, because requestFocus fails
        // on a view that cannot take focus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // showSoftInput is posted to the view's queue so that it runs after the focus change has
        // been handled, not in the same pass.
        view.post(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * 收起 activity 当前焦点处的软键盘。
     */
    public static void dismissKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // When no view has focus, the decor view's window token is used instead, so the hide
            // request still targets this activity's window.
            focus = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
