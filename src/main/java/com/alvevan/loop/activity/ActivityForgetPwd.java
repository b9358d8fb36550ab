/*
 * Resets the account password using a phone number, an SMS or voice verification code, and a new
 * password. getPhone takes the phone from the logged-in user or from the input field.
 * verifyAndChange validates the input, then either uses the logged-in tenant id directly or
 * fetches the tenant list for the phone. When several tenants exist, MulAccountActivity lets the
 * user choose, and the choice returns through onReceive. doChangePwdNew sends the MD5 of the
 * password. On code 0 it logs a logged-in user out, posts ACT_CHANGE_PASSWORD on EventBus, and
 * closes the screen. The TextWatcher callbacks enable the submit button only when the needed
 * fields are filled.
 */
package com.alvevan.loop.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbDialog;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbMD5;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.Intervalbutton;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.mulaccount.MulAccountActivity;
import com.alvevan.loop.activity.mulaccount.MulAccountUtils;
import com.alvevan.loop.bean.TenantItem;
import com.alvevan.loop.httpapi.BopsApi;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.utils.CountDownUtils;
import com.alvevan.loop.utils.LoginStatusHelper;
import com.alvevan.loop.widget.ClearableEditTextWithIcon;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 忘記密碼
 */

public class ActivityForgetPwd extends CBaseActivity implements TextWatcher {
    private LinearLayout llCountryCode;
    private ClearableEditTextWithIcon edtPhone;
    private ClearableEditTextWithIcon edtCode;
    private TextView tvCode;
    private RelativeLayout rlVoiceCode;
    private TextView tvVoiceCode;
    private ClearableEditTextWithIcon edtPassword;
    private ImageView imgShow;
    private Intervalbutton btnSubmit;

    /**
     * Values captured at submit time and reused by doChangePwdNew, including when it runs later
     * from onReceive after the account choice.
     */
    private String mPhone;
    private String mVerifyCode;
    private String mPassword;

