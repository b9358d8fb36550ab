/*
 * Bottom-sheet dialog for reordering channels in a draggable grid, drawn over a blurred copy of
 * the screen behind it. The channel list goes to DragAdapter at construction. On dismiss, whether
 * from the finish button, a back press or an outside tap, the adapter is asked whether the list
 * changed, and only then is an event with command 515 broadcast through TViewWatcher. doBlur takes
 * the activity's root view and fades in the blur over it.
 */
package com.kakao.club.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.view.dragGrid.DragAdapter;
import com.kakao.club.view.dragGrid.DragGrid;
import com.kakao.club.vo.Channel;
import com.kakao.common.view.BlurringView;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.utils.AbPreconditions;

import java.util.ArrayList;

public class ChannelManagerDialog extends Dialog {
	private DragGrid gridView;
	private DragAdapter adapter;
	private BlurringView blurringView;
	private TextView tvFinish;
	private ArrayList<Channel> channels;

	public ChannelManagerDialog(Context context, ArrayList<Channel> dataes) {
		super(context, R.style.CustomDialog);
		channels = dataes;
		// init runs inside the constructor, so every view and the adapter exist before any setter
		// is called.
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		getWindow().setWindowAnimations(R.style.AnimBottom);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		View view = inflater.inflate(R.layout.dialog_channel_manager, null);
		gridView = (DragGrid) view.findViewById(R.id.gridview);
		blurringView = (BlurringView) view.findViewById(R.id.blurring_view);
		tvFinish = (TextView) view.findViewById(R.id.tv_finish);
		adapter=new DragAdapter(context,channels);
		gridView.setAdapter(adapter);
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (adapter.isListChanged()) {
					//刷新频道列表
					BaseResponse withoutData=new BaseResponse();
					withoutData.setCmd(515);
					TViewWatcher.newInstance().notifyAll(withoutData);
				}
			}
		});
		tvFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Going through dismiss means the dismiss listener's change check runs here as
				// well.
				dismiss();
			}
		});
		setContentView(view);
	}

	public void setOnItemClickLis(AdapterView.OnItemClickListener listener){
		if(AbPreconditions.checkNotNullRetureBoolean(gridView)){
			gridView.setOnItemClickListener(listener);
		}
	}

	public void setHasGroup(boolean hasGroup){
		if(adapter!=null) {
			adapter.setHasGroup(hasGroup);
		}
	}
	/**
	 * Ignores the incoming params and re-applies the window's own attributes pinned to the bottom,
	 * at full width and content height, so every attribute change keeps the sheet layout.
	 */
	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		WindowManager.LayoutParams parstms = getWindow().getAttributes();
		parstms.gravity = Gravity.BOTTOM;
		parstms.width = WindowManager.LayoutParams.MATCH_PARENT;
		parstms.height = WindowManager.LayoutParams.WRAP_CONTENT;
		super.onWindowAttributesChanged(parstms);
	}

	/**
	 * Uses clip height 10 and a 500 ms alpha fade from 0 to 1; setFillAfter keeps the view opaque
	 * once the animation ends.
	 */
	public void doBlur(View activityRoot) {
		blurringView.setBlurredView(activityRoot);
		blurringView.setClipHeight(10);
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(500);
		animation.setFillAfter(true);
		blurringView.startAnimation(animation);
		blurringView.setAnimation(animation);
		blurringView.invalidate();
	}
}
