/*
 * Wraps one loading dialog that is built lazily and then reused. showDialog builds it through
 * create on first use, then shows it only when the context activity is not finishing and the show
 * flag is set. dismissDialog hides it. create builds the dialog together with its spinner animator
 * and ties the animator to the dialog's show and dismiss events. The show flag, toggled by hidden
 * and show, gates only later showDialog calls and never closes a dialog already on screen.
 */
package com.dorvono.rxlibui.component.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.util.StringUtil;

/*
 * 描述：封装的获取网络提示的操作
 */
public class NetWorkLoading {

	/**
	 * Null until the first showDialog or create call, then kept and reused for every later show
	 * and dismiss.
	 */
	private Dialog dialog;
	private Context mContext;
	/**
	 * Checked only by showDialog; starts true so the dialog shows by default.
	 */
	private boolean show = true;

	/**
	 * 展示loading框
	 * 
	 * @param mContext
	 * @param message
	 *            提示语
	 */
	public Dialog showDialog(Context mContext, String message){
		this.mContext = mContext;
		// Only the first call builds the dialog, so the message passed on later calls never
		// reaches the existing text view.
		if (dialog == null) {
			create(mContext, message);
		}
		if (dialog != null && !dialog.isShowing()) {
			// The stored context must be an Activity, otherwise this cast throws
			// ClassCastException.
			Activity activity = (Activity) this.mContext;
			if (activity != null && !activity.isFinishing() && show == true) {
				dialog.show();
				VdsAgent.showDialog(dialog);
			}
		}
		return dialog;
	}

	/**
	 * 
	 * 描述：隐藏弹出层
	 */
	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			// The dismiss also runs while the activity is finishing, so the window is released.
			Activity activity = (Activity) this.mContext;
			if (activity != null) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * 描述：创建dialog
	 * 
	 * @param mContext
	 * @param msg
	 */
	public  void create(Context mContext,
			String msg) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_loading2, null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);
		// 加载动画
		ImageView hintLoadingImg = (ImageView) view.findViewById(R.id.dialog_loading_img);

		TextView hintMsgTV = (TextView) view.findViewById(R.id.dialog_loading_text);

		// Linear spin of one full turn every 2000 ms, restarting forever. It starts when the
		// dialog is shown and is cancelled when the dialog is dismissed.
		final ObjectAnimator animator = ObjectAnimator.ofFloat(hintLoadingImg, "rotation", 360f);
		animator.setInterpolator(new LinearInterpolator());
		animator.setDuration(2000);
		animator.setRepeatCount(ValueAnimator.INFINITE); // 动画次数
		animator.setRepeatMode(ValueAnimator.RESTART); // 动画模式

		// A message that StringUtil.isNull rejects sets the text view to GONE, so it takes no
		// space and only the spinner is shown.
		if (StringUtil.isNull(msg)) {
			hintMsgTV.setVisibility(View.GONE);
		} else {
			hintMsgTV.setVisibility(View.VISIBLE);
			// 提示内容
			hintMsgTV.setText(msg);
		}

		// Calling create again replaces this field, so the earlier dialog is no longer reachable
		// from this class.
		dialog = new Dialog(mContext, R.style.loading_dialog);
		// 点击dialog背景是否消失
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface d) {
				// The animator is captured from create, so each dialog drives only the spinner
				// inflated with it.
				animator.start(); // 动画开始
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				animator.cancel();
			}
		});
		dialog.addContentView(layout, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		dialog.setContentView(layout);
	}
	
	public void hidden(){
		// Blocks only later showDialog calls; a dialog already visible stays up until
		// dismissDialog.
		show = false;
	}
	
	public void show(){
		show = true;
	}

	public boolean isDialogShowing(){
		// Reports false before the dialog has been created.
		if (dialog == null) {
			return false;
		} else {
			return dialog.isShowing();
		}
	}

}