    /**
     * Only one countdown exists at a time; a new code request cancels the previous one before
     * starting another.
     */
    private CountDownUtils mCountdownUtil;
    /**
     * True while the password is shown as plain text.
     */
    private boolean isShow;
    private LinearLayout llEdtPhone;
    private LinearLayout llPhone;
    private TextView tvPhone;

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ActivityForgetPwd.class);
        activity.startActivity(intent);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this, false);
        headerBar.setBackgroundColor(getResources().getColor(R.color.sys_white));
        headerBar.setNavigationBackButton(R.drawable.btn_close_back);
        headerBar.setLineVisibility(View.GONE);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_reset_pwd);
    }

    @Override
    protected void initView() {
        llCountryCode = (LinearLayout) findViewById(R.id.ll_country_code);
        edtPhone = (ClearableEditTextWithIcon) findViewById(R.id.edt_phone);
        edtCode = (ClearableEditTextWithIcon) findViewById(R.id.edt_code);
        tvCode = (TextView) findViewById(R.id.tv_code);
        rlVoiceCode = (RelativeLayout) findViewById(R.id.rl_voice_code);
        tvVoiceCode = (TextView) findViewById(R.id.tv_voice_code);
        edtPassword = (ClearableEditTextWithIcon) findViewById(R.id.edt_password);
        imgShow = (ImageView) findViewById(R.id.img_show);
        btnSubmit = (Intervalbutton) findViewById(R.id.btn_submit);
        llEdtPhone = (LinearLayout) findViewById(R.id.ll_edt_phone);
        llPhone = (LinearLayout) findViewById(R.id.ll_phone);
        tvPhone = (TextView) findViewById(R.id.tv_phone);

        // A logged-in user's phone is fixed: the input row is hidden and the number is shown as
        // text instead.
        if (AbUserCenter.getLoginTag()) {
            llEdtPhone.setVisibility(View.GONE);
            llPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(AbUserCenter.getUser().getPhone());
        } else {
            llEdtPhone.setVisibility(View.VISIBLE);
            llPhone.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        llCountryCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        tvVoiceCode.setOnClickListener(this);
        imgShow.setOnClickListener(this);
        // One watcher serves all three inputs, so any edit recomputes the submit button state in
        // afterTextChanged.
        edtCode.addTextChangedListener(this);
        edtPhone.addTextChangedListener(this);
        edtPassword.addTextChangedListener(this);
    }

    @Override
    public void onReceive(BaseResponse response) {
        super.onReceive(response);
        // Both fields must match, so only an account choice started from this screen with
        // FORGET_PWD_ACCOUNT triggers the reset. The event data is the chosen tenant id as a
        // string.
        if (response.getWhat() == ITranCode.FIRST_SELECT_ACCOUNT && response.getCmd() == MulAccountActivity.FORGET_PWD_ACCOUNT) {
            doChangePwdNew((String) response.getData());
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The phone is refreshed before every action, so a code request uses whatever is currently
        // in the input.
        mPhone = getPhone();
        switch (v.getId()) {
            case R.id.tv_code://获取验证码
                getForgetVerifyCode(false);
                break;
            case R.id.tv_voice_code:
                // A voice code is requested only for a non-empty phone, and only after the
                // confirmation dialog's callback reports 1.
                if (!TextUtils.isEmpty(mPhone)) {
                    AbDialog.showConfirmAndCancelMdDialog(mContext, R.string.txt_dialog_title_send_voice_code, R.string.txt_dialog_content_send_voice_code, R.string.txt_dialog_ok, R.string.txt_dialog_cancel, i -> {
                        if (i == 1) {
                            getForgetVerifyCode(true);
                        }
                    });
                }
                break;
            case R.id.btn_submit:
                verifyAndChange();
                break;
            case R.id.img_show:
                // Toggles the visibility. For example, when isShow is false the text becomes
                // plain, the icon switches to the hide image, and isShow becomes true.
                if (isShow) {
                    edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imgShow.setImageResource(R.drawable.btn_show_pw);
                } else {
                    edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imgShow.setImageResource(R.drawable.btn_hide_pw);
                }
                isShow = !isShow;
                // The caret goes to the trimmed length, so with trailing spaces it lands before
                // them.
                edtPassword.setSelection(edtPassword.getText().toString().trim().length());
                break;
        }
    }

    /**
     * 验证参数
     */
    private void verifyAndChange() {
        mPhone = getPhone();
        mVerifyCode = edtCode.getText().toString().trim();
        mPassword = edtPassword.getText().toString().trim();

        // Checks run in order and the first failure shows its toast and stops. An empty password
        // and one outside 6 to 20 trimmed characters share the same message. The code needs at
        // least 4 characters.
        if (StringUtil.isNull(mPhone)) {
            AbToast.show(R.string.tb_phone_number_input);
            return;
        }
        if (StringUtil.isNull(mPassword)) {
            AbToast.show(R.string.register_warn_psw_length);
            return;
        }
        if (mPassword.length() < 6 || mPassword.length() > 20) {
            AbToast.show(R.string.register_warn_psw_length);
            return;
        }
        if (StringUtil.isNull(mVerifyCode) || mVerifyCode.length() < 4) {
            AbToast.show(R.string.register_warn_code_length);
            return;
        }
        if (AbUserCenter.getLoginTag()) {
            // A logged-in user skips the tenant lookup; their own tenant id is turned into a
            // string with + "".
            doChangePwdNew(AbUserCenter.getUser().getTenantId() + "");
        } else {
            getTenantList();
        }
    }

    private String getPhone() {
        return AbUserCenter.getLoginTag() ? AbUserCenter.getUser().getPhone() : edtPhone.getText().toString().trim();
    }

    /**
     * 获取账户列表
     */
    private void getTenantList() {
        // The loading dialog is shown here by hand and dismissed in both onNext and onError,
        // because this subscriber is not given netWorkLoading.
        netWorkLoading.showDialog(this, "");
        AbRxJavaUtils.toSubscribe(BopsApi.getInstance().tenantList(mPhone),
                this.bindToLifecycleDestroy(), new NetSubscriber<List<TenantItem>>() {

                    @Override
                    public void onNext(KKHttpResult<List<TenantItem>> result) {
                        netWorkLoading.dismissDialog();
                        if (result.getData() != null) {
                            List<TenantItem> list = result.getData();
                            // The whole tenant list is stored as JSON through MulAccountUtils
                            // before branching on its size.
                            MulAccountUtils.setMulAccount(AbJsonParseUtils.getJsonString(list));
                            // With more than one tenant, the chooser opens, and its reply comes
                            // back through onReceive. Exactly one tenant resets directly with that
                            // id, and an empty list shows a toast. Null data does nothing beyond
                            // closing the dialog.
                            if (list != null && list.size() > 1) {
                                MulAccountActivity.launch(ActivityForgetPwd.this, MulAccountActivity.FORGET_PWD_ACCOUNT, false, result.getData());
                            } else if (list != null && list.size() > 0) {
                                doChangePwdNew(list.get(0).getId() + "");
                            } else {
                                AbToast.show("账户不存在！");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        netWorkLoading.dismissDialog();
                        super.onError(e);
                    }
                });
    }

    /**
     * 忘记密码提交
     */
    private void doChangePwdNew(String companyId) {
        // The password is sent as the AbMD5 hash of the trimmed input, together with the phone,
        // the code and the tenant id.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().changePassword(mPhone, mVerifyCode, AbMD5.stringToMD5(mPassword), companyId)
                        .doOnSubscribe(this),
                bindToLifecycleDestroy(), new NetSubscriber<Boolean>(netWorkLoading) {

                    @Override
                    public void onNext(KKHttpResult<Boolean> result) {
                        // Only code 0 counts as success; any other code leaves the screen open.
                        if (result.getCode() == 0) {
                            AbToast.show(R.string.tb_new_password_success);
                            if (AbUserCenter.getLoginTag()) {
                                // A logged-in user is logged out once their password has changed.
                                LoginStatusHelper.loginOut(ActivityForgetPwd.this);
                            }
                            BaseResponse response = new BaseResponse();
                            response.setWhat(ITranCode.ACT_CHANGE_PASSWORD);
                            // Broadcast on the default EventBus with what set to
                            // ACT_CHANGE_PASSWORD, so subscribers there can react to the reset.
                            EventBus.getDefault().post(response);
                            finish();
                        }
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void getForgetVerifyCode(boolean voice) {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().sendPhoneCode(mPhone).doOnSubscribe(this),
                this.bindToLifecycleDestroy(), new NetSubscriber<String>(netWorkLoading) {

                    @Override
                    public void onNext(KKHttpResult<String> result) {
                        // On success, both code buttons are disabled and the old code input is
                        // cleared, so the user must enter the newly sent code.
                        if (result.getCode() == 0) {
                            tvCode.setEnabled(false);
                            tvVoiceCode.setEnabled(false);
                            edtCode.setText("");
                            if (mCountdownUtil != null) {
                                mCountdownUtil.cancel();
                            }
                            // The countdown runs for 60 * 1000 = 60000 ms with a tick every 1000
                            // ms, updating tvCode on each tick.
                            mCountdownUtil = new CountDownUtils(60 * 1000, 1000, tvCode, true, mContext, R.color.sys_grey_1) {

                                @Override
                                public void onFinish() {
                                    // When the countdown ends, both buttons are re-enabled and
                                    // tvCode gets back its original text and blue colour.
                                    tvCode.setEnabled(true);
                                    tvVoiceCode.setEnabled(true);
                                    tvCode.setText(R.string.tb_get_verify_code);
                                    tvCode.setTextColor(mContext.getResources().getColor(R.color.sys_blue));
                                }
                            };
                            mCountdownUtil.start();


                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so it stops updating the views after the activity is destroyed.
        if (mCountdownUtil != null) {
            mCountdownUtil.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled when the code is non-empty, the password is non-empty, and either
        // the phone is non-empty or its input row is hidden for a logged-in user. Lengths here are
        // untrimmed, so spaces alone enable it, and verifyAndChange trims before validating.
        if (edtCode.getText().length() > 0 && (edtPhone.getText().length() > 0 || llEdtPhone.getVisibility() == View.GONE) && edtPassword.getText().length() > 0) {//可以点击
            btnSubmit.setAlpha(1.0f);
            btnSubmit.setEnabled(true);
        } else {//不可以点击
            // A disabled button is shown at 0.1 alpha rather than hidden.
            btnSubmit.setAlpha(0.1f);
            btnSubmit.setEnabled(false);
        }
    }
}
