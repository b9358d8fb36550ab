/*
 * Lets the user edit the address and building/room text of one order and sends the new values back
 * to the caller. startForResult passes the order id and current values as extras. The base-class
 * hooks build the header and fields, then fill them from the extras, so initView has to run before
 * initData. Saving from the header's right text validates both fields and submits an
 * UpdateOrderParam. When the server answers true, it returns the new values with RESULT_OK and
 * closes.
 */
package com.kakao.secretary.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.R;
import com.kakao.secretary.base.BaseActivity;
import com.kakao.secretary.model.UpdateOrderParam;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.telnono.main.baseplatform.util.ToastUtils;

public class UpdateAddressActivtiy extends BaseActivity {

    /**
     * The caller gets requestCode back in onActivityResult. The result extras are "address" and
     * "houseNum", not "buildingNum".
     */
    public static void startForResult(Activity activity, String orderId, String address,String buildingNum, int requestCode) {
        Intent intent = new Intent(activity, UpdateAddressActivtiy.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("address", address);
        intent.putExtra("buildingNum", buildingNum);
        activity.startActivityForResult(intent, requestCode);
    }

    private EditText etAddress;
    private EditText etBuildingNumber;
    private String address;
    private String buildingNum;
    private String orderId;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_update_address);
    }

    @Override
    protected void initView() {
        super.initView();
        headerBar = new HeaderBar(this);
        headerBar.setTitle(getResources().getString(R.string.update_address_title));
        headerBar.setRightText(getResources().getString(R.string.save));
        headerBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                update();
            }
        });
        etAddress = (EditText) findView(R.id.etAddress);
        etBuildingNumber = (EditText) findView(R.id.etBuildingNumber);
    }

    @Override
    protected void initData() {
        super.initData();
        orderId = getIntent().getStringExtra("orderId");
        address = getIntent().getStringExtra("address");
        buildingNum = getIntent().getStringExtra("buildingNum");
        etAddress.setText(address);
        // Places the cursor after the prefilled address so typing continues at its end.
        etAddress.setSelection(address.length());
        etBuildingNumber.setText(buildingNum);
    }

    /**
     * 修改用户地址和楼号
     */
    private void update() {
        // Both fields must be non-empty. The first empty one shows a prompt and stops before any
        // request is made. Whitespace-only input passes this check.
        if (TextUtils.isEmpty(etAddress.getText().toString())) {
            ToastUtils.showMessage(this, "请输入地址");
            return;
        }
        if (TextUtils.isEmpty(etBuildingNumber.getText().toString())) {
            ToastUtils.showMessage(this, "请输入楼幢居室");
            return;
        }
        // Declared final so the subscriber returns exactly the submitted values, even if the
        // fields are edited while the request is pending.
        final UpdateOrderParam param = new UpdateOrderParam();
        param.userAddr = etAddress.getText().toString();
        param.userHouseNum = etBuildingNumber.getText().toString();
        param.orderId = orderId;
        secretaryDataSource.updCustomerOrder(param).compose(bindToLifecycle()).subscribe(new ResponseSubscriber<Boolean>(this) {
            @Override
            public void onNext(Boolean aBoolean) {
                // A false answer leaves the screen open with no message from this code. Errors are
                // left to ResponseSubscriber.
                if (aBoolean) {
                    Intent i = new Intent();
                    i.putExtra("address", param.userAddr);
                    i.putExtra("houseNum", param.userHouseNum);
                    setResult(RESULT_OK, i);
                    finish();
                }
            }
        });
    }

}
