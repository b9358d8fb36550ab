/*
 * Shows a full-width pop-up, anchored to the bottom of the screen, for choosing one entry from a
 * WheelView. The constructor inflates the layout and wires the buttons. The caller then sets an
 * adapter and a listener and calls show(resId). That resId is handed back on confirm, so one
 * listener can tell several pickers apart. Confirm reads the wheel's current index, reports it
 * with the adapter's object, stores it in the adapter as the next starting position, and closes.
 * Cancel only closes.
 */
package com.kakao.topsales.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.R;
import com.kakao.topsales.adapter.WheelViewAdapter;
import com.telnono.main.baseplatform.view.wheel.WheelView;

public class PopupWheelViewDialog {

    private Activity mActivity;
    private View rootView;
    private TextView tv_cancel, tv_confirm;
    private WheelView wv_container;

    /**
     * Holds the id passed to the latest show call, which is echoed to the listener on confirm.
     */
    private int mResId;
    private Dialog mDialog;
    private OnSelectFinishedListener mOnSelectFinishedListener;
    private WheelViewAdapter mAdapter;

    public PopupWheelViewDialog(Activity mActivity) {
        this.mActivity = mActivity;
        initView();
        setListener();
    }

    private void initView() {
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_popup_wheel_view, null, false);
        tv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) rootView.findViewById(R.id.tv_confirm);
        wv_container = (WheelView) rootView.findViewById(R.id.wv_container);
        // Five rows are visible, and the wheel stops at both ends instead of wrapping around.
        wv_container.setVisibleItems(5);
        wv_container.setCyclic(false);
    }

    private void setListener() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                close();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The index comes from the wheel itself. The object is looked up through the
                // adapter given to setAdapter.
                int position = wv_container.getCurrentItem();

                // The listener is told before the adapter records the position. Both happen before
                // the dialog closes.
                if (mOnSelectFinishedListener != null)
                    mOnSelectFinishedListener.onSelectFinished(mResId, position, mAdapter.getItemObject(position));
                if (mAdapter != null){
                    mAdapter.setCurrentSelectPosition(position);
                }

                close();
            }
        });
    }

    /**
     * The wheel is moved to the adapter's remembered position, so reopening after a confirm starts
     * on the last pick. A clearTo on the adapter starts it at 0 again.
     */
    public void setAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        wv_container.setAdapter(mAdapter);
        wv_container.setCurrentItem(mAdapter.getCurrentSelectPosition());
    }

    public void show(int resId) {
        mResId = resId;
        // The dialog is built once, on the first show, and then reused. Later calls only update
        // mResId and display it again.
        if (mDialog == null && rootView != null) {
            mDialog = createDialogByView(mActivity, rootView, true);

            Window win = mDialog.getWindow();
            win.setGravity(Gravity.BOTTOM);
            win.setWindowAnimations(R.style.ItemSelectDialogAnimation);
            WindowManager.LayoutParams lp = win.getAttributes();
            // The width is taken from the default display, so the dialog spans the whole screen.
            lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
            win.setAttributes(lp);

            mDialog.setCanceledOnTouchOutside(true);
        }

        // Shows the dialog only when it is not already on screen, so repeated show calls do not
        // stack.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
            VdsAgent.showDialog(mDialog);
        }
    }

    public void close() {
        if (mDialog != null && mDialog.isShowing() && mActivity != null) {
            mDialog.dismiss();
        }
    }

    public interface OnSelectFinishedListener {
        void onSelectFinished(int resId, int position, Object mObj);
    }

    public void setOnSelectFinishedListener(OnSelectFinishedListener listener) {
        this.mOnSelectFinishedListener = listener;
    }

    private Dialog createDialogByView(Context context, View view, boolean cancelable) {
        Dialog dialog = new Dialog(context, R.style.ItemSelectDialog);
        dialog.setCancelable(cancelable);
        // The content view fills the dialog's width and wraps its height.
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return dialog;
    }
}
