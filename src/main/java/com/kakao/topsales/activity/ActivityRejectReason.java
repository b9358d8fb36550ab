/*
 * Screen where a reviewer rejects an application: they pick one reason from a list chosen by the
 * apply type in the launching intent, type an optional remark, attach up to three photos and
 * submit. initView builds the reason list and the photo grid, and initData reads the intent extras
 * and fills the reason list. The submit click reads the selection and the remark, then dispatches
 * on applyType to a request method that uploads the photos with a parameter map and finishes with
 * RESULT_OK when the response code is 0. The shared photos list keeps a trailing empty-string
 * placeholder for the "add" cell while it holds fewer than maxPicNum entries. The camera and album
 * callbacks, the delete handler and the back key all rely on that placeholder rule.
 */
package com.kakao.topsales.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.club.adapter.AddPicAdapter;
import com.kakao.topsales.R;
import com.kakao.topsales.adapter.RejectReasonAdapter;
import com.kakao.topsales.http.GatewayApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.PublicMethod;
import com.telnono.main.baseplatform.util.PublicUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.CustomEditText;
import com.telnono.main.baseplatform.view.HeadBar;
import com.telnono.main.baseplatform.view.ListViewWithScroll;
import com.telnono.main.baseplatform.view.MultiGridView;
import com.telnono.main.baseplatform.view.PhotoPopupWindow;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.obratro.uikit.common.util.file.AttachmentStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 驳回原因
 *
 */
@Deprecated
public class ActivityRejectReason extends BaseNewActivity {

    /**
     * Intent extra keys. REASON only prefills the remark box, CUSTOMERKID is sent as the customer
     * kid, and APPLY_TYPE picks both the reason list and the submit path.
     */
    public static final String REASON = "REASON";
    public static final String CUSTOMERKID = "customerKid";
    public static final String APPLY_TYPE = "apply_type";

    private final int Max = 140;
    private String applyId;
    private RejectReasonAdapter adapter;
    private ListViewWithScroll listView;
    private CustomEditText edtOther;
    private TextView txnum;

    /**
     * Defaults to -1 when the extra is missing. For -1, getList returns an empty list and the
     * submit switch matches no case, so nothing is sent.
     */
    private int applyType;
    private int customerKid;
    /**
     * Read from the "buidingKid" extra and sent to the server under the key "buildingKid".
     */
    private int buidingKid;
    private ArrayList<String> mSelectedItems = new ArrayList<>();
    /**
     * Built at the end of initView. The grid callback uses it only on a later click, so it is set
     * by then.
     */
    PhotoPopupWindow menuWindow;
    /**
     * Caps the size of photos, and that count includes the placeholder slot.
     */
    public int maxPicNum = 3;//图片最多张数
    /**
     * 打开相机的页面返回码
     */
    private static final int CAMERA_REQUEST_CODE = 2;

