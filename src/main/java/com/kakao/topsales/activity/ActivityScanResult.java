/*
 * Shows the details returned when a scanned customer code is validated, lets the user pick a
 * consultant, write a remark of up to 140 characters and attach up to three pictures, then submits
 * a visit confirmation. launch passes a ConfirmLookInfo under the "customer" extra, and initData
 * stores it in info_code. processLogic then starts two independent requests: validation, which
 * fills info_data and the header fields, and the building's consultant list, which fills the
 * picker and preselects the logged-in user. Submitting runs check, then compressImage, uploadImage
 * and doSureChannel, each stage starting the next from its network callback. A validation response
 * with channel definition swaps the single button for confirm and delay buttons, whose choice is
 * sent as isConfirm.
 */
package com.kakao.topsales.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.view.selectPicture.BasePicture;
import com.kakao.club.view.selectPicture.SelectPicView;
import com.kakao.topsales.R;
import com.kakao.topsales.adapter.WheelViewAdapter;
import com.kakao.topsales.dialog.PopupWheelViewDialog;
import com.kakao.topsales.http.GatewayApi;
import com.kakao.topsales.vo.ChanceItem;
import com.kakao.topsales.vo.ConfirmLookInfo;
import com.kakao.topsales.vo.Consultant;
import com.kakao.topsales.vo.UploadAttachmentVO;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.AppSubscriber;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.luban.Luban;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.view.HeadBar;
import com.telnono.main.baseplatform.view.Intervalbutton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫码结果
 */
public class ActivityScanResult extends BaseNewActivity {
    private HeadBar titleHead;
    private RelativeLayout mRlContent;
    private ImageView img_head;//居间头像
    private TextView tx_broker_name;//居间名字
    private TextView tx_broker_company;//居间公司
    private TextView tx_broker_time;//报备时间
    private TextView tx_customer_name;//顾客名字
    private TextView tx_customer_phone;//顾客电话
    private TextView tx_customer_level;//顾客等级
    private EditText edt_remark;//备注
    private Button btn_sure;//确认按钮
    private RelativeLayout rl_customer_level;
    private RelativeLayout rl_consultant;
    private TextView txt_consultant;
    private SelectPicView selectPicView;
    /**
     * Holds the confirm and delay buttons; it is shown in place of btn_sure only when the
     * validation response asks for channel definition.
     */
    private LinearLayout operate_layout;
    private Intervalbutton btn_confirm;
    private Intervalbutton btn_delay;

    protected ProgressDialog proDialog;

    /**
     * Request data read from the launching intent; its customer, broker and building kids feed
     * validation, the consultant query and the final submission.
     */
    ConfirmLookInfo info_code;
    /**
     * Validated result from the server; it stays null until validation succeeds, and both pickers
     * refuse to open while it is null.
     */
    ConfirmLookInfo info_data;

    /**
     * Rows are built from list_consultant in the same order, so a wheel index can be used directly
     * as an index into list_consultant.
     */
    private WheelViewAdapter<String> consultantWheelAdapter;
    private WheelViewAdapter<String> levelWheelAdapter;
    //弹窗控件
    private PopupWheelViewDialog popupWheelViewDialog;

    List<ChanceItem> list_chance = new ArrayList<>();//客户等级
    String strLevelKid = "";//客户等级id
    String strLevelTitle = "";//客户等级名称

    List<Consultant> list_consultant = new ArrayList<>();//置业顾问
    /**
     * Null until the user picks a consultant or setConsultant finds the logged-in user in the
     * list; check blocks submission while it is empty.
     */
    private String strConsultantKid;

    /**
     * Copied from the validation response; it decides which buttons are shown and whether
     * doSureChannel sends isConfirm.
     */
    private boolean isChannelDefine;

