/*
 * Dialog with a text and two buttons, taken from rxlibui_dialog_default and sized to the screen
 * width up to a cap. The text setters work before or after show: values are kept in fields, and
 * apply copies them onto the views once onCreate has found them. Each click goes to the listener,
 * which then has to dismiss the dialog itself. When there is no listener, the dialog dismisses on
 * any click.
 */
package com.dorvono.rxlibui.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dorvono.rxlibui.R;

/**
 * 确认对话框：一段文字 + 取消（dialog_button_cancel）/ 确定（dialog_button_ok）两个按钮，
 * 两个按钮都回调 DialogClickListener.onClick(dialog, 被点的按钮)，由调用方按 id 区分并关闭。
 */
public class DefaultDialog extends Dialog implements View.OnClickListener {

    private final DialogClickListener mListener;
    private TextView mTextView;
    private TextView mCancelButton;
    private TextView mOkButton;
    private CharSequence mText;
    private CharSequence mCancelText;
    private CharSequence mConfirmText;

    public DefaultDialog(Context context, int themeResId, DialogClickListener listener) {
        super(context, themeResId);
        mListener = listener;
    }

    public DefaultDialog(Context context, DialogClickListener listener) {
        this(context, R.style.general_dialog, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rxlibui_dialog_default);
        mTextView = findViewById(R.id.dialog_text);
        mCancelButton = findViewById(R.id.dialog_button_cancel);
        mOkButton = findViewById(R.id.dialog_button_ok);
        mCancelButton.setOnClickListener(this);
        mOkButton.setOnClickListener(this);
        apply();
        Window window = getWindow();
        if (window != null) {
            float density = getContext().getResources().getDisplayMetrics().density;
            // The width is the screen width minus 48 dp, capped at 320 dp. For example, 1080 px at
            // density 3 gives min(1080 - 144, 960) = 936 px.
            int width = Math.min(getContext().getResources().getDisplayMetrics().widthPixels - Math.round(48 * density),
                    Math.round(320 * density));
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void apply() {
        // Before onCreate the views do not exist yet, so setters only store their text, and apply
        // runs again in onCreate.
        if (mTextView == null) {
            return;
        }
        // Null fields leave the views as they are, so passing null to a setter keeps the text
        // already on screen.
        if (mText != null) {
            mTextView.setText(mText);
        }
        if (mCancelText != null) {
            mCancelButton.setText(mCancelText);
        }
        if (mConfirmText != null) {
            mOkButton.setText(mConfirmText);
        }
    }

    public void setText(CharSequence text) {
        mText = text;
        apply();
    }

    public void setCancelText(CharSequence text) {
        mCancelText = text;
        apply();
    }

    public void setComfirmText(CharSequence text) {
        mConfirmText = text;
        apply();
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onClick(this, v);
        } else {
            dismiss();
        }
    }

    public interface DialogClickListener {
        void onClick(DefaultDialog dialog, View view);
    }
}
