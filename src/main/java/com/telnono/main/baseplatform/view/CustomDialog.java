/*
 * Builds dialogs in three shapes from one Builder: a frame with title, message and up to two
 * buttons (createTransferDialog, showMessagerDialog); the same frame holding a custom view or a
 * string list (createListDialog); and a separate loading layout (createLoadingDialog2). Setters
 * only store values. Each create call inflates a fresh layout, reads the values stored at that
 * moment, and records the new dialog in the builder's dialog field, which dismiss() and the button
 * handlers use. Builder state carries over between create calls, so a later call sees anything an
 * earlier one changed.
 */
package com.telnono.main.baseplatform.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnono.main.baseplatform.R;

import java.util.List;

/**
 * 通用对话框，由 Builder 组装：标题、内容（文字 / 自定义视图 / 列表）、取消与确定按钮，或加载中提示
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        /**
         * Applies only to the message text view and stays centered unless setGravity changes it.
         */
        private int messageGravity = Gravity.CENTER;
        private View contentView;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * Set only by createListDialog(List) and null until then.
         */
        private ListView mListView;
        /**
         * The dialog from the most recent create call. Button clicks and dismiss() act on whatever
         * this holds when they run, not on the dialog that existed when the buttons were bound.
         */
        private CustomDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int title) {
            // The string resource is resolved immediately, so an unknown id throws
            // Resources.NotFoundException here rather than at create time.
            this.title = context.getString(title);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 提示文字的对齐方式
         */
        public Builder setGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * createListDialog(List) 生成的列表
         */
        public ListView getmListView() {
            return mListView;
        }

        /**
         * 关闭最近一次生成的对话框
         */
        public void dismiss() {
            // The isShowing check makes this do nothing before any create call or once the dialog
            // has already closed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        /**
         * 标题、提示文字和按钮（设置了取消按钮时显示两个按钮）
         */
        public CustomDialog createTransferDialog() {
            // Buttons are bound before build assigns the dialog field. This works because the
            // click handlers read that field only when clicked.
            View layout = inflateFrame();
            bindMessage(layout);
            bindButtons(layout);
            return build(layout);
        }

        /**
         * 标题、提示文字和一个确定按钮
         */
        public CustomDialog showMessagerDialog() {
            // Clears the negative button on the builder itself. A later createTransferDialog on
            // the same builder therefore also shows one button unless setNegativeButton is called
            // again.
            negativeButtonText = null;
            negativeButtonClickListener = null;
            return createTransferDialog();
        }

        /**
         * 标题和 setContentView 设置的视图，没有按钮
         */
        public CustomDialog createListDialog() {
            View layout = inflateFrame();
            if (contentView != null) {
                FrameLayout content = (FrameLayout) layout.findViewById(R.id.telnono_dialog_content);
                // A View can have only one parent. addView would throw IllegalStateException if
                // the view were still attached to a frame from an earlier create call.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                content.addView(contentView);
                // The content frame is made visible only when there is a view to put in it.
                content.setVisibility(View.VISIBLE);
            }
            return build(layout);
        }

        /**
         * 标题和文字选项列表，选项点击由 getmListView().setOnItemClickListener 处理
         */
        public CustomDialog createListDialog(List<String> items) {
            // Inflated without a parent, so it can be added directly by createListDialog.
            mListView = (ListView) LayoutInflater.from(context).inflate(R.layout.telnono_dialog_list, null);
            // Each row uses the item layout and puts the string into its tv_dialog_item text view.
            mListView.setAdapter(new ArrayAdapter<String>(context, R.layout.telnono_item_dialog_list, R.id.tv_dialog_item, items));
            // Replaces any view set by setContentView. The list then stays the builder's content
            // view for later createListDialog() calls.
            contentView = mListView;
            return createListDialog();
        }

        /**
         * 加载中提示，message 为空时只显示转圈
         */
        public CustomDialog createLoadingDialog2(String message) {
            // Ignores the title, message and buttons stored on the builder. Only the argument
            // decides the text.
            View layout = LayoutInflater.from(context).inflate(R.layout.view_dialog_loading2, null);
            TextView text = (TextView) layout.findViewById(R.id.dialog_loading_text);
            if (TextUtils.isEmpty(message)) {
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
                text.setText(message);
            }
            dialog = new CustomDialog(context, R.style.loading_dialog);
            // Only touch-outside cancel is turned off here; the dialog's cancelable setting is
            // left as is.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(layout);
            return dialog;
        }

        private View inflateFrame() {
            View layout = LayoutInflater.from(context).inflate(R.layout.telnono_dialog_custom, null);
            TextView tvTitle = (TextView) layout.findViewById(R.id.telnono_dialog_title);
            // A null or empty title hides the title view instead of leaving a blank row. This
            // applies to every frame-based dialog.
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }
            return layout;
        }

        private void bindMessage(View layout) {
            TextView tvMessage = (TextView) layout.findViewById(R.id.telnono_dialog_message);
            if (TextUtils.isEmpty(message)) {
                tvMessage.setVisibility(View.GONE);
            } else {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(message);
                // Gravity is applied only when the message is shown.
                tvMessage.setGravity(messageGravity);
            }
        }

        private void bindButtons(View layout) {
            View buttons = layout.findViewById(R.id.telnono_dialog_buttons);
            Button positive = (Button) layout.findViewById(R.id.telnono_dialog_positive);
            Button negative = (Button) layout.findViewById(R.id.telnono_dialog_negative);
            // The button row is shown first and hidden at the end only if neither button has text.
            buttons.setVisibility(View.VISIBLE);
            // A button appears whenever its text is non-null, even when empty. If its listener is
            // null, a click just dismisses.
            if (positiveButtonText != null) {
                positive.setVisibility(View.VISIBLE);
                positive.setText(positiveButtonText);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When a listener is set, the dialog is not dismissed automatically; the
                        // listener must close it if that is wanted.
                        if (positiveButtonClickListener != null) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                positive.setVisibility(View.GONE);
            }
            if (negativeButtonText != null) {
                negative.setVisibility(View.VISIBLE);
                negative.setText(negativeButtonText);
                negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                negative.setVisibility(View.GONE);
            }
            if (positiveButtonText == null && negativeButtonText == null) {
                buttons.setVisibility(View.GONE);
            }
        }

        private CustomDialog build(View layout) {
            dialog = new CustomDialog(context, R.style.telnono_custom_dialog);
            dialog.setContentView(layout);
            if (dialog.getWindow() != null) {
                // Width is 80% of the screen width in pixels, so a 1080 px display gives 864 px.
                // Height follows the content.
                int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
                dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
