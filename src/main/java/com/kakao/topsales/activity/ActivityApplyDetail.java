/*
 * Shows one broker application fetched by its id and lets the reviewer approve it, with optional
 * photos, or open a rejection screen. initData reads the id, getApplyDetail loads the record into
 * applyDetail and the two picture-URL lists, and refreshUi picks the title, the audit-result block
 * and the type-specific section built by getViewByType. Approval runs compressImage, then
 * uploadImage, then doAuditApply, and a successful result or a rejection returned via
 * onActivityResult broadcasts a to-do refresh and closes the screen. applyType, applyDetail,
 * tvHandleTime and select_pic_view are shared fields that the render step fills and that the
 * submit steps read back later.
 */
package com.kakao.topsales.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kakao.club.activity.ActivityBigPic;
import com.kakao.club.view.selectPicture.BasePicture;
import com.kakao.club.view.selectPicture.SelectPicView;
import com.kakao.topsales.R;
import com.kakao.topsales.adapter.ImageAdapter;
import com.kakao.topsales.http.GatewayApi;
import com.kakao.topsales.utils.ActivityForResultCode;
import com.kakao.topsales.utils.DialogUtils;
import com.kakao.topsales.vo.ApplyDetail;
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
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.PhoneUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StdTimeUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.TimeUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.view.CustomEditText;
import com.telnono.main.baseplatform.view.HeadBar;
import com.telnono.main.baseplatform.view.Intervalbutton;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

/**
 * 申请详情
 */
@Deprecated
public class ActivityApplyDetail extends BaseNewActivity {
    /**
     * Extra keys written into the Intent sent to ActivityRejectReason; the key this screen reads
     * for its own id is the literal "applyKid".
     */
    public static final String APPLYID = "applyId";
    public static final String BUIDINGKID = "buidingKid";
    private HeadBar titleHead;
    /**
     * Numeric application kind parsed from the record in refreshUi, which maps 6 to 1. It selects
     * the layout, the title and whether photos are required.
     */
    private int applyType;//申请类型
    private String applyId;
    private String type;
    private TextView txCustomerName, tvSex,tv_info_hint, txPhone, txPhone2, txPhone3;
    private ImageView imgCallPhone, imgCallPhone2, imgCallPhone3;
    private LinearLayout wrapContent, operate_layout, linear_remark, ly_audit_manager;
    private RelativeLayout rlPicture;
    private View view_1;
    private LinearLayout ly_audit_result, lyRejectReason, ly_reject_remark, lyRejectpicture;
    private TextView tvAuditResultContent, tvAuditManagerContent, tvRejectReasonContent, tv_reject_remark_content, tv_audit_time_content;
    private RelativeLayout rlPhone2, rlPhone3;
    private GridView gridViewRjectPicture;
    /**
     * Thumbnail and full-size URLs kept in the same order, so a grid index into imgSmallList
     * addresses the matching entry in imgBigList.
     */
    private List<String> imgSmallList = new ArrayList<>();
    private List<String> imgBigList = new ArrayList<>();
    private SelectPicView select_pic_view;
    /**
     * Set only when a load succeeds. Every submit and render path dereferences it, so buttons act
     * only after the detail has arrived.
     */
    private ApplyDetail applyDetail;
    private CustomEditText edt_remark;
    private Intervalbutton btn_confirm, btn_deny;
    private CustomDialog operateDialog;
    private ScrollView scrollView, scrollViewDetails;
    private ImageAdapter imageAdapter;
    private RelativeLayout rlDefault;

