/*
 * Popup with a save-photo button, an optional QR-code button and image, and cancel, drawn full
 * width over a semi-transparent background. showQrcodeRecognize shows or hides the QR controls and
 * stores the code text that getQrcodeStr returns, which the caller's qrcodeOnClick can read. A
 * touch listener on the root view dismisses the popup when a tap ends above the content area.
 */
package com.kakao.club.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;

public class PhotoSaveWindow extends PopupWindow {
	private Button btn_pick_photo,btnCancel,btn_qrcode;
	private ImageView iv_qrcode;
	private View mMenuView;
	private String qrcodeStr;
	public PhotoSaveWindow(Activity context, View.OnClickListener itemsOnClickListener,View.OnClickListener qrcodeOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dialog_photo_save, null);
		btn_pick_photo = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
		btn_qrcode = (Button) mMenuView.findViewById(R.id.btn_qrcode);
		iv_qrcode = (ImageView) mMenuView.findViewById(R.id.iv_qrcode);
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
		btn_qrcode.setOnClickListener(qrcodeOnClick);
		btn_pick_photo.setOnClickListener(itemsOnClickListener);
		//设置弹出窗体的View
		this.setContentView(mMenuView);
		//设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		//设置弹出窗体可点击
		this.setFocusable(true);
		//设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		//实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x55000000);
		//设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		//mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// The touch y and pop_layout's top are both measured in mMenuView's coordinates.
				// If pop_layout starts at 900 px, a finger lifted at y 400 dismisses the popup,
				// while one lifted at y 1000 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}				
				// Every touch that reaches mMenuView is consumed, including touches inside
				// pop_layout that its children do not take.
				return true;
			}
		});

	}
	/**
	 * One flag drives both the button and the image, so they show or hide together.
	 */
	public void showQrcodeRecognize(boolean isVisible,String qrcode){
		btn_qrcode.setVisibility(isVisible?View.VISIBLE:View.GONE);
		iv_qrcode.setVisibility(isVisible?View.VISIBLE:View.GONE);
		qrcodeStr=qrcode;	
	}
	public String getQrcodeStr(){
		return qrcodeStr;
	}
}
