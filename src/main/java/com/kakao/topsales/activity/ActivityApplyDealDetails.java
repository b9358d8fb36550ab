/*
 * Shows one deal application to a reviewer, lets them correct the deal fields, and then either
 * approves it or hands off to a rejection screen. The application id comes in through the intent
 * from lanuch. initData reads it and calls getApplyDetail, which loads the ApplyDetail, collects
 * thumbnail and full-size picture URLs, and calls refreshUi. refreshUi decides from F_PassType and
 * F_IsTastePass which parts are visible and whether the rows can be edited. Approval runs confirm
 * dialog → verify → compressImage → uploadImage (only when there are local pictures) →
 * doAuditApply, passing values through shared fields such as room, brokerage and buildingTypeKid.
 * Both approval and rejection end by broadcasting a to-do refresh and finishing.
 */
package com.kakao.topsales.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kakao.club.activity.ActivityBigPic;
import com.kakao.club.view.selectPicture.BasePicture;
import com.kakao.club.view.selectPicture.SelectPicView;
import com.kakao.topsales.R;
import com.kakao.topsales.adapter.BuildingTypeAdapter;
import com.kakao.topsales.adapter.ImageAdapter;
import com.kakao.topsales.http.GatewayApi;
import com.kakao.topsales.utils.ActivityForResultCode;
import com.kakao.topsales.utils.DialogUtils;
import com.kakao.topsales.view.DialogRoomChoose;
import com.kakao.topsales.vo.ApplyDetail;
import com.kakao.topsales.vo.CalculateBrokerage;
import com.kakao.topsales.vo.PropertyTypeInfo;
import com.kakao.topsales.vo.RejectImage;
import com.kakao.topsales.vo.UploadAttachmentVO;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.AppSubscriber;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.luban.Luban;
import com.dorvono.dorvono.utils.AbNumberUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.fragment.DatePickerFragment;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.PhoneUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.TimeUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.view.CustomEditText;
import com.telnono.main.baseplatform.view.DataDealTextWatcher;
import com.telnono.main.baseplatform.view.HeadBar;
import com.telnono.main.baseplatform.view.Intervalbutton;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 审核成交信息界面
 */
@Deprecated
public class ActivityApplyDealDetails extends BaseNewActivity {

	private ScrollView scrollViewDetails;
	private ImageView imgPic;
	private RelativeLayout rlDefault;
	private TextView tvSex;

	private LinearLayout lyAuditResult, operateLayout;
	private RelativeLayout rlPictureBig;
	private TextView tvAuditResultContent, tvAuditManagerContent, tvRejectReasonContent,tv_reject_remark_content,
			tv_taste_reject_remark_content, tv_audit_time_content, tv_calculate_brokerage, tv_build_content;
	private LinearLayout lyRejectReason, lyRejectpicture, ly_reject_remark,ly_taste_reject_remark;
	private TextView txCustomerName, tvRoomContent, tvRoomTypeContent, tvDealTimeContent,
			tvConsultContent, tvBrokerContent, tvApplyTimeContent, tvRemarkContent;
	private EditText tvDealMoneyContent,tvDealAreaContent,tvBrokerageContent;
	private Intervalbutton btnConfirm, btnDelay;
	private LinearLayout ly_room_content;
	private CustomEditText edt_remark;
	private RelativeLayout rl_build_content;
	private LinearLayout ly_deal_money,ly_deal_area,ly_brokerage,lyBroker;
	private RelativeLayout rlRoom,rlRoomType,rlDealTime,rlDealMoney,rlDealArea,rlBrokerage,relative_calculate_brokerage,rlPhone2,rlPhone3;
	private ImageView imgRoom,imgRoomType,imgDealTime,imgDealMoney,imgCallPhone,imgCallPhone2,imgCallPhone3,imgDealArea,imgBrokerage,imgPictureBig;
	private GridView gridViewRjectPicture;
	private ImageAdapter imageAdapter;
	private TextView txPhone,txPhone2,txPhone3;
	private LinearLayout wrapContent;
	/**
	 * Filled in parallel by getApplyDetail, so the same index holds a thumbnail here and its
	 * full-size URL in imgBigList. The grid shows this list, and the big-picture viewer gets
	 * imgBigList plus the tapped position.
	 */
	private List<String> imgSmallList = new ArrayList<>();
	private List<String> imgBigList = new ArrayList<>();
	/**
	 * Null until getApplyDetail gets a non-null result. refreshUi, the reject button,
	 * calculateBrokerage and doAuditApply all read it without checking, so they depend on the load
	 * having succeeded.
	 */
	private ApplyDetail applyDetail;
	/**
	 * Kept as the intent string: getApplyDetail parses it with Integer.parseInt,
	 * calculateBrokerage with Long.parseLong, and doAuditApply sends it unchanged.
	 */
	private String applyId;
	private CustomDialog operateDialog;
	private View view_5,view_1;
	private SelectPicView select_pic_view;
	private LinearLayout lyBuildingType;
	private ListView listBuildingType;
	private BuildingTypeAdapter buildingTypeAdapter;
	private PropertyTypeInfo propertyTypeInfo;
	/**
	 * Starts at 0. refreshUi replaces it with the application's own type kid, and picking from the
	 * property-type list replaces it again. The value is sent both to the brokerage calculation
	 * and as F_BuildingTypeKid on approval.
	 */
	private int buildingTypeKid=0;

