/*
 * Shows a dialog with three text inputs and two buttons, and passes every button press, with the
 * current text of all three inputs, to one RoomDialogListener. Views are looked up in onCreate
 * after the layout is set, so the public EditText fields stay null until the dialog is first
 * shown. The dialog never dismisses itself.
 */
package com.kakao.topsales.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.R;

public class DialogRoomChoose extends Dialog implements View.OnClickListener {
	private Context context;
	private RoomDialogListener listener;
	
	public EditText buildingNo;
	public EditText buildingUnit;
	public EditText room;
	private Button cancel;
	private Button confirm;
	/**
	 * The listener must not be null, since onClick calls it with no check.
	 */
	public DialogRoomChoose(Context context, int theme,RoomDialogListener listener) {
		super(context, theme);
		this.context=context;
		this.listener=listener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_roomchoose);
		initView();
	}
	private void initView() {
		buildingNo = (EditText) findViewById(R.id.etx_roomdialog_bulidingno);
		buildingUnit = (EditText) findViewById(R.id.etx_roomdialog_buildingunit);
		room= (EditText) findViewById(R.id.etx_roomdialog_room);
		
		cancel = (Button) findViewById(R.id.btn_roomdialog_cancel);
		confirm = (Button) findViewById(R.id.btn_roomdialog_confirm);
		//取消
		cancel.setOnClickListener(this);
		//确定
		confirm.setOnClickListener(this);
	}
	/**
	 * Both buttons land here, and the listener tells them apart by v, for example by its id.
	 */
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		String buildingNoStr = buildingNo.getText().toString();
		String buildingUnitStr = buildingUnit.getText().toString();
		String roomStr = room.getText().toString();
		listener.onClick(this, v, buildingNoStr, buildingUnitStr, roomStr);
	}
	
	public interface RoomDialogListener{
		void  onClick(DialogRoomChoose dialog,View v,
				String buildingNo,
				String buildingUnit,
				String room);
	}
}
