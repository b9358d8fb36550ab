/*
 * A bottom-anchored, full-width dialog that offers four shortcuts: compose a post, take a photo,
 * record a video, or pick photos from the gallery. Each shortcut is launched from the Activity
 * passed to the constructor, so results return to that Activity. Construction inflates the layout
 * and wires every button; when requested, it also shows a header with the current date and a
 * motto. The talk type, title and channel values are read only when the compose button is clicked,
 * so their setters must run before that click. doBlur, checkNetwork and refreshHead work on views
 * found during construction.
 */
package com.kakao.club.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActRecoderVideo;
import com.kakao.club.activity.ActivityPublish;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.vo.Channel;
import com.kakao.common.view.BlurringView;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.rxactivityresult.ActivityResult;
import com.dorvono.dorvono.component.rxactivityresult.RxActivityResult;
import com.dorvono.dorvono.utils.AbNetUtil;
import com.dorvono.rxlibui.component.rxpermission.AbRxPermission;
import com.dorvono.rxlibui.component.rxpermission.RxCallBack;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.SolarTermsUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import rx.functions.Action1;

/**
 * 底部滑入的dialog，图片 视频 发说说 对应的 选择
 */
public class FunctionDialog extends Dialog
{
	private Button btn_send_content,btn_take_photo, btn_take_video, btn_pick_photo,btnPublishHome,btnFindHome,btnCancel;
	private View mMenuView;
	private RelativeLayout rlMenuHead;
	ImageView ivLine;//分隔线
	private BlurringView blurring_view;
	private TextView tvDay,tvMotto,tvYearMonth,tvDate;
	ArrayList<Channel> channels;
	String columnId;
	boolean selectModeEnable;
	/**
	 * True while the motto shows the no-network notice, so checkNetwork rewrites the text only
	 * when connectivity changes state, not on every call.
	 */
	private boolean noNetworkNow=false;
	String talkType,title;

	public String getTalkType() {
		return talkType;
	}

	public void setTalkType(String talkType) {
		this.talkType = talkType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public FunctionDialog(Activity context) {
		super(context, R.style.CustomDialog);
		init(context, false);
	}

	public FunctionDialog(Activity context,boolean functionHead) {
		super(context, R.style.CustomDialog);
		init(context, functionHead);
	}

	public void setChannels(ArrayList<Channel> channels,String columnId,boolean selectModeEnable) {
		this.channels = channels;
		this.columnId = columnId;
		this.selectModeEnable = selectModeEnable;
	}

	/**
	 * The incoming params are ignored; the window's own attributes are forced to bottom gravity,
	 * full width and wrap-content height, so any attribute change keeps the sheet docked at the
	 * bottom edge.
	 */
	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params)
	{
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		super.onWindowAttributesChanged(lp);
	}