    /**
     * Stores the result under the "customer" key that initData reads back.
     */
    public static void launch(Activity context, ConfirmLookInfo result) {
        Intent intent = new Intent(context, ActivityScanResult.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("customer", result);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_scan_result);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
        titleHead = (HeadBar) findViewById(R.id.title_head);
        mRlContent = (RelativeLayout) findViewById(R.id.rl_content);
        img_head = (ImageView) findViewById(R.id.img_head);
        tx_broker_name = (TextView) findViewById(R.id.tx_broker_name);
        tx_broker_company = (TextView) findViewById(R.id.tx_broker_company);
        tx_broker_time = (TextView) findViewById(R.id.tx_broker_time);
        tx_customer_name = (TextView) findViewById(R.id.tx_customer_name);
        tx_customer_phone = (TextView) findViewById(R.id.tx_customer_phone);
        tx_customer_level = (TextView) findViewById(R.id.tx_customer_level);
        edt_remark = (EditText) findViewById(R.id.edt_remark);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        rl_customer_level = (RelativeLayout) findViewById(R.id.rl_customer_level);
        rl_consultant = (RelativeLayout) findViewById(R.id.rl_consultant);
        txt_consultant = (TextView) findViewById(R.id.txt_consultant);
        selectPicView = (SelectPicView) findViewById(R.id.select_pic_view);
        operate_layout = (LinearLayout) findViewById(R.id.operate_layout);
        btn_confirm = (Intervalbutton) findViewById(R.id.btn_confirm);
        btn_delay = (Intervalbutton) findViewById(R.id.btn_delay);

        consultantWheelAdapter = new WheelViewAdapter<>();
        levelWheelAdapter = new WheelViewAdapter<>();
        popupWheelViewDialog = new PopupWheelViewDialog(this);
        // Caps the attachments at three pictures.
        selectPicView.setMaxNum(3);
    }