    /**
     * 启动该类
     *
     * @param activity
     * @param applyKid
     */
    public static void lanuch(Activity activity, String applyKid) {
        // The id travels under "applyKid", the key initData checks.
        Intent intent = new Intent(activity, ActivityApplyDetail.class);
        intent.putExtra("applyKid", applyKid);
        activity.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_apply_details);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void initView() {
        // Makes the status bar translucent over the content and switches its icons to light mode,
        // as the header design expects.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
        // Hidden until a successful load. scrollView is found by the same id, so both fields refer
        // to this one view.
        scrollViewDetails = (ScrollView) findViewById(R.id.scrollView_details);
        scrollViewDetails.setVisibility(View.GONE);
        titleHead = (HeadBar) findViewById(R.id.title_head);
        txCustomerName = (TextView) findViewById(R.id.tx_customer_name);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tv_info_hint = (TextView) findViewById(R.id.tv_info_hint);
        txPhone = (TextView) findViewById(R.id.tx_phone);
        imgCallPhone = (ImageView) findViewById(R.id.img_call_phone);
        rlPhone2 = (RelativeLayout) findViewById(R.id.rl_phone2);
        txPhone2 = (TextView) findViewById(R.id.tx_phone2);
        imgCallPhone2 = (ImageView) findViewById(R.id.img_call_phone2);
        rlPhone3 = (RelativeLayout) findViewById(R.id.rl_phone3);
        txPhone3 = (TextView) findViewById(R.id.tx_phone3);
        imgCallPhone3 = (ImageView) findViewById(R.id.img_call_phone3);
        wrapContent = (LinearLayout) findViewById(R.id.wrap_content);
        operate_layout = (LinearLayout) findViewById(R.id.operate_layout);
        rlPicture = (RelativeLayout) findViewById(R.id.rl_picture_big);
        view_1 = findViewById(R.id.view_1);

        ly_audit_result = (LinearLayout) findViewById(R.id.ly_audit_result);
        linear_remark = (LinearLayout) findViewById(R.id.linear_remark);
        edt_remark = (CustomEditText) findViewById(R.id.edt_remark);

        tvAuditResultContent = (TextView) findViewById(R.id.tv_audit_result_content);

        ly_audit_manager = (LinearLayout) findViewById(R.id.ly_audit_manager);
        tvAuditManagerContent = (TextView) findViewById(R.id.tv_audit_manager_content);
        lyRejectReason = (LinearLayout) findViewById(R.id.ly_reject_reason);
        tvRejectReasonContent = (TextView) findViewById(R.id.tv_reject_reason_content);
        tv_audit_time_content = (TextView) findViewById(R.id.tv_audit_time_content);
        ly_reject_remark = (LinearLayout) findViewById(R.id.ly_reject_remark);
        tv_reject_remark_content = (TextView) findViewById(R.id.tv_reject_remark_content);
        lyRejectpicture = (LinearLayout) findViewById(R.id.ly_reject_picture);
        gridViewRjectPicture = (GridView) findViewById(R.id.grid_reject_picture_content);
        // The adapter gets the activity's handler, and its clearTo later fills the rejection-photo
        // grid.
        imageAdapter = new ImageAdapter(context, handler);
        gridViewRjectPicture.setAdapter(imageAdapter);
        btn_confirm = (Intervalbutton) findViewById(R.id.btn_confirm);
        btn_deny = (Intervalbutton) findViewById(R.id.btn_delay);
        scrollView = (ScrollView) findViewById(R.id.scrollView_details);
        rlDefault = (RelativeLayout) findViewById(R.id.rl_default);
    }

    @Override
    protected void initData() {
        // Without the extra no request is made and only an error toast is shown.
        if (getIntent().hasExtra("applyKid")) {
            applyId = getIntent().getStringExtra("applyKid");
            getApplyDetail();
        } else {
            ToastUtils.showMessage(context, "数据出错");
        }
    }

