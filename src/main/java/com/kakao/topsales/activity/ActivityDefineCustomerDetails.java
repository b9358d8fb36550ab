/*
 * Shows the details of one pending customer record, whose kid arrives in the launching Intent, and
 * lets the user mark it valid, reject it through a separate screen, request a re-push, dial its
 * numbers or copy a summary. initData reads the kid and calls getDetails, which stores the record,
 * rebuilds the paired image URL lists and hands the record to refreshUI, which fills the fields
 * and picks one of five status layouts. Actions that change the record broadcast an
 * ACT_DEFINE_CUSTOMER event through TViewWatcher, then either refetch or finish. The countdown
 * state (countTime, isRunning, runnable) is shared by refreshUI, the tick runnable and every place
 * that stops it.
 */
package com.kakao.topsales.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.utils.AbUserCenter;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.topsales.R;
import com.kakao.topsales.adapter.ImageAdapter;
import com.kakao.topsales.http.GatewayApi;
import com.kakao.topsales.utils.ActivityForResultCode;
import com.kakao.topsales.utils.DialogUtils;
import com.kakao.topsales.vo.DefineCustomer;
import com.kakao.topsales.vo.RejectImage;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.util.PhoneUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.TimeUtils;
import com.telnono.main.baseplatform.view.HeadBar;
import com.telnono.main.baseplatform.view.Intervalbutton;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 待定客户详情
 */
@Deprecated
public class ActivityDefineCustomerDetails extends BaseNewActivity{
    /**
     * Intent extra key: launch writes it and initData reads it back, defaulting to 0 when absent.
     */
    public static final String CUSTOMERKID = "customerKid";
    private LinearLayout lyTime, lyResult, ll_case_info, lyCountTime;
    private LinearLayout operateLayout;
    private TextView tvRequestTimeLabel, tvResultContent, tvRequestTimeContent,
            tvCountTime, tv_case_info;
    private TextView txCustomerName, tvSex, txPhone, tvBuildingContent;
    private ImageView imgCallPhone,imgCallPhone2,imgCallPhone3;
    private RelativeLayout rlPhone2,rlPhone3;
    private TextView txPhone2,txPhone3;
    private TextView tvTimeContent;
    private TextView tv_receive_content, tvBrokerOutletContent;
    private Intervalbutton btnRequestRecommend,btnConfirmValid,btnConfirmInvalid;
    private TextView tvBrokerContent;
    private TextView tvRemarkContent;
    private TextView tv_reject_remark_content;
    private LinearLayout ly_reject_remark, lyRejectpicture;
    private LinearLayout ly_people;
    private LinearLayout ll_recommend_time;
    private TextView tv_request_people_content;
    private View view_1;
    private GridView gridViewRjectPicture;
    private ImageAdapter imageAdapter;
    /**
     * Filled in step with imgBigList from the same RejectImage entries, so index i of both lists
     * refers to one picture; the grid shows these thumbnails.
     */
    private List<String> imgSmallList = new ArrayList<>();
    /**
     * Full-size URLs handed to ActivityBigPic with the tapped grid position, which only works
     * while both lists keep the same order and length.
     */
    private List<String> imgBigList = new ArrayList<>();
    /**
     * Record id read from the Intent; it is sent as waitKid, kid and kids in the requests and
     * passed to the reject screen as customerKid.
     */
    private int customerKid;
    /**
     * Last record loaded by getDetails; it stays null until the first successful load, which is
     * why copy and the reject launch check it.
     */
    private DefineCustomer defineCustomer;
    /**
     * Seconds left in the confirmation countdown, set in refreshUI and lowered by one on each tick
     * of runnable.
     */
    private int countTime = 0;
    /**
     * Gate for the countdown ticks; cleared wherever the countdown must stop: after a define
     * succeeds, after a reject result, and in onDestroy.
     */
    private boolean isRunning = false;
    public static void launch(Activity activity, int kid){
        Intent i = new Intent(activity, ActivityDefineCustomerDetails.class);
        i.putExtra(CUSTOMERKID,kid);
        activity.startActivity(i);
    }


