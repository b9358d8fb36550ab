/*
 * Edits a customer's type and status. It receives a CustomerDetail through the intent, shows its
 * name, phone and sex as plain text, and offers two fixed option lists through a picker. The
 * chosen ids accumulate in a parameter map seeded from the current values. On submit that map is
 * sent with the customer's user id. A true reply returns RESULT_OK and closes the screen; a false
 * reply shows a toast and keeps the screen open.
 */
package com.kakao.secretary.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.kakao.secretary.R;
import com.kakao.secretary.base.BaseActivity;
import com.kakao.secretary.model.CustomerDetail;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.kakao.secretary.utils.PickUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.telnono.main.baseplatform.view.XiaoGuanButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditCustomerActivity extends BaseActivity {
    /**
     * Extra key for the serialized CustomerDetail that startForResult puts and initData reads.
     */
    private static final String KEY_CUSTOMER = "KEY_CUSTOMER";

    /**
     * On a successful edit the caller receives RESULT_OK with an empty intent, so it must reload
     * any data it needs.
     */
    public static void startForResult(Activity activity, int requestCode, CustomerDetail customerDetail) {
        Intent intent = new Intent(activity, EditCustomerActivity.class);
        intent.putExtra(KEY_CUSTOMER, customerDetail);
        activity.startActivityForResult(intent, requestCode);
    }

    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_sex;
    private OptionsView ov_type;
    private OptionsView ov_status;
    private XiaoGuanButton btn_complete;

    private CustomerDetail mCustomerDetail;
    /**
     * Fixed choices, each pairing a display name with the id sent to the server; findModel maps
     * stored ids back to names.
     */
    private List<CommonModel> mCustomerTypeList = new ArrayList<>();
    private List<CommonModel> mCustomerStatusList = new ArrayList<>();
    /**
     * Request body with the keys "type" and "status", seeded in initData and overwritten by each
     * picker choice.
     */
    private HashMap<String, Object> mParams = new HashMap<>();


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_edit_customer);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setBackgroundColor(getResources().getColor(R.color.c_5391de));
        headerBar.setTitle("编辑客户信息");
    }

    @Override
    protected void initView() {
        tv_name = (TextView) findView(R.id.tv_name);
        tv_phone = (TextView) findView(R.id.tv_phone);
        tv_sex = (TextView) findView(R.id.tv_sex);
        ov_type = (OptionsView) findView(R.id.ov_type);
        ov_status = (OptionsView) findView(R.id.ov_status);
        btn_complete = (XiaoGuanButton) findView(R.id.btn_complete);
        setOnclickLis(ov_type, this);
        setOnclickLis(ov_status, this);
        setOnclickLis(btn_complete, this);
    }

    @Override
    protected void initData() {
        // When no customer is passed, the fields stay blank, mParams stays empty and submit
        // returns early.
        mCustomerDetail = (CustomerDetail) getIntent().getSerializableExtra(KEY_CUSTOMER);

        mCustomerTypeList.add(new CommonModel("A类(关键客户)", "A"));
        mCustomerTypeList.add(new CommonModel("B类(重要客户)", "B"));
        mCustomerTypeList.add(new CommonModel("C类(一般客户/未了解客户)", "C"));

        mCustomerStatusList.add(new CommonModel("服务中", "process"));
        mCustomerStatusList.add(new CommonModel("无效", "invalid"));
        mCustomerStatusList.add(new CommonModel("已完成", "finished"));

        if (mCustomerDetail != null) {
            tv_name.setText(mCustomerDetail.getName());
            tv_phone.setText(mCustomerDetail.getPhone());
            tv_sex.setText(mCustomerDetail.getSexStr());

            // Seeding both keys means an unchanged field is resent with its current value when
            // only the other one is edited.
            mParams.put("type", mCustomerDetail.getType());
            // An id that matches no option yields a fresh CommonModel instead of null, so getName
            // can be called directly.
            ov_type.setRightText(findModel(mCustomerDetail.getType(), mCustomerTypeList).getName());

            mParams.put("status", mCustomerDetail.getStatus());
            ov_status.setRightText(findModel(mCustomerDetail.getStatus(), mCustomerStatusList).getName());
        }
    }

    @Override
    public void widgetClick(View v) {
        if (v == ov_status) {
            // The picker opens on the currently chosen label; a pick updates both the shown text
            // and the id in mParams.
            PickUtils.showCommonPicker(this, mCustomerStatusList, new CommonPickPopWinLoop.OnPickCompletedListener() {
                @Override
                public void onPickCompleted(String id, String name) {
                    ov_status.setRightText(name);
                    mParams.put("status", id);
                }
            }, findModel((String)mParams.get("status"), mCustomerStatusList).getName());
        } else if (v == ov_type) {
            PickUtils.showCommonPicker(this, mCustomerTypeList, new CommonPickPopWinLoop.OnPickCompletedListener() {
                @Override
                public void onPickCompleted(String id, String name) {
                    ov_type.setRightText(name);
                    mParams.put("type", id);
                }
            }, findModel((String)mParams.get("type"), mCustomerTypeList).getName());
        } else if (v == btn_complete) {
            editCustomer();
        }
    }

    /**
     * Sends the user id as a string together with mParams; on a false reply the screen stays open
     * with a toast.
     */
    private void editCustomer(){
        if (mCustomerDetail == null) {
            return;
        }
        showDialog();
        secretaryDataSource.editCustomer("" + mCustomerDetail.getUserId(), mParams)
                .compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber<Boolean>(this) {
                    @Override
                    public void onNext(Boolean response) {
                        if (response) {
                            Intent intent = new Intent();

                            setResult(RESULT_OK, intent);
                            finish();
                        }else{
                            AbToast.show("修改客户失败");
                        }
                    }
                });
    }

    /**
     * Linear search by id. Because equals is called on the item's id, a null argument matches
     * nothing. When no item matches, an empty CommonModel is returned instead of null.
     */
    private CommonModel findModel(String id, List<CommonModel> list) {
        for (CommonModel item : list) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        return new CommonModel();
    }
}
