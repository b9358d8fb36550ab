/*
 * Bottom-sheet dialog with take-photo, pick-photo, an optional take-video button and cancel. The
 * caller's single listener is attached to all three action buttons, so it has to tell them apart
 * by the clicked view. Cancel only dismisses. The video button starts hidden until
 * setVideoVisibility(true) is called.
 */
package com.kakao.club.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;

public class PhotoDialog extends Dialog {
	private Button btn_take_photo, btn_pick_photo,btnCancel,btn_take_video;
	private View mMenuView;
	public PhotoDialog(Activity context, android.view.View.OnClickListener itemsOnClick) {
		super(context, R.style.CustomDialog ) ;
		
		//获得窗口对象
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
		Window window = getWindow();
		
		//设置窗口打开式的动画
		window.setWindowAnimations(R.style.AnimBottom);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		mMenuView = inflater.inflate(R.layout.dialog_photo, null);
		btn_take_photo = (Button) mMenuView.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
		btn_take_video = (Button) mMenuView.findViewById(R.id.btn_take_video);
		// The listener is still attached below, so showing this button later needs no further
		// wiring.
		btn_take_video.setVisibility(View.GONE);
		btnCancel=(Button) mMenuView.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				dismiss();
			}
		});
		//设置按钮监听
		btn_pick_photo.setOnClickListener(itemsOnClick);
		btn_take_photo.setOnClickListener(itemsOnClick);
		btn_take_video.setOnClickListener(itemsOnClick);
		//设置对话框的View
		setContentView(mMenuView);

	}
	public void setVideoVisibility(boolean isVisiblity){
		if(btn_take_video != null){
			// True shows the video button and false removes it from the layout entirely, since
			// GONE takes no space.
			btn_take_video.setVisibility(isVisiblity?View.VISIBLE : View.GONE);
		}

	}

    /**
     * 设置窗口显示
     */
    public void onWindowAttributesChanged(WindowManager.LayoutParams params){
        //设置窗口的相关属性
    	params = getWindow().getAttributes();
    	params.gravity = Gravity.BOTTOM;

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        super.onWindowAttributesChanged(params);
    }
}
