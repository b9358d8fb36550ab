/*
 * Builder-style alert dialog whose layout is built in code on the first show() and then reused.
 * Until then, setters only store values. After that, title, message, cancelable, outside-touch and
 * dismiss settings also go to the live Dialog, while the buttons and the content view stay as they
 * were built. The button row holds the negative button and then the positive one, right-aligned,
 * and is hidden when neither was set.
 */
package com.dorvono.rxlibui.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题（可无）、消息、取消 / 确定按钮（各自可无）。setXxx 可链式调用，show() 时显示。
 * 按钮的点击交给调用方的监听（由调用方 dismiss）；没有设置监听的按钮点击后直接关闭。
 */
public class MaterialDialog {

    private final Context mContext;
    private Dialog mDialog;
    private CharSequence mTitle;
    private CharSequence mMessage;
    private CharSequence mPositiveText;
    private CharSequence mNegativeText;
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;
    /**
     * By default, tapping outside does not close the dialog, but the back key does.
     */
    private boolean mCanceledOnTouchOutside = false;
    private boolean mCancelable = true;
    /**
     * Presence flags are kept apart from the text, so a button set with null or empty text still
     * appears and gets a default label.
     */
    private boolean mHasPositive;
    private boolean mHasNegative;
    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * When set, this view replaces the message TextView entirely. mMessageView then stays null,
     * and setMessage only stores the text.
     */
    private View mContentView;

    private TextView mTitleView;
    private TextView mMessageView;

    public MaterialDialog(Context context) {
        mContext = context;
    }

    public MaterialDialog setTitle(CharSequence title) {
        mTitle = title;
        if (mTitleView != null) {
            mTitleView.setText(title);
            // A null or empty title hides the view, so it takes no space above the message.
            mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public MaterialDialog setTitle(int titleRes) {
        return setTitle(mContext.getString(titleRes));
    }

    public MaterialDialog setMessage(CharSequence message) {
        mMessage = message;
        if (mMessageView != null) {
            mMessageView.setText(message);
        }
        return this;
    }

    public MaterialDialog setMessage(int messageRes) {
        return setMessage(mContext.getString(messageRes));
    }

    /**
     * 用自定义 View 代替消息文字。
     */
    public MaterialDialog setContentView(View view) {
        mContentView = view;
        return this;
    }

    /**
     * Takes effect only when called before the first show(), because buttons are created in build.
     */
    public MaterialDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
        mHasPositive = true;
        return this;
    }

    public MaterialDialog setPositiveButton(int textRes, View.OnClickListener listener) {
        return setPositiveButton(mContext.getString(textRes), listener);
    }

    public MaterialDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
        mHasNegative = true;
        return this;
    }

    public MaterialDialog setNegativeButton(int textRes, View.OnClickListener listener) {
        return setNegativeButton(mContext.getString(textRes), listener);
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(cancel);
        }
        return this;
    }

    public MaterialDialog setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
        return this;
    }

    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
        if (mDialog != null) {
            mDialog.setOnDismissListener(listener);
        }
        return this;
    }

    /**
     * 消息文字的 View；show() 之前为 null。
     */
    public TextView getMessageView() {
        // Stays null even after show() when a content view was set, because no message view is
        // built then.
        return mMessageView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void show() {
        if (mDialog == null) {
            // The Dialog is built once and reused, so show() after dismiss() shows the same views
            // with their current text.
            mDialog = build();
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private int dp(float value) {
        // Converts dp to pixels with this Context's metrics and rounds the result. For example, 24
        // dp at density 2.5 gives 60 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics()));
    }

    private Dialog build() {
        final Dialog dialog = new Dialog(mContext);
        // Must come before setContentView. It removes the framework title bar, because the title
        // is a TextView inside root.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(6));
        root.setBackground(bg);
        // The right padding is smaller because the title and message each add an 8 dp right
        // margin. That gives 16 + 8 = 24 dp, matching the 24 dp on the left, while the buttons sit
        // 16 dp from the edge.
        root.setPadding(dp(24), dp(20), dp(16), dp(8));

        mTitleView = new TextView(mContext);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setTextColor(Color.parseColor("#222222"));
        mTitleView.getPaint().setFakeBoldText(true);
        mTitleView.setText(mTitle);
        mTitleView.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.bottomMargin = dp(12);
        titleLp.rightMargin = dp(8);
        root.addView(mTitleView, titleLp);

        if (mContentView != null) {
            root.addView(mContentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            mMessageView = new TextView(mContext);
            mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mMessageView.setTextColor(Color.parseColor("#555555"));
            // Adds 3 dp to the height of each line. The multiplier of 1 leaves the font's own
            // spacing otherwise unchanged.
            mMessageView.setLineSpacing(dp(3), 1f);
            mMessageView.setText(mMessage);
            LinearLayout.LayoutParams msgLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            msgLp.rightMargin = dp(8);
            root.addView(mMessageView, msgLp);
        }

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // Fixed row height of 48 dp. The buttons fill it vertically through MATCH_PARENT.
        LinearLayout.LayoutParams buttonsLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        buttonsLp.topMargin = dp(12);
        root.addView(buttons, buttonsLp);
        if (mHasNegative) {
            // Null or empty labels fall back to "取消" here and "确定" below. The negative button is
            // added first, so it sits to the left of the positive one.
            buttons.addView(button(dialog, TextUtils.isEmpty(mNegativeText) ? "取消" : mNegativeText,
                    Color.parseColor("#888888"), mNegativeListener));
        }
        if (mHasPositive) {
            buttons.addView(button(dialog, TextUtils.isEmpty(mPositiveText) ? "确定" : mPositiveText,
                    Color.parseColor("#367BD6"), mPositiveListener));
        }
        // With no buttons the row is GONE, so neither its height nor its top margin takes space.
        if (!mHasNegative && !mHasPositive) {
            buttons.setVisibility(View.GONE);
        }

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners of the white
            // GradientDrawable on root show through.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The width is the screen width minus 48 dp, capped at 360 dp. For example, 720 px at
            // density 2 gives min(720 - 96, 720) = 624 px.
            int width = Math.min(mContext.getResources().getDisplayMetrics().widthPixels - dp(48), dp(360));
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Settings made before build are copied here. Later ones go straight to mDialog through
        // the setters.
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        dialog.setCancelable(mCancelable);
        if (mOnDismissListener != null) {
            dialog.setOnDismissListener(mOnDismissListener);
        }
        return dialog;
    }

    private TextView button(final Dialog dialog, CharSequence text, int color, final View.OnClickListener listener) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        button.setMinWidth(dp(64));
        button.setPadding(dp(12), 0, dp(12), 0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is captured as a final parameter, so this handler can dismiss the
                // instance being built even before mDialog is assigned.
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dialog.dismiss();
                }
            }
        });
        // MATCH_PARENT height makes the whole 48 dp row height tappable for each button. The width
        // wraps the label but is at least 64 dp.
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }
}