	/**
	 * room is set by refreshUi and by the room dialog. The other four are captured by verify just
	 * before the upload chain. doAuditApply reads all five, so it must only run after verify.
	 */
	private String room,handleTime,area,money,brokerage;
	/**
	 * Sent as "0" or "1" in the approval request. refreshUi sets it to 1 when F_IsTastePass is 0,
	 * and that same case relabels the confirm button as a resubmit.
	 */
	private int IsAgainPass=0;
	private TextView tvBuildingTypeCancel;

	/**
	 * The extra key "applyKid" must match the key initData checks. Without it the screen never
	 * loads any data.
	 */
	public static void lanuch(Activity fromActivity, String applyKid) {
		Intent intent = new Intent(fromActivity, ActivityApplyDealDetails.class);
		intent.putExtra("applyKid", applyKid);
		fromActivity.startActivity(intent);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_deal_apply_details);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void initView() {
		StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
		StatusBarUtil.setLightMode(this);
		headBar = (HeadBar) findViewById(R.id.title_head);
		rlDefault = (RelativeLayout) findViewById(R.id.rl_default);
		imgPic = (ImageView) findViewById(R.id.img_pic);
		scrollViewDetails = (ScrollView) findViewById(R.id.scrollView_details);
		// Hidden until the detail request returns. getApplyDetail and refreshUi make it visible,
		// so the screen shows no half-filled fields.
		scrollViewDetails.setVisibility(View.GONE);
		txCustomerName = (TextView) findViewById(R.id.tx_customer_name);
		tvSex = (TextView) findViewById(R.id.tv_sex);

		// 电话号码
		txPhone = (TextView) findViewById(R.id.tx_phone);
		imgCallPhone = (ImageView) findViewById(R.id.img_call_phone);
		rlPhone2 = (RelativeLayout) findViewById(R.id.rl_phone2);
		txPhone2 = (TextView) findViewById(R.id.tx_phone2);
		imgCallPhone2 = (ImageView) findViewById(R.id.img_call_phone2);
		rlPhone3 = (RelativeLayout) findViewById(R.id.rl_phone3);
		txPhone3 = (TextView) findViewById(R.id.tx_phone3);
		imgCallPhone3 = (ImageView) findViewById(R.id.img_call_phone3);


		wrapContent = (LinearLayout) findViewById(R.id.wrap_content);
		lyAuditResult = (LinearLayout) findViewById(R.id.ly_audit_result);
		operateLayout = (LinearLayout) findViewById(R.id.operate_layout);
		btnConfirm = (Intervalbutton) findViewById(R.id.btn_confirm);
		btnDelay = (Intervalbutton) findViewById(R.id.btn_delay);

		rlPictureBig = (RelativeLayout) findViewById(R.id.rl_picture_big);
		imgPictureBig = (ImageView) findViewById(R.id.img_picture_big);
		relative_calculate_brokerage = (RelativeLayout) findViewById(R.id.relative_calculate_brokerage);
		tv_calculate_brokerage = (TextView) findViewById(R.id.tv_calculate_brokerage);
		view_5 = findViewById(R.id.view_5);
		view_1 = findViewById(R.id.view_1);

		tvAuditResultContent = (TextView) findViewById(R.id.tv_audit_result_content);
		tvAuditManagerContent = (TextView) findViewById(R.id.tv_audit_manager_content);
		lyRejectReason = (LinearLayout) findViewById(R.id.ly_reject_reason);
		tvRejectReasonContent = (TextView) findViewById(R.id.tv_reject_reason_content);
		lyRejectpicture = (LinearLayout) findViewById(R.id.ly_reject_picture);
		tv_audit_time_content = (TextView) findViewById(R.id.tv_audit_time_content);
		gridViewRjectPicture = (GridView) findViewById(R.id.grid_reject_picture_content);
		ly_reject_remark=(LinearLayout) findViewById(R.id.ly_reject_remark);
		tv_reject_remark_content=(TextView) findViewById(R.id.tv_reject_remark_content);

		// Both list adapters get the activity handler, which lets them post Messages back to
		// handleMessage.
		imageAdapter = new ImageAdapter(context, handler);
		gridViewRjectPicture.setAdapter(imageAdapter);
		ly_taste_reject_remark=(LinearLayout) findViewById(R.id.ly_taste_reject_remark);
		tv_taste_reject_remark_content=(TextView) findViewById(R.id.tv_taste_reject_remark_content);

		//业绩项的
		rlRoom = (RelativeLayout) findViewById(R.id.rl_room);
		imgRoom = (ImageView) findViewById(R.id.img_room);
		tvRoomContent = (TextView) findViewById(R.id.tv_room_content);

		rlRoomType = (RelativeLayout) findViewById(R.id.rl_room_type);
		imgRoomType = (ImageView) findViewById(R.id.img_room_type);
		tvRoomTypeContent = (TextView) findViewById(R.id.tv_room_type_content);

		rlDealTime = (RelativeLayout) findViewById(R.id.rl_deal_time);
		imgDealTime = (ImageView) findViewById(R.id.img_deal_time);
		tvDealTimeContent = (TextView) findViewById(R.id.tv_deal_time_content);

		rlDealMoney = (RelativeLayout) findViewById(R.id.rl_deal_money);
		imgDealMoney = (ImageView) findViewById(R.id.img_deal_money);
		tvDealMoneyContent = (EditText) findViewById(R.id.tv_deal_money_content);
		// The 4 given to the watcher matches the four decimals that refreshUi passes to
		// formatDecimal for money. The area field below uses 2 in both places.
		tvDealMoneyContent.addTextChangedListener(new DataDealTextWatcher(tvDealMoneyContent, 4));

		rlDealArea = (RelativeLayout) findViewById(R.id.rl_deal_area);
		imgDealArea = (ImageView) findViewById(R.id.img_deal_area);
		tvDealAreaContent = (EditText) findViewById(R.id.tv_deal_area_content);
		tvDealAreaContent.addTextChangedListener(new DataDealTextWatcher(tvDealAreaContent, 2));

		rlBrokerage = (RelativeLayout) findViewById(R.id.rl_brokerage);
		imgBrokerage = (ImageView) findViewById(R.id.img_brokerage);
		tvBrokerageContent = (EditText) findViewById(R.id.tv_brokerage_content);
		tvBrokerageContent.addTextChangedListener(new DataDealTextWatcher(tvBrokerageContent, 2));

		tvConsultContent = (TextView) findViewById(R.id.tv_consult_content);
		tvBrokerContent = (TextView) findViewById(R.id.tv_broker_content);
		tvApplyTimeContent = (TextView) findViewById(R.id.tv_apply_time_content);
		tvRemarkContent = (TextView) findViewById(R.id.tv_remark_content);

		lyBroker = (LinearLayout) findViewById(R.id.ly_broker);

		ly_deal_money = (LinearLayout) findViewById(R.id.ly_deal_money);
		ly_deal_area = (LinearLayout) findViewById(R.id.ly_deal_area);
		ly_brokerage = (LinearLayout) findViewById(R.id.ly_brokerage);

		rl_build_content = (RelativeLayout) findViewById(R.id.rl_build_content);
		tv_build_content = (TextView) findViewById(R.id.tv_build_content);

		ly_room_content = (LinearLayout) findViewById(R.id.ly_room_content);
		edt_remark = (CustomEditText) findViewById(R.id.edt_remark);

		select_pic_view = (SelectPicView) findViewById(R.id.select_pic_view);
		// Limits the picture picker to 50 entries. compressImage and uploadImage later read the
		// same picker through getRealPictures.
		select_pic_view.setMaxNum(50);
		listBuildingType = (ListView) findViewById(R.id.list_building_type);
		lyBuildingType = (LinearLayout) findViewById(R.id.ly_building_type);
		tvBuildingTypeCancel = (TextView) findViewById(R.id.tv_building_type_cancel);
		buildingTypeAdapter = new BuildingTypeAdapter(context,handler);
		listBuildingType.setAdapter(buildingTypeAdapter);

	}