    @Override
    public void onReceive(BaseResponse response) {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_define_customer_details);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this,0,null);
        StatusBarUtil.setLightMode(this);

        headBar = (HeadBar) findViewById(R.id.title_head);
        txCustomerName = (TextView) findViewById(R.id.tx_customer_name);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        txPhone = (TextView) findViewById(R.id.tx_phone);
        imgCallPhone = (ImageView) findViewById(R.id.img_call_phone);

        rlPhone2 = (RelativeLayout) findViewById(R.id.rl_phone2);
        txPhone2 = (TextView) findViewById(R.id.tx_phone2);
        imgCallPhone2 = (ImageView) findViewById(R.id.img_call_phone2);

        rlPhone3 = (RelativeLayout) findViewById(R.id.rl_phone3);
        txPhone3 = (TextView) findViewById(R.id.tx_phone3);
        imgCallPhone3 = (ImageView) findViewById(R.id.img_call_phone3);

        btnRequestRecommend = (Intervalbutton) findViewById(R.id.btn_request_recommend);

        operateLayout = (LinearLayout) findViewById(R.id.operate_layout);
        btnConfirmValid = (Intervalbutton) findViewById(R.id.btn_confirm_valid);
        tv_case_info = (TextView) findViewById(R.id.tv_case_info);
        btnConfirmInvalid = (Intervalbutton) findViewById(R.id.btn_confirm_invalid);

        tvBuildingContent = (TextView) findViewById(R.id.tv_building_content);
        tvTimeContent = (TextView)findViewById(R.id.tv_time_content);
        tv_receive_content = (TextView) findViewById(R.id.tv_receive_content);
        ll_recommend_time = (LinearLayout)findViewById(R.id.ll_recommend_time);
        tvBrokerOutletContent = (TextView)findViewById(R.id.tv_broker_outlet_content);
        tvBrokerContent = (TextView) findViewById(R.id.tv_broker_content);
        tvRemarkContent = (TextView) findViewById(R.id.tv_remark_content);
        view_1 = findViewById(R.id.view_1);

        lyResult = (LinearLayout) findViewById(R.id.ly_result);
        lyTime = (LinearLayout) findViewById(R.id.ly_time);
        lyCountTime = (LinearLayout) findViewById(R.id.ly_count_time);
        tvResultContent = (TextView) findViewById(R.id.tv_result_content);
        tvRequestTimeContent = (TextView) findViewById(R.id.tv_request_time_content);
        tvCountTime = (TextView) findViewById(R.id.tv_count_time_content);
        tvRequestTimeLabel = (TextView)findViewById(R.id.tv_request_time_label);

        ly_reject_remark = (LinearLayout) findViewById(R.id.ly_reject_remark);
        tv_reject_remark_content = (TextView) findViewById(R.id.tv_reject_remark_content);
        ll_case_info = (LinearLayout) findViewById(R.id.ll_case_info);
        tv_request_people_content = (TextView) findViewById(R.id.tv_request_people_content);
        ly_people = (LinearLayout) findViewById(R.id.ly_people);
        lyRejectpicture = (LinearLayout) findViewById(R.id.ly_reject_picture);
        gridViewRjectPicture = (GridView)findViewById(R.id.grid_reject_picture_content);
        // The adapter starts empty and is filled through clearTo only when the record is in the
        // rejected state.
        imageAdapter = new ImageAdapter(context, handler);
        gridViewRjectPicture.setAdapter(imageAdapter);

        // The content area stays hidden until refreshUI has filled it, so no empty fields show
        // while the request is in flight.
        findViewById(R.id.content).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

        headBar.setTitleTvString(R.string.kk_customer_define_details);
        // A missing extra gives 0, which is then sent as the record id unchanged.
        customerKid = getIntent().getIntExtra(CUSTOMERKID, 0);

        // The only load path; the screen is filled asynchronously when the response arrives.
        getDetails();

    }

    @Override
    protected void setListener() {
        imgCallPhone.setOnClickListener(this);
        imgCallPhone2.setOnClickListener(this);
        imgCallPhone3.setOnClickListener(this);

        btnRequestRecommend.setOnClickListener(this);
        btnConfirmValid.setOnClickListener(this);
        btnConfirmInvalid.setOnClickListener(this);

        gridViewRjectPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActivityDefineCustomerDetails.this,
                        ActivityBigPic.class);
                // The list is cast to Serializable because putExtra has no List overload; position
                // indexes imgBigList, which lines up with the grid because both lists are built
                // together.
                intent.putExtra("imgsUrl", (Serializable)imgBigList);
                intent.putExtra("whichPhoto", position);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public boolean handleMessage(Message message) {
        // The message payload is expected to be a KResponseResult; a null payload ends handling at
        // once, and every path returns false.
        KResponseResult response = (KResponseResult) message.obj;
        if (null == response) {
            return false;
        }
        // Detail result: on code 0 the picture URLs are appended to the lists and the screen is
        // refreshed from this response's data.
        if (message.what == R.id.kk_get_define_details){
            if (response.getCode() == 0){
                DefineCustomer defineCustomer = (DefineCustomer) response.getData();
                List<RejectImage> list = defineCustomer.getFileList();
                if (list!=null){
                    for (RejectImage image: list){
                        imgSmallList.add(image.getF_ThumbPicUrl());
                        imgBigList.add(image.getF_PicUrl());
                    }
                }
                refreshUI(defineCustomer);
            }
        }else if (message.what == R.id.request_recommend){
            if (response.getCode() == 0){
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setWhat(ITranCode.ACT_DEFINE_CUSTOMER);
                baseResponse.setCmd(ITranCode.ACT_DEFINE_CUSTOMER_DEFINE);
                TViewWatcher.newInstance().notifyAll(baseResponse);
                tvResultContent.setText(R.string.kk_timeout_requested_recommend);
                tvResultContent.setTextColor(getResources().getColor(R.color.orange));
                tvRequestTimeLabel.setText(R.string.kk_request_time);
                tvRequestTimeContent.setText(StringUtil.getContentByField(TimeUtils.getTime("yyyy-MM-dd HH:mm:ss")));

                finish();
                AbToast.show("请求重推成功");
            }
        }else if (message.what == R.id.do_define_customer){
            if (response.getCode() == 0){
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setWhat(ITranCode.ACT_DEFINE_CUSTOMER);
                baseResponse.setCmd(ITranCode.ACT_DEFINE_CUSTOMER_DEFINE);
                TViewWatcher.newInstance().notifyAll(baseResponse);
                finish();
            }
        }
        return false;
    }

    /**
     * A null record leaves the screen as it is, so the content area stays hidden.
     */
    private void refreshUI(DefineCustomer defineCustomer){
        if (defineCustomer==null){
            return;
        }
        //复制信息
        headBar.setTvRight("复制信息", getResources().getColor(R.color.sys_blue_2), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copy();
            }
        });

        //客户姓名,称谓
        txCustomerName.setText(StringUtil.getContentByField(defineCustomer.getF_Title()));
        tvSex.setText(StringUtil.getContentByField(defineCustomer.getF_Sex()));

        //1电话,2电话，3电话
        int phoneCount = 1;
        txPhone.setText(StringUtil.getContentByField
                (defineCustomer.getF_Phone()));
        // A number containing "*" is masked, so its call icon is hidden; onClick dials the text
        // exactly as displayed.
        if (StringUtil.getContentByField(defineCustomer.getF_Phone()).contains("*")){
            imgCallPhone.setVisibility(View.GONE);
        }
        if (!StringUtil.isNull(defineCustomer.getF_Phone2())){
            phoneCount = 2;
            rlPhone2.setVisibility(View.VISIBLE);
            txPhone2.setText(defineCustomer.getF_Phone2());
            if (defineCustomer.getF_Phone2().contains("*")){
                imgCallPhone2.setVisibility(View.GONE);
            }
        }
        if (!StringUtil.isNull(defineCustomer.getF_Phone3())){
            phoneCount = phoneCount+1;
            rlPhone3.setVisibility(View.VISIBLE);
            txPhone3.setText(defineCustomer.getF_Phone3());
            if (defineCustomer.getF_Phone3().contains("*")){
                imgCallPhone3.setVisibility(View.GONE);
            }
        }
        // With a single number, divider view_1 gets a left margin of 15dp, converted to pixels by
        // dip2px.
        if (phoneCount==1){
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams)view_1.getLayoutParams();
            layoutParams.leftMargin = ScreenUtil.dip2px(15);
            view_1.setLayoutParams(layoutParams);

        }
        //推荐时间
        tvTimeContent.setText(StringUtil.getContentByField(defineCustomer.getFirstPushDate()));
        // The text is set first, but the whole row is hidden when the first push date is empty.
        if (TextUtils.isEmpty(defineCustomer.getFirstPushDate())){
            ll_recommend_time.setVisibility(View.GONE);
        }
        tv_receive_content.setText(StringUtil.getContentByField(defineCustomer.getF_AddTime()));
        //经纪人
        PhoneUtils.setBrokerPhoneText(defineCustomer.getWeiXinBrokerName(), defineCustomer.getF_BrokerPhone(), "\n", tvBrokerContent);
        //经纪人门店
        tvBrokerOutletContent.setText(StringUtil.getContentByField(defineCustomer.getBrokerCompany()));
        //推荐楼盘
        tvBuildingContent.setText(StringUtil.getContentByField(defineCustomer.getF_BuildingTitle()));
        //案场
        if (!StringUtil.isNull(defineCustomer.getTheFieldAdminName())){
            ll_case_info.setVisibility(View.VISIBLE);
            tv_case_info.setText(StringUtil.getContentByField(defineCustomer.getTheFieldAdminName()));
        }
        //备注
        tvRemarkContent.setText(StringUtil.getContentByField(defineCustomer.getF_Remark()));

        //控制布局
        btnRequestRecommend.setVisibility(View.GONE);
        operateLayout.setVisibility(View.GONE);
        lyResult.setVisibility(View.GONE);
        lyTime.setVisibility(View.GONE);
        ly_people.setVisibility(View.GONE);
        lyCountTime.setVisibility(View.GONE);
        ly_reject_remark.setVisibility(View.GONE);
        lyRejectpicture.setVisibility(View.GONE);

        // Branch order matters: outflow with a re-push request is checked before plain outflow,
        // both come before wait-confirm and confirmed, and anything else is shown as invalid. For
        // example, outflow true with re-push false gives the red timeout text and the outflow
        // time.
        if (defineCustomer.isF_IsOutflow()&&defineCustomer.isF_IsAnewPush()){
            btnRequestRecommend.setVisibility(View.VISIBLE);
            lyTime.setVisibility(View.VISIBLE);
            lyResult.setVisibility(View.VISIBLE);
            tvResultContent.setText(R.string.kk_timeout_requested_recommend);
            tvResultContent.setTextColor(getResources().getColor(R.color.orange));
            tvRequestTimeLabel.setText(R.string.kk_request_time);
            tvRequestTimeContent.setText(StringUtil.getContentByField
                    (defineCustomer.getF_RequestAgainPushTime()));
        }else if (defineCustomer.isF_IsOutflow()){
            btnRequestRecommend.setVisibility(View.VISIBLE);
            lyTime.setVisibility(View.VISIBLE);
            lyResult.setVisibility(View.VISIBLE);
            tvResultContent.setText(R.string.kk_define_timeout);
            tvResultContent.setTextColor(getResources().getColor(R.color.red));
            tvRequestTimeLabel.setText(R.string.kk_out_of_time);
            tvRequestTimeContent.setText(StringUtil.getContentByField(defineCustomer.getF_IsOutflowTime()));
        }else if (defineCustomer.isF_IsWaitConfirm()){
            // Waiting state: the countdown row and the valid/invalid buttons are shown.
            lyCountTime.setVisibility(View.VISIBLE);
            operateLayout.setVisibility(View.VISIBLE);
            tvCountTime.setText(StringUtil.getContentByField(defineCustomer.getCountdownTime()));

            // The countdown string is turned into seconds and the first tick runs one second
            // later; doDefine and onActivityResult remove pending ticks and clear isRunning before
            // they refetch.
            countTime = TimeUtils.getStringToSeconds(defineCustomer.getCountdownTime());
            handler.postDelayed(runnable,1000);
            isRunning = true;
        }else if (defineCustomer.isF_IsConfirm()){
            lyResult.setVisibility(View.VISIBLE);
            lyTime.setVisibility(View.VISIBLE);
            ly_people.setVisibility(View.VISIBLE);
            tvResultContent.setText(R.string.kk_customer_define_valid);
            tvResultContent.setTextColor(getResources().getColor(R.color.green));
            tvRequestTimeLabel.setText(R.string.kk_confirm_time);
            tvRequestTimeContent.setText(StringUtil.getContentByField(defineCustomer.getF_ConfirmTime()));
            tv_request_people_content.setText(defineCustomer.getF_ConfirmMan());
        }else {
            lyResult.setVisibility(View.VISIBLE);
            lyTime.setVisibility(View.VISIBLE);
            ly_people.setVisibility(View.VISIBLE);
            tvResultContent.setText(R.string.kk_customer_define_invalid);
            tvResultContent.setTextColor(getResources().getColor(R.color.red));
            tvRequestTimeLabel.setText(R.string.kk_confirm_time);
            tvRequestTimeContent.setText(StringUtil.getContentByField(defineCustomer.getF_ConfirmTime()));
            tv_request_people_content.setText(defineCustomer.getF_ConfirmMan());
            if (!StringUtil.isNull(defineCustomer.getF_ConfirmRemark())){
                ly_reject_remark.setVisibility(View.VISIBLE);
                tv_reject_remark_content.setText(defineCustomer.getF_ConfirmRemark());
            }
            if (imgSmallList.size()>0){
                lyRejectpicture.setVisibility(View.VISIBLE);
                imageAdapter.clearTo(imgSmallList);
            }
        }

        // Made visible only here, after the status layout has been chosen.
        findViewById(R.id.content).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; the six ids match the listeners set in setListener.
        if (v.getId() == R.id.btn_request_recommend){
            doRequestRecommend();
        }else if (v.getId() == R.id.btn_confirm_valid){
            // A valid mark needs a confirm dialog; doDefine(true) runs only from its confirm
            // button, after the dialog is dismissed.
            DialogUtils.createCancelAndConfirmDialog(context, "确定界定有效?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    doDefine(true);
                }
            });

        }else if (v.getId() == R.id.btn_confirm_invalid){
            // Rejection goes through ActivityRejectReason with apply_type 20; the building kid is
            // added only once a record is loaded, and the outcome comes back in onActivityResult.
            Intent intent = new Intent(this, ActivityRejectReason.class);
            intent.putExtra("apply_type", 20);
            if (defineCustomer!=null){
                intent.putExtra("buidingKid", defineCustomer.getF_BuildingKid());
            }
            intent.putExtra("customerKid", customerKid);
            startActivityForResult(intent, ActivityForResultCode.REQUST_REJECT_REASON);
        }else if (v.getId() == R.id.img_call_phone){
            // Dials the number text shown on screen; the icon for a masked number was hidden in
            // refreshUI.
            PhoneUtils.CallPhone(this, txPhone.getText().toString());
        }else if (v.getId() == R.id.img_call_phone2){
            PhoneUtils.CallPhone(this, txPhone2.getText().toString());
        }else if (v.getId() == R.id.img_call_phone3){
            PhoneUtils.CallPhone(this, txPhone3.getText().toString());
        }
    }

    /**
     * 复制信息
     */
    private void copy(){
        // Does nothing until a record is loaded; the template has seven placeholders, and title
        // and sex are joined into the single name field.
        if (defineCustomer!=null){
            String text = "%s\n客户姓名：%s\n客户电话：%s\n推荐楼盘：%s\n时间：%s\n经纪人：%s(%s)";
            text = String.format(text, StringUtil.getContentByField(AbUserCenter.getUser().getCompanyName()),
                    StringUtil.getContentByField(defineCustomer.getF_Title())+
                            StringUtil.getContentByField(defineCustomer.getF_Sex()),
                    StringUtil.getContentByField(defineCustomer.getF_Phone()),
                    StringUtil.getContentByField(defineCustomer.getF_BuildingTitle()),
                    StringUtil.getContentByField(defineCustomer.getF_AddTime()),
                    StringUtil.getContentByField(defineCustomer.getWeiXinBrokerName()),
                    StringUtil.getContentByField(defineCustomer.getF_BrokerPhone()));
            // The clipboard service can come back null, and then nothing is copied and no toast is
            // shown.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            //创建ClipData对象
            ClipData clip = ClipData.newPlainText("info", text);
            //添加ClipData对象到剪切板中
            if (clipboard!=null){
                clipboard.setPrimaryClip(clip);
                AbToast.show("已复制");
            }
        }

    }

    /**
     * 确认/驳回
     * @param isConfirm true 确定有效，false 驳回
     */
    private void doDefine(boolean isConfirm){
        // Sends an empty remark and buildingKid "0" with the kid as a string; a response code
        // other than 0 leaves the screen unchanged.
        HashMap<String,Object> map = new HashMap<>();
        map.put("isConfirm",isConfirm);
        map.put("remark", "");
        map.put("buildingKid", "0");
        map.put("kid",customerKid+"");

        AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().ConfirmCustomerWaitV1(map, null), bindToLifecycleDestroy(), new NetSubscriber<Object>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<Object> o) {
                if (o.getCode() == 0){
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setWhat(ITranCode.ACT_DEFINE_CUSTOMER);
                    baseResponse.setCmd(ITranCode.ACT_DEFINE_CUSTOMER_DEFINE);
                    TViewWatcher.newInstance().notifyAll(baseResponse);

                    // Stops the countdown before refetching, so the refreshed state does not run a
                    // second tick chain beside the old one.
                    isRunning = false;
                    handler.removeCallbacks(runnable);
                    // The refetch moves the screen to the record's new status.
                    getDetails();
                }

            }
        });

    }

    /**
     * 请求重推
     */
    private void doRequestRecommend(){
        // The re-push request sends the kid under "kids" as a string, with buildingKid "0".
        HashMap<String,Object> map = new HashMap<>();
        map.put("kids",customerKid+"");
        map.put("buildingKid","0");

        AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().OutflowApply(map), bindToLifecycleDestroy(), new NetSubscriber<Object>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<Object> o) {
                if (o.getCode() == 0){
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setWhat(ITranCode.ACT_DEFINE_CUSTOMER);
                    baseResponse.setCmd(ITranCode.ACT_DEFINE_CUSTOMER_DEFINE);
                    TViewWatcher.newInstance().notifyAll(baseResponse);

                    // The labels are updated to the requested state with the current time just
                    // before the screen closes.
                    tvResultContent.setText(R.string.kk_timeout_requested_recommend);
                    tvResultContent.setTextColor(getResources().getColor(R.color.orange));
                    tvRequestTimeLabel.setText(R.string.kk_request_time);
                    tvRequestTimeContent.setText(StringUtil.getContentByField(TimeUtils.getTime
                            ("yyyy-MM-dd HH:mm:ss")));

                    AbToast.show("请求重推成功");
                    finish();
                }
            }
        });
    }

    private void getDetails(){
        HashMap<String,Object>map = new HashMap<>();
        // The id is sent as an int here, while the other requests send it as a string.
        map.put("waitKid",customerKid);
        AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().GetBrokerCustomerWaitInfoV1(map), bindToLifecycleDestroy(), new NetSubscriber<DefineCustomer>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<DefineCustomer> defineCustomerKKHttpResult) {

                if (defineCustomerKKHttpResult.getCode() == 0){

                    // Stored in the field before refreshUI runs, so that copy and the reject
                    // launch see the current record.
                    defineCustomer = defineCustomerKKHttpResult.getData();

                    // 重新加载时先清空，避免图片重复
                    imgSmallList.clear();
                    imgBigList.clear();
                    // Both lists are rebuilt together from the same entries, which keeps the
                    // thumbnail and full-size indexes matched.
                    List<RejectImage> list = defineCustomer.getFileList();
                    if (list!=null){
                        for (RejectImage image: list){
                            imgSmallList.add(image.getF_ThumbPicUrl());
                            imgBigList.add(image.getF_PicUrl());
                        }
                    }
                    refreshUI(defineCustomer);
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        // The countdown stops before the base teardown, so no tick is left pending after the
        // activity is destroyed.
        isRunning = false;
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Each tick posts the next one before lowering the count. Starting from 3, the display shows
     * 2, 1 and 0 on successive seconds; the fourth tick finds 0, clears the flag and hides the
     * buttons. A start value of 0 hides them on the first tick, while a cleared flag with time
     * left simply ends the chain.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isRunning&&countTime>0){
                handler.postDelayed(runnable,1000);
                countTime --;
                tvCountTime.setText(TimeUtils.getSecondsToString(countTime));
            }else if (countTime==0){
                isRunning = false;
                operateLayout.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the reject screen counts; a cancel leaves the countdown and the
        // screen as they are.
        if (requestCode == ActivityForResultCode.REQUST_REJECT_REASON && resultCode == RESULT_OK){
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.setWhat(ITranCode.ACT_DEFINE_CUSTOMER);
            baseResponse.setCmd(ITranCode.ACT_DEFINE_CUSTOMER_DEFINE);
            // As after a successful define, the list screens are notified, the countdown is
            // stopped and the record is reloaded to show its new status.
            TViewWatcher.newInstance().notifyAll(baseResponse);
            isRunning = false;
            handler.removeCallbacks(runnable);
            getDetails();
        }
    }
}