    @Override
    protected void initData() {
        // getScanInfo and getConsultant both dereference info_code, so a launch without this extra
        // cannot proceed.
        info_code = (ConfirmLookInfo) getIntent().getSerializableExtra("customer");

        // Default layout: consultant row shown, level row hidden, single submit button;
        // getScanInfo swaps the buttons later if channel definition is required.
        rl_consultant.setVisibility(View.VISIBLE);
        rl_customer_level.setVisibility(View.GONE);
        btn_sure.setVisibility(View.VISIBLE);
        operate_layout.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        btn_confirm.setOnClickListener(this);
        btn_delay.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        rl_customer_level.setOnClickListener(this);
        rl_consultant.setOnClickListener(this);

        popupWheelViewDialog.setOnSelectFinishedListener(new PopupWheelViewDialog.OnSelectFinishedListener() {
            // viewId is the id passed to show(), which tells apart the two pickers that share one
            // dialog; index is the chosen wheel position.
            public void onSelectFinished(int viewId, int index, Object result) {
                if (result == null) return;
                if (viewId == R.id.rl_customer_level) {
                    // Looks the index up in info_data's level items, so the level wheel rows must
                    // follow that list's order.
                    ChanceItem item = info_data.getCustomLevelItem().get(index);
                    tx_customer_level.setText(item.getF_Title());
                    strLevelKid = item.getKid() + "";
                    strLevelTitle = item.getF_Title() + "";
                } else if (viewId == R.id.rl_consultant) {
                    // Valid because consultantWheelAdapter was filled from this same list, in the
                    // same order, in getConsultant.
                    Consultant item = list_consultant.get(index);
                    txt_consultant.setText(item.getF_RealName());
                    strConsultantKid = item.getKid() + "";
                }
            }
        });

        edt_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // Pasting 150 characters keeps the first 140; the setText call re-enters this
                // listener, but the length is then 140, so the trim stops after one pass.
                if (length > 140) {
                    AbToast.show("备注不能超过140个字");
                    edt_remark.setText(s.subSequence(0, 140));
                    // setText resets the cursor, so it is moved back to the end of the trimmed
                    // text.
                    edt_remark.setSelection(edt_remark.getText().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void processLogic() {
        // The two requests run concurrently and may finish in either order; setConsultant does not
        // depend on info_data.
        getScanInfo();
        getConsultant();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before handling it.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.rl_customer_level) {
            if (info_data == null) return;
            popupWheelViewDialog.setAdapter(levelWheelAdapter);
            popupWheelViewDialog.show(R.id.rl_customer_level);

        } else if (v.getId() == R.id.rl_consultant) {
            // The consultant picker also waits for the validation result, not only for the
            // consultant list.
            if (info_data == null) return;
            popupWheelViewDialog.setAdapter(consultantWheelAdapter);
            popupWheelViewDialog.show(R.id.rl_consultant);

        } else if (v.getId() == R.id.btn_sure || v.getId() == R.id.btn_confirm || v.getId() == R.id.btn_delay) {
            // btn_sure leaves effective unchanged (false by default); the flag is only sent when
            // channel definition applies, and then btn_sure is hidden.
            if (v.getId() == R.id.btn_confirm) {
                effective = true;
            } else if (v.getId() == R.id.btn_delay) {
                effective = false;
            }
            // check shows its own message on failure, so nothing more is done here.
            if (check()) {
                compressImage();
            }

        }
    }

    private boolean effective = false;

    public void setConsultant(List<Consultant> list_consultant) {
        for (Consultant consultant : list_consultant) {
            // Kids are compared as strings, so numeric and text ids with the same digits match; if
            // several consultants match, the last one wins, and with no match the current
            // selection stays.
            if (("" + consultant.getKid()).equals("" + AbUserCenter.getUser().getId())) {
                txt_consultant.setText(consultant.getF_RealName());
                strConsultantKid = ("" + consultant.getKid());
            }
        }
    }

    public List<String> getConsultantStrs(List<Consultant> list_consultant) {
        List<String> list_str = new ArrayList<>();
        for (Consultant consultant : list_consultant) {
            // Each row reads "name   phone" with three spaces, in input order, keeping wheel
            // indexes aligned with the list.
            list_str.add(consultant.getF_RealName() + "   " + consultant.getF_CellPhone());
        }
        return list_str;
    }

    /**
     * 验证二维码
     */
    private void getScanInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("customerKid", info_code.getKid() + "");
        map.put("brokerKid", info_code.getF_WeiXinBrokerKid() + "");
        map.put("buildingKid", info_code.getF_BuildingKid() + "");
        map.put("isWithLook", "true");
        // The agent id is the logged-in user's tenant id, not a value from the scanned code.
        map.put("agentId", AbUserCenter.getUser().getTenantId());
        AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().ValidateWeiXinQRCode(map), this.
                        <KKHttpResult<ConfirmLookInfo>>bindToLifecycleDestroy(),
                new NetSubscriber<ConfirmLookInfo>(netWorkLoading) {
                    public void onNext(KKHttpResult<ConfirmLookInfo> httpResult) {
                        // Success needs code 0 and non-null data; any other reply closes the
                        // screen through finish.
                        if (httpResult.getCode() == 0 && httpResult.getData() != null) {
                            info_data = httpResult.getData();
                            mRlContent.setVisibility(View.VISIBLE);
                            tx_broker_name.setText("经纪人   " + info_data.getRecommendName());
                            if (info_data.getF_BrokerCompanyName() != null) {
                                tx_broker_company.setText(info_data.getF_BrokerCompanyName());
                            }
                            // A time of the form "yyyy-MM-dd HH:mm:ss" is cut to its first 16
                            // characters "yyyy-MM-dd HH:mm", split at the space and rejoined with
                            // two spaces; times of 15 characters or fewer are shown unchanged.
                            if (info_data.getF_WeiXinAddTime().length() > 15) {
                                String[] dateTime = info_data.getF_WeiXinAddTime().substring(0, 16).split(" ");
                                if (dateTime.length > 1) {
                                    tx_broker_time.setText(dateTime[0] + "  " + dateTime[1]);
                                } else {
                                    tx_broker_time.setText(dateTime[0]);
                                }
                            } else {
                                tx_broker_time.setText(info_data.getF_WeiXinAddTime());
                            }
                            tx_customer_name.setText(info_data.getF_Name());
                            tx_customer_phone.setText(info_data.getF_Phone());
                            isChannelDefine = info_data.isF_IsChannelDefine();
                            // With channel definition the user must choose confirm or delay
                            // instead of the plain submit button.
                            if (isChannelDefine) {//需要渠道定义
                                btn_sure.setVisibility(View.GONE);
                                operate_layout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            finish();
                        }
                    }
                });
    }

    /**
     * 获取置业顾问
     */
    private void getConsultant() {
        AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().GetAllConsultantByBuildingKid(Integer.parseInt(info_code.getF_BuildingKid())),
                this.<KKHttpResult<List<Consultant>>>bindToLifecycleDestroy(),
                new NetSubscriber<List<Consultant>>(netWorkLoading) {
                    public void onNext(KKHttpResult<List<Consultant>> httpResult) {
                        if (httpResult.getCode() == 0 && httpResult.getData() != null) {
                            list_consultant = httpResult.getData();
                            // Replaces the wheel rows and then preselects the current user, so the
                            // picker and the label agree.
                            consultantWheelAdapter.clearTo(getConsultantStrs(list_consultant));
                            setConsultant(list_consultant);
                        }
                    }
                });

    }