	@Override
	protected void initData() {
		headBar.setTitleTvString(R.string.kk_apply_audit_business);
		// With no id the reviewer only sees a toast. No request is made, and the details stay
		// hidden.
		if(getIntent().hasExtra("applyKid")) {
			applyId = getIntent().getStringExtra("applyKid");
			getApplyDetail();
		}else{
			ToastUtils.showMessage(context,"数据出错");
		}
	}

	@Override
	protected void setListener() {

		btnConfirm.setOnClickListener(this);
		btnDelay.setOnClickListener(this);
		imgCallPhone.setOnClickListener(this);
		imgCallPhone2.setOnClickListener(this);
		imgCallPhone3.setOnClickListener(this);
		lyBuildingType.setOnClickListener(this);
		tv_calculate_brokerage.setOnClickListener(this);
		tvBuildingTypeCancel.setOnClickListener(this);

		listBuildingType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// The shown title and buildingTypeKid are updated together, so the type that
				// verifyInfo checks and the kid that is sent stay in step. A null item only closes
				// the overlay.
				propertyTypeInfo= buildingTypeAdapter.getItem(position);
				if(propertyTypeInfo!=null) {
					tvRoomTypeContent.setText(propertyTypeInfo.getF_Title());
					buildingTypeKid = propertyTypeInfo.getKid();
				}
				lyBuildingType.setVisibility(View.GONE);
			}
		});

		//图片点击进入查看大图界面
		gridViewRjectPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// The viewer gets the whole full-size list and the tapped index. This is correct
				// only because imgSmallList and imgBigList are appended in the same order.
				Intent intent = new Intent(ActivityApplyDealDetails.this, ActivityBigPic.class);
				intent.putExtra("imgsUrl", (Serializable)imgBigList);
				intent.putExtra("whichPhoto",position);

				ActivityManagerUtils.getManager().goTo(ActivityApplyDealDetails.this,intent);
			}
		});


		// When the money field holds a value that parses to zero (for example "0.0000" from
		// formatDecimal), the first touch clears it so the reviewer types a fresh number.
		// Returning false lets the EditText still take focus and place the cursor.
		tvDealMoneyContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				String money=tvDealMoneyContent.getText().toString().trim();
				if(!StringUtil.isNull(money)&&Double.parseDouble(money)==0){
					tvDealMoneyContent.setText("");
				}
				return false;
			}
		});

		// Does the same zero-clearing for the brokerage field. For example, the "0.0" shown for an
		// uncalculated brokerage is emptied on touch.
		tvBrokerageContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				String brokerage=tvBrokerageContent.getText().toString().trim();
				if(!StringUtil.isNull(brokerage)&&Double.parseDouble(brokerage)==0){
					tvBrokerageContent.setText("");
				}
				return false;
			}
		});

	}

	/**
	 * Either broadcast command closes the operation dialog if it is showing and then finishes this
	 * screen.
	 */
	@Override
	public void onReceive(BaseResponse baseResponse) {
		if(baseResponse.getCmd()==ITranCode.ACT_MERGE_FINISHED||baseResponse.getCmd()==ITranCode.ACT_TRADE){
			if(operateDialog!=null&&operateDialog.isShowing()){
				operateDialog.dismiss();
			}
			finish();
		}
	}

	/**
	 * Reacts only to messages whose what equals the calculate-brokerage view id. It shows the
	 * calculated brokerage when the result code is 0, and returns false for every message.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		KResponseResult response=(KResponseResult) msg.obj;
		if(msg.what==R.id.tv_calculate_brokerage) {
			KResponseResult brokerageResult = (KResponseResult) msg.obj;
			if(brokerageResult.getCode()==0){
				/*计算的佣金列表*/
				CalculateBrokerage calculatedBrokerage= (CalculateBrokerage) brokerageResult.getData();
				tvBrokerageContent.setText(calculatedBrokerage.getF_Brokerage_Reckon());
			}
		}
		return false;
	}


	/**
	 * Requires applyDetail to be non-null. Pictures can be edited only while F_PassType is -1;
	 * otherwise the picker is read-only. An empty or missing image list clears the picker through
	 * replace(null).
	 */
	private void refreshUi(){
		select_pic_view.setEditAble(applyDetail.getF_PassType()==-1);
		if (applyDetail.getDealImgList()!=null&&applyDetail.getDealImgList().size()>0)
		select_pic_view.replace(applyDetail.getDealImgList());else {
			select_pic_view.replace(null);
		}
		txCustomerName.setText(applyDetail.getCustomerName());
		txPhone.setText(applyDetail.getF_Phone());

		// Counts the phone numbers that are shown. Rows 2 and 3 are only ever made visible here,
		// never hidden again. With a single number, view_1 gets a 15dp left margin.
		int phoneCount=1; //电话个数
		if(!StringUtil.isNull(applyDetail.getF_Phone2())){
			phoneCount++;
			rlPhone2.setVisibility(View.VISIBLE);
			txPhone2.setText(applyDetail.getF_Phone2());
		}
		if(!StringUtil.isNull(applyDetail.getF_Phone3())){
			phoneCount++;
			rlPhone3.setVisibility(View.VISIBLE);
			txPhone3.setText(applyDetail.getF_Phone3());
		}
		if(phoneCount==1) {
			ViewGroup.MarginLayoutParams layoutParams= (ViewGroup.MarginLayoutParams) view_1.getLayoutParams();
			layoutParams.leftMargin=ScreenUtil.dip2px(15);
		}
		tvSex.setText(applyDetail.getF_Sex());

		// There are three cases. 0 shows the rejected result in red with its reason, 1 shows the
		// approved result in green, and any other value (for example -1) counts as pending. Only
		// the pending case shows the operation buttons and the remark box, and it fills brokerage
		// from the calculated F_Brokerage_Reckon instead of the stored F_Brokerage.
		if(applyDetail.getF_PassType() == 0){
			tvBrokerageContent.setText(""+applyDetail.getF_Brokerage());
			//不通过
			lyAuditResult.setVisibility(View.VISIBLE);
			operateLayout.setVisibility(View.GONE);
			edt_remark.setVisibility(View.GONE);
			view_5.setVisibility(View.GONE);
			tvAuditResultContent.setText(R.string.kk_apply_no_pass);
			tvAuditResultContent.setTextColor(getResources().getColor(R.color.red));
			tvAuditManagerContent.setText(StringUtil.nullOrString(applyDetail.getCheckName()));
			tvRejectReasonContent.setText(StringUtil.nullOrString(applyDetail.getF_RefuseCheckRemark()));
			tv_audit_time_content.setText(StringUtil.nullOrString(applyDetail.getCheckTime()));
			if(!StringUtil.isNull(applyDetail.getF_CheckRemark())){
				ly_reject_remark.setVisibility(View.VISIBLE);
				tv_reject_remark_content.setText(StringUtil.nullOrString(applyDetail.getF_CheckRemark()));
			}

			// The reject-picture block appears only when getApplyDetail collected at least one
			// thumbnail.
			if(imgSmallList.size()>0){
				lyRejectpicture.setVisibility(View.VISIBLE);
				imageAdapter.clearTo(imgSmallList);
			}
		}else if(1 == applyDetail.getF_PassType() ){
			// 已经通过
			tvBrokerageContent.setText(""+applyDetail.getF_Brokerage());//佣金
			lyAuditResult.setVisibility(View.VISIBLE);
			operateLayout.setVisibility(View.GONE);
			tvAuditResultContent.setText(R.string.kk_apply_pass);
			tvAuditResultContent.setTextColor(getResources().getColor(R.color.green));
			tvAuditManagerContent.setText(StringUtil.nullOrString(applyDetail.getCheckName()));
			tv_audit_time_content.setText(StringUtil.nullOrString(applyDetail.getCheckTime()));
			lyRejectReason.setVisibility(View.GONE);
			edt_remark.setVisibility(View.GONE);
			view_5.setVisibility(View.GONE);
			if(!StringUtil.isNull(applyDetail.getF_CheckRemark())){
				ly_reject_remark.setVisibility(View.VISIBLE);
				tv_reject_remark_content.setText(StringUtil.nullOrString(applyDetail.getF_CheckRemark()));
			}
		}else{
			tvBrokerageContent.setText(""+applyDetail.getF_Brokerage_Reckon());//佣金
			lyAuditResult.setVisibility(View.GONE);
			operateLayout.setVisibility(View.VISIBLE);
			edt_remark.setVisibility(View.VISIBLE);
			view_5.setVisibility(View.VISIBLE);
		}

		//试看状态为0时，隐藏不通过按钮，显示试看备注，并改为再次提交
		if(applyDetail.getF_IsTastePass()==0){
			btnDelay.setVisibility(View.GONE);
			lyAuditResult.setVisibility(View.VISIBLE);
			operateLayout.setVisibility(View.VISIBLE);
			ly_taste_reject_remark.setVisibility(View.VISIBLE);
			tv_taste_reject_remark_content.setText(applyDetail.getF_TastePassRemark());
			btnConfirm.setText(R.string.kk_submit_again);
			IsAgainPass=1;
		}

		// Click listeners for the editable rows are registered only here. In the read-only case
		// the rows have no listener, so taps on room, type, date, money, area and brokerage do
		// nothing.
		if(applyDetail.getF_PassType()==-1||applyDetail.getF_IsTastePass()==0) {
			rlRoom.setOnClickListener(this);
			rlRoomType.setOnClickListener(this);
			rlDealTime.setOnClickListener(this);
			rlDealArea.setOnClickListener(this);
			rlDealMoney.setOnClickListener(this);
			rlBrokerage.setOnClickListener(this);

			tvAuditResultContent.setGravity(Gravity.RIGHT);
			tvAuditManagerContent.setGravity(Gravity.RIGHT);
			tv_audit_time_content.setGravity(Gravity.RIGHT);
			tvRejectReasonContent.setGravity(Gravity.RIGHT);
			tv_reject_remark_content.setGravity(Gravity.RIGHT);
		}else{
			imgRoom.setVisibility(View.GONE);
			imgRoomType.setVisibility(View.GONE);
			imgDealArea.setVisibility(View.GONE);
			imgDealMoney.setVisibility(View.GONE);
			imgDealTime.setVisibility(View.GONE);
			imgBrokerage.setVisibility(View.GONE);

			rl_build_content.setGravity(Gravity.LEFT);
			ly_room_content.setGravity(Gravity.LEFT);
			tvRoomContent.setGravity(Gravity.LEFT|Gravity.CENTER);
			tvRoomTypeContent.setGravity(Gravity.LEFT|Gravity.CENTER);
			// Wrap-content width with weight 0 makes the numeric fields take their text's width
			// instead of stretching, so the left gravity on their rows takes effect.
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,0);
			tvDealAreaContent.setLayoutParams(params);
			tvDealMoneyContent.setLayoutParams(params);
			tvBrokerageContent.setLayoutParams(params);
			tvDealTimeContent.setGravity(Gravity.LEFT|Gravity.CENTER);
			ly_deal_money.setGravity(Gravity.LEFT|Gravity.CENTER);
			ly_deal_area.setGravity(Gravity.LEFT|Gravity.CENTER);
			ly_brokerage.setGravity(Gravity.LEFT|Gravity.CENTER);
			lyBroker.setGravity(Gravity.LEFT);
			tvConsultContent.setGravity(Gravity.LEFT|Gravity.CENTER);
			tvApplyTimeContent.setGravity(Gravity.LEFT|Gravity.CENTER);
			tvRemarkContent.setGravity(Gravity.LEFT|Gravity.CENTER);
			tvBrokerContent.setGravity(Gravity.LEFT|Gravity.CENTER);
			tvBrokerageContent.setEnabled(false);
			tvDealAreaContent.setEnabled(false);
			tvDealMoneyContent.setEnabled(false);
		}

		// Filled after the branches for every state. room and buildingTypeKid are seeded from the
		// application here, so approval sends the original room and type unless the reviewer
		// changes them.
		tv_build_content.setText(StringUtil.getContentByField(applyDetail.getBuildingName()));
		tvRoomContent.setText(StringUtil.getContentByField(applyDetail.getF_Room()));
		room= StringUtil.getContentByField(applyDetail.getF_Room());
		tvRoomTypeContent.setText(StringUtil.getContentByField(applyDetail.getF_BuildingTypeName()));
		buildingTypeKid=applyDetail.getF_BuildingTypeKid();
		tvDealTimeContent.setText(StringUtil.getContentByField(applyDetail.getF_HandleTime()));
		// Area is turned into a string and formatted to two decimals. Money is formatted to four.
		tvDealAreaContent.setText(AbNumberUtils.formatDecimal(applyDetail.getF_Area()+"",2));// 面积，保留小数点后两位

		tvDealMoneyContent.setText(AbNumberUtils.formatDecimal(StringUtil.getContentByField(applyDetail.getF_Money()),4));
		tvConsultContent.setText(StringUtil.getContentByField(applyDetail.getOwnerName()));

		//中介名字 手机号码 显示处理
		PhoneUtils.setBrokerPhoneText(
				applyDetail.getBrokerName(),
				applyDetail.getBrokerPhone(),
				"\n",
				tvBrokerContent);

		tvApplyTimeContent.setText(StringUtil.getContentByField(applyDetail.getF_AddTime()));
		tvRemarkContent.setText(StringUtil.getContentByField(applyDetail.getF_Remark()));

        //物业类型
        List<PropertyTypeInfo> typeInfoList = applyDetail.getF_BuildingTypeList();
        // Loads the property types into the overlay list, which onClick opens when the room-type
        // row is tapped.
        buildingTypeAdapter.clearTo(typeInfoList);


        scrollViewDetails.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.rl_room){
			createRoomDialog();
		}else if(v.getId()==R.id.rl_room_type){
			lyBuildingType.setVisibility(View.VISIBLE);
		}else if (v.getId()==R.id.rl_deal_time){
			//用户选择成交时间：只能选择今天之前的一个时间
			DatePickerFragment datePickerFragment=new DatePickerFragment();
			datePickerFragment.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

					// Month from the picker is zero-based, hence the +1, and neither part is
					// zero-padded. For example, month index 2 and day 5 give "…-3-5", which the
					// "yyyy-MM-dd" format still parses. A date is refused only when its parsed
					// time is later than now.
					String dateTime=year+"-"+(month+1)+"-"+dayOfMonth;
					SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
					long time=TimeUtils.getDate(dateTime,simpleDateFormat).getTime();

					if (time>System.currentTimeMillis()){
						AbToast.show("成交时间必须是今天之前");
					}else {
						tvDealTimeContent.setText(dateTime);
					}
				}
			});
			datePickerFragment.show(getFragmentManager(),"date");
		}else if(v.getId()==R.id.btn_confirm){
			//通过
			DialogUtils.createCancelAndConfirmDialog(context, "确定审核通过？",new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					verify();
				}
			});

		} else if(v.getId()==R.id.btn_delay) {
			// 不通过
			Intent intent = new Intent(ActivityApplyDealDetails.this, ActivityRejectReason.class);
			intent.putExtra("applyId", applyId);
			intent.putExtra("buidingKid", applyDetail.getF_BuildingKid());
			intent.putExtra("apply_type", 5);// 成交申请
			intent.putExtra("REASON", ""+edt_remark.getText().toString());// 申请不通过原因
			ActivityManagerUtils.getManager().goFoResult(this, intent, ActivityForResultCode.REQUST_REJECT_REASON);
		} else if (v.getId()==R.id.img_call_phone){
			PhoneUtils.CallPhone(ActivityApplyDealDetails.this,txPhone.getText().toString().trim());
		} else if (v.getId()==R.id.img_call_phone2){
			PhoneUtils.CallPhone(ActivityApplyDealDetails.this,txPhone2.getText().toString().trim());
		} else if (v.getId()==R.id.img_call_phone3){
			PhoneUtils.CallPhone(ActivityApplyDealDetails.this,txPhone3.getText().toString().trim());
		} else if(v.getId()==R.id.ly_building_type) {
			// 点击物业类型弹层本身不做处理
		} else if(v.getId()==R.id.tv_building_type_cancel) {
			lyBuildingType.setVisibility(View.GONE);
		} else if (v.getId()==R.id.tv_calculate_brokerage) {
			// The calculation needs type, date, money and area. verifyInfo stops at the first
			// empty one with a toast.
			if (!verifyInfo()) return;
			calculateBrokerage();
		}
	}


 /**
  * Checks the shown text only, in the order type, date, money, area. It does not check
  * buildingTypeKid or whether the numbers are valid; calculateBrokerage handles parsing.
  */
 private boolean verifyInfo(){

	 if ("".equals(tvRoomTypeContent.getText().toString().trim())) {
		 AbToast.show("请填写物业类型");
		 return  false;
	 }

	 if ("".equals(tvDealTimeContent.getText().toString().trim())) {
		AbToast.show("请填写成交时间");
		return  false;
	 }

	 if ("".equals(tvDealMoneyContent.getText().toString().trim())){
		 AbToast.show("请填写成交金额");
		 return  false;
	 }

	 if ("".equals(tvDealAreaContent.getText().toString().trim())){
		 AbToast.show("请填写成交面积");
		 return  false;
	 }

	 return true;
 }

	/**
	 * Sends building kid, money, type kid, area, apply id and the date text. On code 0 with data,
	 * it puts the returned F_Brokerage_Reckon into the brokerage field, where verify later reads
	 * it.
	 */
	private void calculateBrokerage() {
		double deal_money = 0;
		double deal_area =0;
		try {
			// A value that fails to parse shows a toast, and no request is sent.
			deal_money=Double.parseDouble(tvDealMoneyContent.getText().toString().trim());
			deal_area=Double.parseDouble(tvDealAreaContent.getText().toString().trim());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			AbToast.show("请填写正确的成交金额和面积");
			return;
		}

		AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().GetBrokerage(
				applyDetail.getF_BuildingKid(),
				deal_money,
				buildingTypeKid,
				deal_area,
				Long.parseLong(applyId),
				tvDealTimeContent.getText().toString().trim()), bindToLifecycleDestroy(),new NetSubscriber<CalculateBrokerage>(netWorkLoading) {
			@Override
			public void onNext(KKHttpResult<CalculateBrokerage> result) {
				if (result.getCode()==0) {
					if(result.getData()!=null){
					  tvBrokerageContent.setText(result.getData().getF_Brokerage_Reckon());
					}
				}
			}
		});
	}

	/**
	 * A non-zero code changes nothing on screen. A zero code with null data shows the default
	 * placeholder instead of the details.
	 */
	public void getApplyDetail() {
		AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().GetBrokerApplyV1(Integer.parseInt(applyId)), bindToLifecycleDestroy(),new NetSubscriber<ApplyDetail>(netWorkLoading) {
			@Override
			public void onNext(KKHttpResult<ApplyDetail> result) {
				if (result.getCode()==0) {
					applyDetail = result.getData();

					if (applyDetail != null) {
						scrollViewDetails.setVisibility(View.VISIBLE);
						// 查看经纪人审核后返回的信息,及缩略图
						List<RejectImage> rejectImages=applyDetail.getFileList();
						if(rejectImages!=null) {
							for (RejectImage rejectImage:rejectImages
							     ) {
								imgSmallList.add(rejectImage.getF_ThumbPicUrl());
								imgBigList.add(rejectImage.getF_PicUrl());
							}
						}

						refreshUi();
					} else {
						rlDefault.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}


    /**
     * 确认审核通过
     */
    private void verify() {
		// Captures the four values into the shared fields that doAuditApply sends. Only brokerage
		// is checked here: it must be non-empty and above zero. For example, "0.00" shows a toast
		// and moves focus to the brokerage field.
		brokerage=tvBrokerageContent.getText().toString().trim();
		area=tvDealAreaContent.getText().toString().trim();
		money=tvDealMoneyContent.getText().toString().trim();
		handleTime=tvDealTimeContent.getText().toString().trim();

    		if(StringUtil.isNull(brokerage)||Double.parseDouble(brokerage)<=0){
    			AbToast.show("请填写正确的佣金");
    			tvBrokerageContent.requestFocus();
    			return;
			}

				compressImage();

    }

	/**
	 * 压缩本地图片后上传，网络图片直接提交
	 */
		private void compressImage() {
			// Sorts the picker entries: a URL starting with "http" is already remote, and any
			// other non-empty path is a local file. An empty URL fails both tests and is skipped.
			List<File> file_list = new ArrayList<>();
			List<String> file_list_http = new ArrayList<>();
			if (select_pic_view != null && select_pic_view.getRealPictures().size() > 0) {
				for (BasePicture basePicture :select_pic_view.getRealPictures()) {
					if (basePicture.getUrl().startsWith("http")) {
						file_list_http.add(basePicture.getUrl());
					} else if (!TextUtils.isEmpty(basePicture.getUrl())) {
						file_list.add(new File(basePicture.getUrl()));
					}
				}
			}
			// Local files mean compress first, then upload. In that case the remote list built
			// here is not used, because uploadImage rebuilds it from the picker. With no local
			// files, the remote URLs go straight to doAuditApply.
			if (file_list.size() > 0) {
				netWorkLoading.showDialog(this, "");
			AbRxJavaUtils.toSubscribe(
					Luban.get(this)
					.putGear(3)
					.load(file_list)
					.asListObservable(),bindToLifecycleDestroy(),new AppSubscriber<List<File>>(){
						@Override
						public void onNext(List<File> files) {
							// An empty compression result only closes the loading dialog, so
							// nothing is submitted and the reviewer stays on the screen.
							if(files!=null&&files.size()>0){
								uploadImage(files);
							}else {
								netWorkLoading.dismissDialog();
							}
						}

						@Override
						public void onError(Throwable e) {
							netWorkLoading.dismissDialog();
							super.onError(e);
						}
					});
			}else {
				doAuditApply(file_list_http);
			}
		}
	/**
	 * Called after compression with the compressed files. The request list puts remote "http" URLs
	 * first, followed by each uploaded file's path in response order. A null response data only
	 * closes the loading dialog without submitting.
	 */
	private void uploadImage(List<File> file_list){
	if (file_list.size() > 0) {
	AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().postUploadImage(file_list), bindToLifecycleDestroy(),
			new NetSubscriber<List<UploadAttachmentVO>>() {
				@Override
				public void onNext(KKHttpResult<List<UploadAttachmentVO>> result) {
					netWorkLoading.dismissDialog();
					if (result.getData() != null) {
						List<String> picUrls = new ArrayList<>();
						if (select_pic_view != null && select_pic_view.getRealPictures()!=null) {
							for (BasePicture basePicture :select_pic_view.getRealPictures()) {
								if (basePicture.getUrl().startsWith("http")) {
									picUrls.add(basePicture.getUrl());
								}
							}
						}
						for (UploadAttachmentVO vo : result.getData()) {
							picUrls.add(vo.getUrlPath());
						}
						doAuditApply(picUrls);
					}
				}

				@Override
				public void onError(Throwable e) {
					netWorkLoading.dismissDialog();
					super.onError(e);
				}
			});
}else {
	doAuditApply(new ArrayList<String>());
}
}

    /**
     * isPass is always "1" here, because rejection goes through ActivityRejectReason instead.
     * modifyPicUrls is added as a String array only when at least one URL exists. A zero result
     * code sends the refresh broadcast and closes the screen; any other code keeps the reviewer
     * here.
     */
    public void doAuditApply(List<String> stringList) {
       HashMap map=new HashMap<>();
		map.put("brokerApplyKid", applyId);
		map.put("buildingKid", "" + applyDetail.getF_BuildingKid());
		map.put("isPass", "1");
		map.put("F_PassRemark", "" + edt_remark.getText().toString());

		map.put("F_Brokerage", brokerage);
		map.put("F_Room",room);
		map.put("F_Area",area);
		map.put("F_Money",money);
		map.put("F_HandleTime",handleTime);
		map.put("F_BuildingTypeKid", ""+buildingTypeKid);
		map.put("IsAgainPass",""+IsAgainPass);

		if(stringList!=null&&stringList.size()>0){
			map.put("modifyPicUrls", stringList.toArray(new String[]{}));
		}
		AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().AuditBrokerApplyV1(map,null), bindToLifecycleDestroy(),new NetSubscriber<Object>(netWorkLoading) {
			@Override
			public void onNext(KKHttpResult<Object> result) {
				if (result.getCode()==0) {
					sendToDoRefresh();
					finish();
				}
			}
		});
    }

	/**
	 * On confirm, building number, unit and room number must all be filled. The first empty one
	 * shows a toast and returns before dismiss, so the dialog stays open. For example, "3", "2"
	 * and "101" become "3" plus the building suffix, "2" plus the unit suffix, and "101" plus the
	 * room suffix. Any other button just closes the dialog.
	 */
	private void createRoomDialog() {
		DialogRoomChoose dialog=  new DialogRoomChoose(this,R.style.MyRoomDialog ,new DialogRoomChoose.RoomDialogListener() {
			@Override
			public void onClick(DialogRoomChoose dialog, View v, String buildingNo, String buildingUnit, String roomNo) {
				if(v.getId()==R.id.btn_roomdialog_confirm){
					if(StringUtil.isNull(buildingNo)){
						AbToast.show("请填写楼幢");
						return;
					}
					if(StringUtil.isNull(buildingUnit)){
						AbToast.show("请填写单元");
						return;
					}
					if(StringUtil.isNull(roomNo)){
						AbToast.show("请填写房间号");
						return;
					}

					room = buildingNo + getResources().getString(R.string.kk_building_no)
							+ buildingUnit + getResources().getString(R.string.kk_building_unit_no) + roomNo + getResources().getString(R.string.kk_room_no);
					tvRoomContent.setText(room);
				}
				dialog.dismiss();
			}
		});

		//弹出输入法
		dialog.show();
		// Focus moves to the building number field once the dialog is shown, so input starts
		// there.
		dialog.buildingNo.requestFocus(5);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the rejection screen closes this one. Back or cancel
		// leaves the application open for review.
		if(ActivityForResultCode.REQUST_REJECT_REASON==requestCode && resultCode==RESULT_OK){
			sendToDoRefresh();
			finish();
		}
	}

	/**
	 * Tells every TViewWatcher listener that the broker to-do list should refresh. Both the
	 * approval and rejection paths call it before finish().
	 */
	private void sendToDoRefresh() {
		BaseResponse brn = new BaseResponse<>();
		brn.setWhat(ITranCode.ACT_TODO);
		brn.setCmd(ITranCode.ACT_TODO_BROKER);
		TViewWatcher.newInstance().notifyAll(brn);
	}

}