	/**
	 * Inflates the layout, looks up every view and attaches the click handlers before setting the
	 * content view. Dismissal by touching outside or by the back key is allowed.
	 */
	private void init(final Activity context, boolean functionHead)
	{
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		getWindow().setWindowAnimations(R.style.AnimBottom);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		mMenuView = inflater.inflate(R.layout.dialog_function, null);

		btn_send_content = (Button) mMenuView
				.findViewById(R.id.btn_send_content);//快速发说说
		btn_take_photo = (Button) mMenuView.findViewById(R.id.btn_take_photo);//拍照
		btn_take_video = (Button) mMenuView.findViewById(R.id.btn_take_video);//录像
		btn_pick_photo = (Button) mMenuView.findViewById(R.id.btn_pick_photo);//相册
		btnPublishHome = (Button) mMenuView.findViewById(R.id.btnPublishHome);//发布出售房
		btnFindHome = (Button) mMenuView.findViewById(R.id.btnFindHome);//发布想购房
		btnCancel = (Button) mMenuView.findViewById(R.id.btnCancel);//取消
		ivLine = (ImageView) mMenuView.findViewById(R.id.ivLine);//分隔线
		rlMenuHead = (RelativeLayout) mMenuView.findViewById(R.id.rl_menu_head);
		tvDay = (TextView) mMenuView.findViewById(R.id.tv_day);
		tvDate = (TextView) mMenuView.findViewById(R.id.tv_date_day);
		tvYearMonth = (TextView) mMenuView.findViewById(R.id.tv_time_year_month);
		tvMotto = (TextView) mMenuView.findViewById(R.id.tv_motto);
		blurring_view = (BlurringView) mMenuView.findViewById(R.id.blurring_view);

		// Both house-listing buttons start hidden and nothing in this class shows them again, so
		// their handlers only dismiss.
		btnPublishHome.setVisibility(View.GONE);
		btnFindHome.setVisibility(View.GONE);

		// The header views are looked up in every case, but the header is made visible and filled
		// only when functionHead is true.
		if(functionHead){
			initMenuHead(context);
		}

		btn_send_content.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Type 1 opens the composer with the talk type, title, channels, column id and
				// select-mode values as they stand at click time (null if never set); the result
				// returns to the host Activity with request code 1.
				Intent i =new Intent(context,ActivityPublish.class);
				i.putExtra("type", 1);
				i.putExtra("talkType", talkType);
				i.putExtra("title", title);
				i.putExtra("channels",channels);
				i.putExtra("columnId",columnId);
				i.putExtra("selectModeEnable",selectModeEnable);
				context.startActivityForResult(i,1);
				dismiss();
			}
		});

		btnPublishHome.setOnClickListener(new View.OnClickListener()
		{

			@Override
			@Instrumented
			public void onClick(View v)
			{
				VdsAgent.onClick(this, v);
				dismiss();
			}
		});

		btnFindHome.setOnClickListener(new View.OnClickListener()
		{

			@Override
			@Instrumented
			public void onClick(View v)
			{
				VdsAgent.onClick(this, v);
				dismiss();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener()
		{

			@Override
			@Instrumented
			public void onClick(View v)
			{
				VdsAgent.onClick(this, v);
				dismiss();
			}
		});

		btn_take_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The dialog is dismissed before the camera is launched from the host Activity.
				dismiss();
				PhotoUtil.camera(context);

			}
		});
		btn_take_video.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Requests storage, audio and camera permissions. Only onOk does anything: it
				// starts the recorder with request code 5021, and on an OK result forwards the
				// video path and preview URL to the composer as type 5. Cancelling or permanently
				// denying the permissions silently does nothing.
				AbRxPermission.checkPermission(context, new RxCallBack() {
					@Override
					public void onOk() {
						Intent intentRecorder = new Intent(context,
								ActRecoderVideo.class);

						RxActivityResult.getInstance(context).from(context)
								.startActivityForResult(intentRecorder, 5021)
								.subscribe(new Action1<ActivityResult>() {
									@Override
									public void call(ActivityResult result) {
										// The request code is checked as well as the OK status, so
										// only the recorder's own result opens the composer. A
										// cancelled recording opens nothing.
										if (result.getRequestCode() == 5021 && result.isOk()) {
											Bundle encrept = result.getData().getExtras();
											String videoPath = encrept.getString("videopath");
											String previewUrl = encrept.getString("previewUrl");

											Intent i = new Intent(context,ActivityPublish.class);
											i.putExtra("type", 5);
											i.putExtra("previewUrl", previewUrl);
											i.putExtra("videopath",videoPath);
											context.startActivityForResult(i,1);
										}
									}
								});
					}

					@Override
					public void onCancel() {

					}

					@Override
					public void onNeverAsk(Activity activity, String errorTip) {

					}
				}, Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA);
				// The dismiss runs as soon as the permission request is issued, not after it
				// resolves, so the recorder callbacks use the Activity rather than this dialog.
				dismiss();
			}
		});
		btn_pick_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				dismiss();
				// Opens multi-select with request code 123 and ConfigMe.maxPhoto as the selection
				// limit; the result goes to the host Activity.
				PhotoUtil.startPhotoMultiSelectActivity(context,
						123, 0,
						ConfigMe.maxPhoto);
			}
		});

		// 设置对话框的View
		this.setContentView(mMenuView);

	}

	/**
	 * 初始化菜单头
	 */
	private void initMenuHead(Context context) {
		// Tapping anywhere on the header closes the dialog, like the cancel button.
		rlMenuHead.setVisibility(View.VISIBLE);
		rlMenuHead.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				dismiss();
			}
		});
		refreshHead(context);
	}

	/**
	 * Blurs the given view behind the sheet, then fades the blurring overlay from transparent to
	 * opaque over 500 ms. Fill-after keeps it opaque once the animation ends.
	 */
	public void doBlur(View v){
		blurring_view.setBlurredView(v);
		blurring_view.setClipHeight(10);
		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(500);
		animation.setFillAfter(true);
		blurring_view.startAnimation(animation);
		blurring_view.setAnimation(animation);
		blurring_view.invalidate();
	}

	/**
	 * Shows the no-network notice when the network drops. When it returns, it restores the motto
	 * through getShowStr, but only if the notice is currently shown.
	 */
	public void checkNetwork(Context context) {
		if(!AbNetUtil.hasAvailableNet()){
			if(!noNetworkNow){
				noNetworkNow = true;
				tvMotto.setText(context.getString(R.string.no_network_notice));
			}
		}else{
			if(noNetworkNow) {
				noNetworkNow = false;
				getShowStr(context);
			}
		}
	}

	public void refreshHead(Context context) {
		// Returns without changes if any header view is missing from the layout.
		if (tvDay == null || tvMotto == null || tvYearMonth == null || tvDate == null){
			return;
		}
		Date nowDate = new Date(System.currentTimeMillis());
		tvDate.setText(TimeUtils.getWeekOfDate(nowDate));
		// Day of month as two digits, for example 5 becomes 05; the next view gets year and month
		// joined by a dash. The English locale keeps the digits Latin whatever the device locale.
		SimpleDateFormat sdf = new SimpleDateFormat("dd", Locale.ENGLISH);
		tvDay.setText(sdf.format(nowDate));
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM",Locale.ENGLISH);
		tvYearMonth.setText(sdf1.format(nowDate));

		String solatName = SolarTermsUtils.getTodaySolatName();
		if(solatName!=null) {
			tvMotto.setText(StringUtil.getSolarTermPoetry(context, solatName));
		}else {
			tvMotto.setText(StringUtil.getMottoString(context));
		}

		getShowStr(context);
	}

	/**
	 * Picks the motto: the poem for today's solar term when one is returned, otherwise a general
	 * motto.
	 */
	private void getShowStr(Context context) {
		String solatName = SolarTermsUtils.getTodaySolatName();
		if(solatName!=null) {
			tvMotto.setText(StringUtil.getSolarTermPoetry(context, solatName));
		}else {
			tvMotto.setText(StringUtil.getMottoString(context));
		}
	}

}