    /**
     * 获得申请详情
     */
    public void getApplyDetail() {
        // applyId must be a decimal integer string; otherwise Integer.parseInt throws before any
        // request is sent. The subscriber is bound to the destroy lifecycle, so a response
        // arriving after the screen is gone is dropped.
        AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().GetBrokerApplyV1(Integer.parseInt(applyId)), bindToLifecycleDestroy(), new NetSubscriber<ApplyDetail>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<ApplyDetail> result) {
                // Success needs code 0 and a non-null payload; anything else shows the default
                // empty-state layout instead of the details.
                if (result.getCode() == 0 && result.getData() != null) {
                    applyDetail = result.getData();
                    scrollView.setVisibility(View.VISIBLE);
                    List<RejectImage> list = applyDetail.getFileList();
                    // Each attachment adds its thumbnail and full URL at the same index, keeping
                    // the two lists parallel for the grid click handler.
                    if (list!=null){
                        for (RejectImage rejectImage : list) {
                            imgSmallList.add(rejectImage.getF_ThumbPicUrl());
                            imgBigList.add(rejectImage.getF_PicUrl());
                        }
                    }
                    refreshUi();
                } else {
                    // The details view stays hidden in this branch, so the user sees only the
                    // default placeholder.
                    rlDefault.setVisibility(View.VISIBLE);
                }

            }
        });
    }


    /****
     * 压缩图片
     */
    private void compressImage() {
        // Collects only local files that still need uploading. If nothing qualifies, the audit is
        // sent with no picture list.
        List<File> listFiles = new ArrayList<>();
        if (select_pic_view != null) {
            // Photos are mandatory for type 1, and since refreshUi maps 6 to 1 this covers both.
            // For example, a type-1 record with zero pictures shows a toast and sends nothing.
            if (applyType == 1 && select_pic_view.getRealPictures().size() == 0) {
                AbToast.show("请选择至少一张图片！");
                return;
            }
            if (select_pic_view.getRealPictures().size() > 0) {
                for (BasePicture basePicture : select_pic_view.getRealPictures()) {
                    // URLs starting with "http" are already on the server and are merged back from
                    // getLookImgList in uploadImage, so only local paths go through compression.
                    if (!basePicture.getUrl().startsWith("http")) {
                        if (!TextUtils.isEmpty(basePicture.getUrl())) {
                            listFiles.add(new File(basePicture.getUrl()));
                        }
                    }
                }
            }
        }
        // With at least one local file the loading dialog is shown here and is dismissed by
        // whichever step ends the chain: an empty compression result, an error, or the upload
        // response.
        if (listFiles.size() > 0) {
            netWorkLoading.showDialog(this, "");
            // Luban compresses the batch at gear 3 and emits the compressed files as one list,
            // which is passed straight to uploadImage.
            AbRxJavaUtils.toSubscribe(Luban.get(this).putGear(3).load(listFiles).asListObservable(), bindToLifecycleDestroy(), new AppSubscriber<List<File>>() {
                @Override
                public void onNext(List<File> files) {
                    // An empty result stops the flow after closing the dialog, so no audit request
                    // is made.
                    if (files != null && files.size() > 0) {
                        uploadImage(files);
                    } else {
                        netWorkLoading.dismissDialog();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    netWorkLoading.dismissDialog();
                    super.onError(e);
                }
            });
        } else {
            // Reached when there is no picture view or no local picture, for example types 3 to 5,
            // whose layout has no SelectPicView.
            doAuditApply(null);
        }
    }

    /**
     * 图片上传
     *
     * @param listFiles
     */
    private void uploadImage(List<File> listFiles) {
        // The size check lets a caller with an empty list still submit the audit without pictures.
        if (listFiles.size() > 0) {
            AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().postUploadImage(listFiles), bindToLifecycleDestroy(), new NetSubscriber<List<UploadAttachmentVO>>() {
                @Override
                public void onNext(KKHttpResult<List<UploadAttachmentVO>> uploadImageInfoKKHttpResult) {
                    netWorkLoading.dismissDialog();
                    // When the upload returns no data the dialog is closed but doAuditApply is
                    // never called, so the approval is not sent.
                    if (uploadImageInfoKKHttpResult.getData() != null) {
                        List<String> picUrl = new ArrayList<>();
                        // Server URLs already attached to the record come first and new uploads
                        // follow. For example, 2 existing plus 1 uploaded gives 3 URLs in that
                        // order.
                        if (applyDetail.getLookImgList() != null) {
                            picUrl.addAll(applyDetail.getLookImgList());
                        }
                        for (UploadAttachmentVO uploadAttachmentVO : uploadImageInfoKKHttpResult.getData()) {
                            picUrl.add(uploadAttachmentVO.getUrlPath());
                        }
                        // The merged list replaces the picture set on the server through
                        // modifyPicUrls.
                        doAuditApply(picUrl);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    netWorkLoading.dismissDialog();
                    super.onError(e);
                }
            });
        } else {
            doAuditApply(null);
        }

    }

    /**
     * Points at the editable time label only when getViewByType made the time editable. It stays
     * null for other types and for records whose time is fixed.
     */
    @Nullable
    private TextView tvHandleTime;

    /**
     * 申请审核通过
     */
    public void doAuditApply(List<String> picUrl) {
        // Builds an approval request: isPass is always "1" here, and rejection goes through
        // ActivityRejectReason instead.
        HashMap params = new HashMap<>();
        params.put("brokerApplyKid", applyId);
        params.put("buildingKid", applyDetail.getF_BuildingKid() + "");
        params.put("isPass", "1");
        params.put("F_PassRemark", edt_remark.getText().toString() + "");
        // When the visit time is custom, the current time is sent as the handling time, matching
        // the "approval time" text shown in getViewByType.
        if (applyDetail.getVisitTimeCustom() == 1) {
            params.put("F_HandleTime", TimeUtils.getCurrentTime(TimeUtils.dateFormat3));
        } else {
            // Otherwise the date picked with editOnclick is sent. If the label was never bound or
            // is empty, F_HandleTime is left out of the request.
            if (tvHandleTime != null && tvHandleTime.getText().length() > 0) {
                params.put("F_HandleTime", tvHandleTime.getText().toString());
            }
        }
        // The URLs are sent as a String array, and the key is left out when there are no pictures.
        if (picUrl != null && picUrl.size() > 0) {
            String[] strArr = new String[picUrl.size()];
            params.put("modifyPicUrls", picUrl.toArray(strArr));
        }
        // Only code 0 refreshes the to-do list and closes the screen. Any other code leaves the
        // user here with the entered remark intact.
        AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().AuditBrokerApplyV1(params, null), bindToLifecycleDestroy(), new NetSubscriber<Object>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<Object> kkHttpResult) {
                if (kkHttpResult.getCode() == 0) {
                    sendToDoRefresh();
                    finish();
                }
            }
        });
    }

    /**
     * Called from onClick when applyType is 6. Its body is empty, so that path sends no request.
     */
    public void doBelongApply(boolean isPass) {

    }
    /**
     * 根据类型显示布局
     */
    public View getViewByType() {
        // Starts as an empty View, so a type with no matching case and no "scanId" extra adds a
        // blank section.
        View view = new View(this);
        // Types 1 and 2 share one layout, types 3 to 5 share another, and 6 and scan details each
        // have their own. Only the first layout provides the picture selector that compressImage
        // reads.
        switch (applyType) {
            case 1://带看
            case 2: {//到访
                view = inflater.inflate(R.layout.apply_visit_look_layout, null);
                TextView tvRecommendBuilding = (TextView) view.findViewById(R.id.tv_recommended_building);//推荐楼盘
                tvRecommendBuilding.setText(StringUtil.nullOrString(applyDetail.getBuildingName()));
                TextView tvVisitType = (TextView) view.findViewById(R.id.tv_visit_type);
                if (applyType == 1) {
                    tvVisitType.setText(R.string.visit_look_type1);
                } else {
                    tvVisitType.setText(R.string.visit_look_type2);
                }
                TextView tvLookTimeLabel = (TextView) view.findViewById(R.id.tv_look_time_label);//时间
                if (applyType == 2) {
                    tvLookTimeLabel.setText(R.string.visit_time);
                }
                TextView tvLookTimeContent = (TextView) view.findViewById(R.id.tv_look_time_content);
                TextView tvLookTimeContentEdit = (TextView) view.findViewById(R.id.tv_look_time_content_edit);
                tvLookTimeContent.setText(StringUtil.nullOrString(applyDetail.getF_HandleTime()));
                // Pass type -1 is treated as not yet audited, so only then can the time be
                // changed. Audited records show the stored time with the edit icon hidden.
                if (applyDetail.getF_PassType() == -1) {
                    //制定看房时间
                    if (applyDetail.getVisitTimeCustom() == 1) {
                        tvLookTimeContent.setText("以审核通过时间为准");
                        tvLookTimeContentEdit.setVisibility(View.GONE);
                    } else {
                        // Both the text and the edit icon open the date picker, and binding
                        // tvHandleTime here is what lets doAuditApply send the chosen date.
                        tvLookTimeContent.setOnClickListener(editOnclick);
                        tvLookTimeContentEdit.setOnClickListener(editOnclick);
                        tvHandleTime = tvLookTimeContent;
                        tvLookTimeContentEdit.setVisibility(View.VISIBLE);
                    }

                } else {
                    tvLookTimeContentEdit.setVisibility(View.GONE);
                }
                TextView tvDealConsultContent = (TextView) view.findViewById(R.id.tv_deal_consult_content);
                tvDealConsultContent.setText(StringUtil.nullOrString(applyDetail.getOwnerName()));
                TextView tvBrokerContent = (TextView) view.findViewById(R.id.tv_broker_content);//经纪人
                PhoneUtils.setBrokerPhoneText(applyDetail.getBrokerName(), applyDetail.getBrokerPhone(), "\n", tvBrokerContent);
                TextView tvBrokerOutletContent = (TextView) view.findViewById(R.id.tv_broker_outlet_content);
                tvBrokerOutletContent.setText(StringUtil.nullOrString(applyDetail.getBrokerCompany()));
                TextView tvDealApplyTimeContent = (TextView) view.findViewById(R.id.tv_deal_apply_time_content);//申请时间
                tvDealApplyTimeContent.setText(StringUtil.nullOrString(applyDetail.getF_AddTime()));
                TextView tvRemarkContent = (TextView) view.findViewById(R.id.tv_remark_content);
                tvRemarkContent.setText(StringUtil.nullOrString(applyDetail.getF_Remark()));
                // Keeps a field reference so compressImage and onActivityResult can read or add
                // pictures later. It allows at most 3 pictures.
                select_pic_view = (SelectPicView) view.findViewById(R.id.select_pic_view);
                select_pic_view.setMaxNum(3);
                // Preloads photos already stored on the record. Their http URLs are skipped during
                // compression and re-added from getLookImgList in uploadImage.
                if (applyDetail.getLookImgList() != null&&applyDetail.getLookImgList().size()>0){
                    select_pic_view.replace(applyDetail.getLookImgList(), false);
                }
                break;
            }
            case 4://认购
            case 3://认筹
            case 5: {//成交
                String declarationName;
                // Picks the label prefix for building, room, money and time rows: 5, 4 and
                // otherwise 3 each use their own string resource.
                if (applyType == 5) {
                    declarationName = getResources().getString(R.string.kk_business);
                } else if (applyType == 4) {
                    declarationName = getResources().getString(R.string.kk_subscription);
                } else {
                    declarationName = getResources().getString(R.string.kk_ticket);
                }
                view = inflater.inflate(R.layout.apply_deal_purchase_layout, null);
                TextView tvDealBuilding = (TextView) view.findViewById(R.id.tv_deal_building);//楼盘
                tvDealBuilding.setText(declarationName + getResources().getString(R.string.building));
                TextView tvDealBuildingContent = (TextView) view.findViewById(R.id.tv_deal_building_content);
                tvDealBuildingContent.setText(StringUtil.nullOrString(applyDetail.getBuildingName()));
                // Rows for empty fields are hidden rather than shown blank.
                if (StringUtil.isNull(applyDetail.getF_Room())) {
                    LinearLayout lyDealRoom = (LinearLayout) view.findViewById(R.id.ly_deal_room);
                    lyDealRoom.setVisibility(View.GONE);
                } else {
                    TextView tvDealRoom = (TextView) view.findViewById(R.id.tv_deal_room);//购买房间
                    tvDealRoom.setText(declarationName + getResources().getString(R.string.kk_room));
                    TextView tvDealRoomContent = (TextView) view.findViewById(R.id.tv_deal_room_content);
                    tvDealRoomContent.setText(StringUtil.nullOrString(applyDetail.getF_Room()));
                }

                // Type 3 has no amount row. Types 4 and 5 show the amount formatted with 4 as the
                // formatDecimal argument, followed by a unit string.
                if (applyType == 3) {
                    LinearLayout lyMoney = (LinearLayout) view.findViewById(R.id.ly_money);//总金额
                    lyMoney.setVisibility(View.GONE);
                } else {
                    TextView tvDealMoney = (TextView) view.findViewById(R.id.tv_deal_money);//售价
                    tvDealMoney.setText(declarationName + getResources().getString(R.string.kk_money));
                    TextView tvDealMoneyContent = (TextView) view.findViewById(R.id.tv_deal_money_content);
                    tvDealMoneyContent.setText(AbNumberUtils.formatDecimal(StringUtil.nullOrString(applyDetail.getF_Money()), 4) + getResources().getString(R.string.kk_apply_money_unit));
                }
                TextView tvDealTime = (TextView) view.findViewById(R.id.tv_deal_time);//商定时间
                tvDealTime.setText(declarationName + getResources().getString(R.string.kk_time));
                TextView tvDealTimeContent = (TextView) view.findViewById(R.id.tv_deal_time_content);
                tvDealTimeContent.setText(StringUtil.nullOrString(applyDetail.getF_HandleTime()));
                TextView tvDealConsultContent = (TextView) view.findViewById(R.id.tv_deal_consult_content);
                tvDealConsultContent.setText(StringUtil.nullOrString(applyDetail.getOwnerName()));
                TextView tvBrokerContent = (TextView) view.findViewById(R.id.tv_broker_content);//经纪人
                PhoneUtils.setBrokerPhoneText(applyDetail.getBrokerName(), applyDetail.getBrokerPhone(), "\n", tvBrokerContent);
                TextView tvBrokerOutletContent = (TextView) view.findViewById(R.id.tv_broker_outlet_content);//经纪公司
                tvBrokerOutletContent.setText(StringUtil.nullOrString(applyDetail.getBrokerCompany()));
                TextView tvDealApplyTimeContent = (TextView) view.findViewById(R.id.tv_deal_apply_time_content);//申请时间
                tvDealApplyTimeContent.setText(StringUtil.nullOrString(applyDetail.getF_AddTime()));
                TextView tvRemarkContent = (TextView) view.findViewById(R.id.tv_remark_content);
                tvRemarkContent.setText(StringUtil.nullOrString(applyDetail.getF_Remark()));
                break;
            }
            case 6: {
                view = inflater.inflate(R.layout.apply_belong_layout, null);
                TextView tvRecommendedBuilding = (TextView) view.findViewById(R.id.tv_recommended_building);
                tvRecommendedBuilding.setText(StringUtil.nullOrString(applyDetail.getBuildingName()));//楼盘
                TextView tvBrokerContent = (TextView) view.findViewById(R.id.tv_broker_content);//经纪人
                PhoneUtils.setBrokerPhoneText(applyDetail.getBrokerName(), applyDetail.getBrokerPhone(), "\n", tvBrokerContent);
                TextView tvDealApplyTimeContent = (TextView) view.findViewById(R.id.tv_deal_apply_time_content);//申请时间
                tvDealApplyTimeContent.setText(StringUtil.nullOrString(applyDetail.getF_AddTime()));
                TextView tvRemarkContent = (TextView) view.findViewById(R.id.tv_remark_content);
                tvRemarkContent.setText(StringUtil.nullOrString(applyDetail.getF_Remark()));
                break;
            }
            // Types outside 1 to 6, including 0 from a null F_ApplyType, render only when the
            // launch Intent carries "scanId". Otherwise the blank placeholder is returned.
            default:
                // The scan layout's remark row shows F_PassRemark, not F_Remark as in the other
                // layouts.
                if (getIntent().hasExtra("scanId")) {
                    tv_info_hint.setText(getResources().getString(R.string.scan_detail));
                    view = inflater.inflate(R.layout.apply_scan_layout, null);
                    TextView tvRecommendedBuilding = (TextView) view.findViewById(R.id.tv_recommended_building);
                    tvRecommendedBuilding.setText(StringUtil.nullOrString(applyDetail.getBuildingName()));//楼盘
                    TextView tvDealConsultContent = (TextView) view.findViewById(R.id.tv_deal_consult_content);//楼盘顾问
                    tvDealConsultContent.setText(StringUtil.nullOrString(applyDetail.getOwnerName()));
                    TextView tvBrokerContent = (TextView) view.findViewById(R.id.tv_broker_content);//经纪人
                    PhoneUtils.setBrokerPhoneText(applyDetail.getBrokerName(), applyDetail.getBrokerPhone(), "\n", tvBrokerContent);
                    TextView tvScanTimeContent = (TextView) view.findViewById(R.id.tv_scan_time_content);//扫码时间
                    tvScanTimeContent.setText(StringUtil.nullOrString(applyDetail.getF_AddTime()));
                    TextView tvRemarkContent = (TextView) view.findViewById(R.id.tv_remark_content);
                    tvRemarkContent.setText(StringUtil.nullOrString(applyDetail.getF_PassRemark()));
                }
                break;

        }
        return view;
    }

    /**
     * Opens a date picker seeded with the label's current text and writes the chosen day back to
     * tvHandleTime.
     */
    private View.OnClickListener editOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Guards the case where the click arrives before getViewByType bound the label.
            if (tvHandleTime == null) return;
            DatePickerFragment datePickerFragment = new DatePickerFragment();
            // DatePicker months are zero-based, hence month + 1. For example, picking March gives
            // month 2, which is formatted as day 3 of that year's third month.
            datePickerFragment.setOnDateSetListener((DatePicker picker, int year, int month, int dayOfMonth) -> {
                String date = StdTimeUtils.getDay(year, month + 1, dayOfMonth);
                Calendar calendar = Calendar.getInstance();
                // A chosen day later than now is refused with a toast and the label keeps its
                // previous value.
                if (StdTimeUtils.getCalendar(StdTimeUtils.parseStringToDate(date)).after(calendar)) {
                    AbToast.show("不可以晚于当前时间");
                } else {
                    tvHandleTime.setText(date);
                }
            });
            // Presets the picker to the date currently displayed.
            datePickerFragment.setDate(tvHandleTime.getText().toString());
            datePickerFragment.show(getFragmentManager(), "date");
        }
    };

    @Override
    protected void setListener() {
        btn_confirm.setOnClickListener(this);
        btn_deny.setOnClickListener(this);
        imgCallPhone.setOnClickListener(this);
        imgCallPhone2.setOnClickListener(this);
        imgCallPhone3.setOnClickListener(this);
        rlPicture.setOnClickListener(this);

        // The clicked index i is used in imgBigList, which lines up with the thumbnails because
        // both lists were filled together.
        gridViewRjectPicture.setOnItemClickListener((AdapterView<?> adapterView, View view, int i, long l) -> {
            Intent intent = new Intent(ActivityApplyDetail.this, ActivityBigPic.class);
            intent.putExtra("imgsUrl", (Serializable) imgBigList);
            intent.putExtra("whichPhoto", i);
            ActivityManagerUtils.getManager().goTo(ActivityApplyDetail.this, intent);
        });
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
        // Either of these two bus events closes any open operation dialog before finishing, so no
        // dialog is left on screen.
        if (baseResponse.getCmd() == ITranCode.ACT_MERGE_FINISHED || baseResponse.getCmd() == ITranCode.ACT_TRADE) {
            if (operateDialog != null && operateDialog.isShowing()) {
                operateDialog.dismiss();
            }
            finish();
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj is cast to KResponseResult before the switch, so every message delivered here
        // must carry one.
        KResponseResult result = (KResponseResult) msg.obj;
        switch (msg.what) {
            // Result of a belong-apply request: code 0 refreshes the to-do list and closes the
            // screen, the same as the other success paths.
            case R.id.do_belong_apply:
                if (result.getCode() == 0) {
                    sendToDoRefresh();
                    finish();
                }
                break;
        }
        return false;
    }


    /**
     * 刷新待办列表
     */
    private void sendToDoRefresh() {
        //发送请求列表广播
        BaseResponse baseResponse = new BaseResponse();
        // Posts a to-do refresh event through TViewWatcher so listeners can reload the broker
        // to-do list. It is called before every finish that follows a successful audit.
        baseResponse.setWhat(ITranCode.ACT_TODO);
        baseResponse.setCmd(ITranCode.ACT_TODO_BROKER);
        TViewWatcher.newInstance().notifyAll(baseResponse);
    }

    /**
     * 设置UI视图
     */
    private void refreshUi() {
        // Guards direct calls. getApplyDetail only calls this after assigning non-null data.
        if (applyDetail == null) {
            ToastUtils.showMessage(context, "数据出错");
            return;
        }
        // A missing type becomes "0", which falls to the default branch of getViewByType. A
        // non-numeric type would make parseInt throw.
        String applyDetailApplyType = applyDetail.getF_ApplyType() == null ? "0" : applyDetail.getF_ApplyType();
        applyType = Integer.parseInt(applyDetailApplyType);
        // Type 6 is displayed and processed as type 1, so it gets the visit layout, the
        // required-photo rule and the compress path on approval.
        if (applyType == 6) {
            applyType = 1;
        }
        //根据不同的type显示不同头部布局样式
        titleHead.setTitleTvString(getApplyTypeString());
        View viewByType = getViewByType();
        wrapContent.removeAllViews();
        wrapContent.addView(viewByType);

        // Counts the visible phone rows. The main number always counts, and each non-empty extra
        // number adds one.
        int count = 1;//客户电话个数
        if (applyDetail.getNeedCompleted() == 1) {//需要补齐信息
            txPhone.setText(applyDetail.getCompletedPhoneNumber());
            txCustomerName.setText(applyDetail.getCompletedCustomerName());
        } else {
            txPhone.setText(applyDetail.getF_Phone());
            txCustomerName.setText(applyDetail.getCustomerName());
        }
        if (!StringUtil.isNull(applyDetail.getF_Phone2())) {
            count++;
            rlPhone2.setVisibility(View.VISIBLE);
            txPhone2.setText(applyDetail.getF_Phone2());
        }
        if (!StringUtil.isNull(applyDetail.getF_Phone3())) {
            count++;
            rlPhone3.setVisibility(View.VISIBLE);
            txPhone3.setText(applyDetail.getF_Phone3());
        }
        // With only one phone row, the divider gets a 15dp left margin. The dp value is converted
        // to pixels for the current screen.
        if (count == 1) {
            ((ViewGroup.MarginLayoutParams) view_1.getLayoutParams()).leftMargin = ScreenUtil.dip2px(15);
        }
        tvSex.setText(applyDetail.getF_Sex());
        // F_PassType 0 means rejected: the audit block is shown in red with the reason, an
        // optional remark and rejection photos, and the approve and reject controls are hidden.
        if (applyDetail.getF_PassType() == 0) {//不通过
            ly_audit_result.setVisibility(View.VISIBLE);
            operate_layout.setVisibility(View.GONE);
            linear_remark.setVisibility(View.GONE);
            tvAuditResultContent.setText(R.string.kk_apply_no_pass);
            tvAuditResultContent.setTextColor(getResources().getColor(R.color.red));
            tvAuditManagerContent.setText(StringUtil.nullOrString(applyDetail.getCheckName()));

            tvRejectReasonContent.setText(StringUtil.nullOrString(applyDetail.getF_RefuseCheckRemark()));
            if(!StringUtil.isNull(applyDetail.getF_CheckRemark())){
                ly_reject_remark.setVisibility(View.VISIBLE);
                tv_reject_remark_content.setText(StringUtil.nullOrString(applyDetail.getF_CheckRemark()));
            }
            tv_audit_time_content.setText(StringUtil.nullOrString(applyDetail.getCheckTime()));
            if(imgSmallList.size()>0){
                lyRejectpicture.setVisibility(View.VISIBLE);
                imageAdapter.clearTo(imgSmallList);
            }
        } else if (1 == applyDetail.getF_PassType()) {//通过
            ly_audit_result.setVisibility(View.VISIBLE);
            operate_layout.setVisibility(View.GONE);
            linear_remark.setVisibility(View.GONE);
            tvAuditResultContent.setText(R.string.kk_apply_pass);
            tvAuditResultContent.setTextColor(getResources().getColor(R.color.green));
            tvAuditManagerContent.setText(StringUtil.nullOrString(applyDetail.getCheckName()));
            lyRejectReason.setVisibility(View.GONE);
            tv_audit_time_content.setText(StringUtil.nullOrString(applyDetail.getCheckTime()));
            if(!StringUtil.isNull(applyDetail.getF_CheckRemark())){
                ly_reject_remark.setVisibility(View.VISIBLE);
                tv_reject_remark_content.setText(StringUtil.nullOrString(applyDetail.getF_CheckRemark()));
            }
        } else {//未审核
            ly_audit_result.setVisibility(View.GONE);
            operate_layout.setVisibility(View.VISIBLE);
            linear_remark.setVisibility(View.VISIBLE);
        }
        // Hides the reviewer row when no reviewer name is present, whichever branch above ran.
        if (StringUtil.isNull(applyDetail.getCheckName())) {
            ly_audit_manager.setVisibility(View.GONE);
        }
        scrollViewDetails.setVisibility(View.VISIBLE);
        // A scan detail is read-only: it overrides the title set earlier and hides the result,
        // operation and remark sections regardless of pass type.
        if (getIntent().hasExtra("scanId")) {
            titleHead.setTitleTvString("扫码详情");
            ly_audit_result.setVisibility(View.GONE);
            operate_layout.setVisibility(View.GONE);
            linear_remark.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Approval needs confirmation in a dialog first. The picture upload and audit request
        // start only after the positive button.
        if (view.getId() == R.id.btn_confirm) {
            DialogUtils.createCancelAndConfirmDialog(context,
                    "确定审核通过？",
                    (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        // applyType is never 6 once refreshUi has run, so approval goes to
                        // compressImage.
                        if (applyType == 6) {
                            doBelongApply(true);
                        } else {
                            compressImage();
                        }
                    });
        } else if (view.getId() == R.id.img_call_phone) {
            PhoneUtils.CallPhone(this, txPhone.getText().toString().trim());
        } else if (view.getId() == R.id.img_call_phone2) {
            PhoneUtils.CallPhone(this, txPhone2.getText().toString().trim());
        } else if (view.getId() == R.id.img_call_phone3) {
            PhoneUtils.CallPhone(this, txPhone3.getText().toString().trim());
        } else if (view.getId() == R.id.btn_delay) {
            // Rejection is handled by ActivityRejectReason, which receives the id, building id,
            // type and the remark typed so far. Its OK result is handled in onActivityResult.
            Intent intent = new Intent(this, ActivityRejectReason.class);
            intent.putExtra(APPLYID, applyId);
            intent.putExtra(BUIDINGKID, applyDetail.getF_BuildingKid());
            intent.putExtra("apply_type", applyType);
            intent.putExtra("REASON", edt_remark.getText().toString() + "");
            ActivityManagerUtils.getManager().goFoResult(this, intent, ActivityForResultCode.REQUST_REJECT_REASON);
        } else if (view.getId() == R.id.rl_picture_big) {
            // Tapping the enlarged picture overlay just hides it.
            rlPicture.setVisibility(View.GONE);
        }
    }

    public String getApplyTypeString() {
        String typeString = "";
        // Types 1 and 6 share a title. Any other value, including 0, returns an empty string.
        switch (applyType) {
            case 1:
            case 6:
                typeString = "带看审核";
                break;
            case 2:
                typeString = "到访审核";
                break;
            case 4:
                typeString = "认购审核";
                break;
            case 5:
                typeString = "成交审核";
                break;
            case 3:
                typeString = "认筹审核";
                break;
        }

        return typeString;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the rejection screen closes this one, after the to-do refresh. A
        // cancelled result keeps the user here.
        if (ActivityForResultCode.REQUST_REJECT_REASON == requestCode && resultCode == Activity.RESULT_OK) {
            sendToDoRefresh();
            finish();
        } else if (resultCode == Activity.RESULT_OK && requestCode == PhotoUtil.TAKE_PHOTO_REQUEST) {//返回拍照
            // A photo taken with the camera is read from PhotoUtil.fileName and added to the
            // selector. It is ignored when the current layout has no selector.
            String absPath = PhotoUtil.fileName;
            //添加到界面
            if (null != select_pic_view) {
                select_pic_view.add(true, absPath);
            }
        }
    }

}