    /**
     * Text of the selected list item. It is cleared at the start of every submit, so a value from
     * the REASON extra is only shown in the edit box and never sent as the reason.
     */
    public String reason = "";
    /**
     * 用于保存带填写的已选择的的图片路径
     */
    protected ArrayList<String> photos = new ArrayList<>();
    /**
     * Photo grid adapter. It is reloaded from photos after every change, because photos is the
     * only source of truth.
     */
    AddPicAdapter addPicAdapter;
    MultiGridView addPicGridView;
    LinearLayout talk_pic_visible_layout;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_reject_apply);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void initView() {
        // Makes the status bar translucent with dark icons before any views are looked up.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
        headBar = (HeadBar) findViewById(R.id.title_head);
        edtOther = (CustomEditText) findViewById(R.id.edt_other_reason);
        txnum = (TextView) findViewById(R.id.tv_num);
        addPicGridView = (MultiGridView) findViewById(R.id.addPicGridView);
        listView = (ListViewWithScroll) findViewById(R.id.list_reason);
        adapter = new RejectReasonAdapter(context, handler);
        listView.setAdapter(adapter);

        // Seeds the add cell. On first run photos is empty, so it becomes [""].
        if (photos.size() < maxPicNum) {
            photos.add("");
        }
        // The quarter-width value goes to AddPicAdapter as its extra width; for example, a
        // returned width of 1000 gives 250.
        int widthPixels = PublicMethod.getWidthPixels(ActivityRejectReason.this, 10);
        int extraWidth = widthPixels / 4;
        addPicAdapter = new AddPicAdapter(ActivityRejectReason.this, handler, extraWidth);

        addPicAdapter.clearTo(photos);
        addPicGridView.setAdapter(addPicAdapter);
        addPicAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
            @Override
            public void onClickCallBack(int position, int viewId) {
                // Deleting from a full list: [a,b,c] holds no placeholder, so "" is appended first
                // to give [a,b,c,""]. Removing position 1 then leaves [a,c,""], which brings the
                // add cell back. When the list is not full, the placeholder is already present.
                if (viewId == R.id.delete_pic_iv) {//删除图片
                    if (photos.size() == maxPicNum && !StringUtil.isNull(photos.get(maxPicNum - 1))) {
                        photos.add("");
                    }
                    photos.remove(position);
                    addPicAdapter.clearTo(photos);
                    addPicAdapter.notifyDataSetChanged();
                } else if (viewId == R.id.add_pic_iv) {//点击添加或者图片
                    PublicUtils.KeyBoardHiddent(ActivityRejectReason.this);
                    // An empty entry is the add cell and opens the photo source popup. A real path
                    // opens the full-size viewer at that index with the whole list, placeholder
                    // included.
                    if (photos == null || StringUtil.isNull(photos.get(position))) {
                        View mainView = findViewById(R.id.main);
                        // The popup is shown, and the same call is then reported to the
                        // instrumentation agent.
                        menuWindow.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        VdsAgent.showAtLocation((PopupWindow) menuWindow, mainView,
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        Intent it = new Intent(context, ActivityBigPic.class);
                        it.putExtra("index", position);
                        it.putExtra("photos", photos);
                        startActivity(it);
                    }

                }
            }
        });

        // itemsOnClick is a field initializer, so it already exists when this constructor call
        // runs.
        menuWindow = new PhotoPopupWindow(this, itemsOnClick);
    }

    @Override
    protected void initData() {
        headBar.setTitleTvString(R.string.kk_reject_reason);
        // Falls back to an empty string, so the audit request never carries a null brokerApplyKid.
        if(getIntent().hasExtra("applyId")){
            applyId = getIntent().getStringExtra("applyId");
        }else{
            applyId = "";
        }
        // Prefills the remark box with the passed reason text.
        if (getIntent().hasExtra(REASON)) {
            reason = getIntent().getStringExtra(REASON);
            edtOther.setText(reason);
        }
        // Missing customer and building ids default to 0.
        customerKid = getIntent().getIntExtra(CUSTOMERKID, 0);
        buidingKid = getIntent().getIntExtra("buidingKid", 0);
        applyType = getIntent().getIntExtra(APPLY_TYPE, -1);
        // Must come after applyType is read, because getList switches on it.
        adapter.clearTo(getList());
    }

    @Override
    protected void setListener() {
        // Submit clicks reach this activity's onClick.
        findViewById(R.id.btn_submit).setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Single selection: the tapped row becomes the selected position, and a redraw
                // shows the highlight.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Handler replies carry a KResponseResult. A null result shows a request-error toast and
        // stops.
        KResponseResult result = (KResponseResult) msg.obj;
        if (result == null) {
            ToastUtils.showMessage(context, "请求出错");
            return false;
        }

        // Only these three message ids can close the page, and only when the code is 0; the
        // original intent is returned as the result.
        if (msg.what == R.id.do_audit_apply || msg.what == R.id.do_define_customer
                || msg.what == R.id.do_belong_apply) {
            if (result.getCode() == 0) {//保存成功

                this.setResult(Activity.RESULT_OK, getIntent());
                this.finish();
            }
        }
        // Returns false on every path.
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);

        if (view.getId() == R.id.btn_submit) {
            // Cleared so that a previous submit's selection cannot leak into this one.
            reason = "";
            // A selection is required only when the list has items. With an empty list (an unknown
            // type), submit goes on with an empty reason.
            if (adapter.getSelectedPosition() < 0 && adapter.getCount() > 0) {
                ToastUtils.showMessage(context, "请至少选择一个原因");
                return;
            }
            // Bounds check before reading the item, so a stale index outside the current list is
            // ignored.
            if (adapter.getSelectedPosition() < adapter.getCount() && adapter.getSelectedPosition() >= 0) {
                reason = adapter.getItem(adapter.getSelectedPosition());
            }
            // Free text is trimmed; a blank box gives "".
            remark = edtOther.getText().toString().trim();

            // Types 1–5 go to doAuditApply, 6 to doBelongApply, 11–13 to doAuditConsultantApply
            // with 2, and 20 to doDefine. Any other value sends nothing.
            switch (applyType) {
                case 1:
                    doAuditApply();
                    break;
                case 2:
                    doAuditApply();
                    break;
                case 3:
                    doAuditApply();
                    break;
                case 4:
                    doAuditApply();
                    break;
                case 5:
                    doAuditApply();
                    break;
                case 6:
                    doBelongApply(false);
                    break;
                case 11:
                    doAuditConsultantApply(2);
                    break;
                case 12:
                    doAuditConsultantApply(2);
                    break;
                case 13:
                    doAuditConsultantApply(2);
                    break;
                case 20:
                    doDefine(false);
                    break;
            }
        }
    }

    /**
     * Trimmed remark text, set on each submit and read by the request methods.
     */
    private String remark = "";

    /**
     * Builds the reason list for applyType. Types 1, 2 and 6 share one list; 4 and 11 share
     * another; 5 and 12 another. Type 13 reads its entries from string resources. Every non-empty
     * list ends with an "other reason" entry, and any unlisted type returns an empty list.
     */
    public List<String> getList() {
        List<String> list = new ArrayList<>();
        switch (applyType) {
            case 1:
            case 6:
                list.add("到访时间不正确");
                list.add("客户信息不正确");
                list.add("客户没有到访");
                list.add("其它原因");
                break;
            case 2:
                list.add("到访时间不正确");
                list.add("客户信息不正确");
                list.add("客户没有到访");
                list.add("其它原因");
                break;
            case 3://认筹
                list.add("认筹时间不正确");
                list.add("客户没有认筹");
                list.add("客户信息不正确");
                list.add("其它原因");
                break;
            case 4://认购
            case 11://认购
                list.add("认购时间不正确");
                list.add("认购房号不正确");
                list.add("认购金额不正确");
                list.add("客户没有认购");
                list.add("客户信息不正确");
                list.add("其它原因");
                break;
            case 5://成交
            case 12://成交
                list.add("成交时间不正确");
                list.add("物业类型不正确");
                list.add("成交房号不正确");
                list.add("成交金额不正确");
                list.add("成交面积不正确");
                list.add("客户没有成交");
                list.add("成交合同没有签订");
                list.add("成交首付款未打");
                list.add("客户信息不正确");
                list.add("其它原因");
                break;
            case 20://定义客户
                list.add("客户已存在：案场已到访");
                list.add("客户被他人报备");
                list.add("客户已认筹/预定/成交");
                list.add("客户姓名需显示全名");
                list.add("其它原因 ");
                break;
            case 13:
                list.add(getResources().getString(R.string.kk_reject_reason1));
                list.add(getResources().getString(R.string.kk_reject_reason2));
                list.add(getResources().getString(R.string.kk_reject_rent_error));
                list.add(getResources().getString(R.string.kk_reject_rent_time));
                list.add(getResources().getString(R.string.kk_other));
                break;
        }
        return list;
    }

    /**
     * 审核报备
     */
    public void doAuditApply() {

        // Converts every photo entry through AttachmentStore.create and skips entries for which it
        // returns null. files stays null only when photos is empty.
        List<File> files = null;
        if (photos != null && photos.size() > 0) {
            files = new ArrayList<>();
            for (int i = 0; i < photos.size(); i++) {
                File file = AttachmentStore.create(photos.get(i));
                if (file != null) {
                    files.add(file);
                }
            }
        }

        // Rejection payload: isPass is sent as "0", the typed remark goes under F_PassRemark and
        // the selected reason under F_RefusePassRemark.
        HashMap<String, Object> map = new HashMap<>();
        map.put("brokerApplyKid", applyId);
        map.put("buildingKid", buidingKid);
        map.put("isPass", "0");
        map.put("F_PassRemark", remark);
        map.put("F_RefusePassRemark", reason);
        // The reviewer id comes from the current user held by AbUserCenter.
        map.put("adminKid", AbUserCenter.getUser().getId());

        // The subscription is tied to the destroy lifecycle and shows the loading view. Code 0
        // returns RESULT_OK with the launching intent and closes the page; any other code leaves
        // the page open.
        AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().AuditBrokerApplyV1(map, files),
                bindToLifecycleDestroy(), new NetSubscriber<Object>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<Object> kkHttpResult) {
                        if (kkHttpResult.getCode() == 0) {
                            ActivityRejectReason.this.setResult(RESULT_OK, getIntent());
                            ActivityRejectReason.this.finish();
                        }
                    }
                });
    }

    /**
     * 定义客户
     */
    private void doDefine(boolean isConfirm) {

        List<File> files = null;
        if (photos != null && photos.size() > 0) {
            files = new ArrayList<>();
            for (int i = 0; i < photos.size(); i++) {
                File file = AttachmentStore.create(photos.get(i));
                if (file != null) {
                    files.add(file);
                }
            }
        }
        // Defining a customer requires at least one converted file. Without one, a toast asks for
        // at least one voucher and nothing is sent.
        if (files != null && files.size() > 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("isConfirm", isConfirm);
            // Reason and remark are joined with "/". Reason "A" with remark "B" gives "A/B", and
            // an empty remark gives "A/".
            params.put("remark", reason + "/" + remark);
            params.put("buildingKid", buidingKid);
            // The customer kid is sent as a string.
            params.put("kid", customerKid + "");


            params.put("adminKid", AbUserCenter.getUser().getId());
            AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().ConfirmCustomerWaitV1(params, files),
                    bindToLifecycleDestroy(), new NetSubscriber<Object>(netWorkLoading) {
                        @Override
                        public void onNext(KKHttpResult<Object> kkHttpResult) {
                            if (kkHttpResult.getCode() == 0) {
                                ActivityRejectReason.this.setResult(RESULT_OK, getIntent());
                                ActivityRejectReason.this.finish();
                            }
                        }
                    });
        } else {
            AbToast.show("请至少上传一张凭证");
        }
    }

    @Override
    public void onReceive(BaseResponse response) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back event of a press (repeat count 0) and consumes it by
        // returning true.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

            // Under the placeholder rule, a size above 1 means at least one real photo exists, for
            // example [p,""]. In that case the user confirms before leaving, and [""] exits at
            // once.
            if (photos.size() > 1) {
                Dialog dlg = new AlertDialog.Builder(context)
                        .setIcon(android.R.drawable.btn_star)
                        .setMessage("确定要退出此次编辑？")
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                        dialog.cancel();
                                    }
                                })
                        .setPositiveButton("退出",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                        dialog.cancel();
                                        ActivityRejectReason.this.finish();
                                    }

                                }).create();
                dlg.show();
                VdsAgent.showDialog(dlg);
            } else {
                ActivityRejectReason.this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera return. PhotoUtil.fileName must be set for the capture to count; if it is null, a
        // "photo failed" toast is shown.
        if (resultCode == Activity.RESULT_OK && requestCode == CAMERA_REQUEST_CODE) {
            if (PhotoUtil.fileName != null) {
                // Drops the placeholder before appending, so the new photo takes its slot.
                // checkEmptyPhoto then re-adds the placeholder if there is still room.
                if (StringUtil.isNull(photos.get(photos.size() - 1))) {
                    photos.remove(photos.size() - 1);
                }
                // The capture is copied to a temp file named from the current time in
                // milliseconds, and that path is stored.
                String photoPath = PhotoUtil.creatTempFile(ActivityRejectReason.this, PhotoUtil.fileName, "temp" + System.currentTimeMillis() + ".jpg");
                photos.add(photoPath);
                checkEmptyPhoto();
            } else {
                Toast toast = Toast.makeText(ActivityRejectReason.this, "拍照失败！", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        }
        /*多图,从相册选择完后的回调*/
        if (resultCode == Activity.RESULT_OK && requestCode == 123) {

            // Album picker return with request code 123. Each picked path is copied to a temp
            // file; a path that yields no file shows a toast and is skipped.
            List<String> picUrls = data.getStringArrayListExtra("picUrls");
            if (StringUtil.isNull(photos.get(photos.size() - 1))) {
                photos.remove(photos.size() - 1);
            }
            for (int i = 0; i < picUrls.size(); i++) {
                String photoPath = PhotoUtil.creatTempFile(ActivityRejectReason.this, picUrls.get(i), "temp" + System.currentTimeMillis() + ".jpg");
                if (StringUtil.isNull(photoPath)) {
                    ToastUtils.showMessage(context, "有图片不存在");
                } else {
                    photos.add(photoPath);
                }
            }

            checkEmptyPhoto();
        }
    }

    /**
     * Re-adds the placeholder when below the cap, then refreshes the grid. [a,b] becomes [a,b,""],
     * and [a,b,c] stays as it is.
     */
    private void checkEmptyPhoto() {
        if (photos.size() < maxPicNum) {
            photos.add("");
        }
        addPicAdapter.clearTo(photos);
        addPicAdapter.notifyDataSetChanged();
    }

    public void doAuditConsultantApply(int type) {

    }

    /**
     * 归属认定
     */
    private void doBelongApply(boolean isConfirm) {

    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The popup is closed before the camera or album is launched.
            menuWindow.dismiss();
            int viewId = v.getId();
            if (viewId == R.id.btn_take_photo) {
                PhotoUtil.camera(ActivityRejectReason.this);
            } else if (viewId == R.id.btn_pick_photo) {
                // The picker limit is maxPicNum - photos.size() + 1. The +1 discounts the
                // placeholder that is present whenever the add cell was tapped; for example,
                // [a,""] gives 3 - 2 + 1 = 2 free slots.
                PhotoUtil.startPhotoMultiSelectActivity(ActivityRejectReason.this,
                        123, 0, maxPicNum - photos.size() + 1);
            }
        }
    };

}