    /**
     * 压缩图片文件
     */
    private void compressImage() {
        List<File> images = new ArrayList<>();
        if (selectPicView != null && selectPicView.getRealPictures().size() > 0) {
            for (BasePicture basePicture : selectPicView.getRealPictures()) {
                // Each picture's url is treated as a local file path for compression.
                images.add(new File(basePicture.getUrl()));
            }
        }
        if (images.size() > 0) {
            // AppSubscriber gets no loading handle, so the dialog is shown here and closed on an
            // empty result or an error; on success it stays open until uploadImage's response
            // arrives.
            netWorkLoading.showDialog(this,"");
            // Luban compresses every selected image at gear 3 and emits the resulting files as one
            // list.
            AbRxJavaUtils.toSubscribe(Luban.get(this).putGear(3).load(images).asListObservable(), this.<List<File>>bindToLifecycleDestroy(),
                    new AppSubscriber<List<File>>() {
                        @Override
                        public void onNext(List<File> files) {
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
            // With no pictures the upload is skipped; check normally requires at least one, so
            // this path is reached only if that check did not apply.
            doSureChannel(null);
        }
    }

    /**
     * 上传图片文件
     */
    private void uploadImage(List<File> images) {
        if (images.size() > 0) {
            AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().postUploadImage(images), this.<KKHttpResult<List<UploadAttachmentVO>>>bindToLifecycleDestroy(),
                    new NetSubscriber<List<UploadAttachmentVO>>() {
                        @Override
                        public void onNext(KKHttpResult<List<UploadAttachmentVO>> httpResult) {
                            // The dialog opened in compressImage is closed here; if the reply
                            // carries no data, nothing is submitted.
                            netWorkLoading.dismissDialog();
                            if (httpResult.getData() != null) {
                                List<String> attachments = new ArrayList<>();
                                for (UploadAttachmentVO vo : httpResult.getData()) {
                                    // Only each uploaded file's URL path is passed on to the
                                    // confirmation request.
                                    attachments.add(vo.getUrlPath());
                                }
                                doSureChannel(attachments);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            netWorkLoading.dismissDialog();
                            super.onError(e);
                        }
                    });
        } else {
            doSureChannel(null);
        }
    }

    private void doSureChannel(List<String> attachments ){
        Map<String, Object> map = new HashMap<>();
        map.put("buildingKid", info_code.getF_BuildingKid() + "");
        map.put("customerKid", info_code.getKid() + "");
        map.put("brokerKid", info_code.getF_WeiXinBrokerKid() + "");
        // Appending "" turns a missing consultant kid into text, though check normally prevents
        // that case.
        map.put("consultantKid", strConsultantKid + "");
        map.put("source", "APPAndroid");
        // The remark is sent untrimmed, while check measures its trimmed length.
        map.put("remark", edt_remark.getText().toString());
        // With channel definition, the confirm (valid) or delay (invalid) choice is sent.
        if (isChannelDefine) {
            map.put("isConfirm", effective);
        }

        if(attachments != null && attachments.size() > 0) {
            // URLs go out as a String array and the key is left out entirely when there are no
            // attachments.
            map.put("fileUrls",attachments.toArray(new String[]{}));
        }

        AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().NonChannelConfirmWithLook(map),
                this.<KKHttpResult<Object>>bindToLifecycleDestroy(),
                new NetSubscriber<Object>(netWorkLoading) {
                    public void onNext(KKHttpResult<Object> httpResult) {
                        // The screen closes only on code 0 with non-null data; otherwise it stays
                        // open so the user can retry.
                        if (httpResult.getCode() == 0 && httpResult.getData() != null) {
                            finish();
                        }
                    }
                });
    }

    /**
     * 校验
     */
    public boolean check() {
        // Checks run in order and stop at the first failure: remark length, then consultant, then
        // pictures. The TextWatcher already caps the raw text at 140, so the first check rarely
        // fires.
        if (edt_remark.getText().toString().trim().length() > 140) {
            AbToast.show("备注不能超过140个字");
            return false;
        }
        if (StringUtil.isNull(strConsultantKid)) {
            createDialogNoConsultant();
            return false;
        }
        // At least one picture is required before compression and upload start.
        if (selectPicView != null && selectPicView.getRealPictures().size() == 0) {
            AbToast.show("请选择至少一张图片！");
            return false;
        }
        return true;
    }

    /**
     * 置业顾问不存在错误弹窗
     */
    public void createDialogNoConsultant() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("请选择置业顾问");
        // A single acknowledge button that only dismisses; the negative button is left unset.
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                dialog.dismiss();
            }
        }).setNegativeButton(null,
                null);
        CustomDialog dialog = builder.createTransferDialog();
        dialog.show();
        // Reports the shown dialog to the analytics agent.
        VdsAgent.showDialog((Dialog) dialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A successful camera capture adds the photo path kept in PhotoUtil.fileName to the
            // picture view.
            if (requestCode == PhotoUtil.TAKE_PHOTO_REQUEST) {
                String fileName = PhotoUtil.fileName;
                if (selectPicView != null)
                    selectPicView.add(true, fileName);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves every message unhandled by this screen.
        return false;
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {

    }
}
