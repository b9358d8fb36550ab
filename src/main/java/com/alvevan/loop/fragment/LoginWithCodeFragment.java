/*
 * Runs the login screen that signs a user in with a phone number and a verification code. initView
 * binds the widgets, initData prefills a cached phone number, and setListener routes every click
 * and both fields' text changes back to this fragment. Tapping login is refused until the
 * agreement toggle is on, then hands the phone number to getTenantList from the base class.
 * login(tenantCode), which overrides the base class, reads both fields again and posts them. A
 * successful code request starts a 60-second countdown on tvCode, which onDestroy cancels.
 */
package com.alvevan.loop.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.bean.get.BrokerDetailBean;
import com.common.support.utils.AbDialog;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityWebView;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.UrlHostConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.Intervalbutton;
import com.alvevan.loop.R;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.utils.CountDownUtils;
import com.alvevan.loop.widget.ClearableEditTextWithIcon;

import java.util.HashMap;
import java.util.Map;

public class LoginWithCodeFragment extends LoginFragment implements TextWatcher{

    private ClearableEditTextWithIcon edtPhone, edtCode;

    private ImageView imgSelect;

    private Intervalbutton btnLogin;

    private LinearLayout llCountryCode;

    private TextView tvChangeLogin, tvRegisterAgreement, tvCode, tvVoiceCode;

    private RelativeLayout rlVoiceCode;

    /**
     * Starts false, so login is refused until the user taps imgSelect; setAgreement keeps the icon
     * in step with this flag.
     */
    private boolean agreement = false;

    private String phoneNum;
    private String code;
    /**
     * Created lazily on the first successful code request and reused for every later one.
     */
    private CountDownUtils mCountdownUtil;

    @Override
    protected int loadView() {
        return R.layout.fragmant_login_with_code;
    }

    @Override
    protected void initView(View view) {
        llCountryCode = (LinearLayout) view.findViewById(R.id.ll_country_code);
        edtPhone = (ClearableEditTextWithIcon) view.findViewById(R.id.edt_phone);
        edtCode = (ClearableEditTextWithIcon) view.findViewById(R.id.edt_code);
        tvCode = (TextView) view.findViewById(R.id.tv_code);
        btnLogin = (Intervalbutton) view.findViewById(R.id.btn_login);
        tvChangeLogin = (TextView) view.findViewById(R.id.tv_change_login);
        tvRegisterAgreement = (TextView) view.findViewById(R.id.tv_register_agreement);
        rlVoiceCode = (RelativeLayout) view.findViewById(R.id.rl_voice_code);
        tvVoiceCode = (TextView) view.findViewById(R.id.tv_voice_code);
        imgSelect = (ImageView) view.findViewById(R.id.img_select);
        // Called here so the icon shows the unchecked state before any tap.
        setAgreement();
    }

    @Override
    protected void initData() {
        String loginCachePhoneNum = AbUserCenter.getLoginCachePhoneNum();
        if (!StringUtil.isNull(loginCachePhoneNum)) {
            edtPhone.setText(loginCachePhoneNum);
            // Moves the caret to the end of the prefilled number, so typing appends to it.
            edtPhone.setSelection(edtPhone.getText().toString().length());
        }
    }

    @Override
    protected void setListener() {
        btnLogin.setOnClickListener(this);
        imgSelect.setOnClickListener(this);
        llCountryCode.setOnClickListener(this);
        tvChangeLogin.setOnClickListener(this);
        tvRegisterAgreement.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        tvVoiceCode.setOnClickListener(this);

        // Both fields share one watcher; afterTextChanged re-checks both fields whichever one
        // changed.
        edtCode.addTextChangedListener(this);
        edtPhone.addTextChangedListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // Both fields are re-read and trimmed on every click, so each branch below sees the
        // current text.
        phoneNum = edtPhone.getText().toString().trim();
        code = edtCode.getText().toString().trim();
        if (v == btnLogin) {
            // The agreement check must come before getTenantList, so no request is made without
            // consent.
            if (!agreement) {
                AbToast.show("请先同意用户协议和隐私政策！");
                return;
            }
            getTenantList(phoneNum);
        } else if (v == tvChangeLogin) {
            if (pageChangeListener != null) {
                pageChangeListener.change(phoneNum);
            }
        } else if (v == tvRegisterAgreement) {
            //用户协议
            ActivityWebView.start(getActivity(), UrlHostConfig.PRIVACY_POLICY, "用户协议和隐私政策", false);
        } else if (v == tvCode) {
            // Asks for a text code (isVoice false); the length check inside getPhoneCaptcha
            // decides whether anything is sent.
            getPhoneCaptcha(phoneNum, false);
        } else if (v == tvVoiceCode) {
            // An empty number returns silently here, before any dialog, whereas getPhoneCaptcha
            // would show a format toast.
            if (TextUtils.isEmpty(phoneNum)) {
                return;
            }

            AbDialog.showConfirmAndCancelMdDialog(mContext, R.string.txt_dialog_title_send_voice_code,
                    R.string.txt_dialog_content_send_voice_code, R.string.txt_dialog_ok, R.string.txt_dialog_cancel,(type) -> {
                        // Only type 1 (confirm) sends the voice request; cancel or any other value
                        // does nothing.
                        if (type ==1 ) {  //确定
                            getPhoneCaptcha(phoneNum,true);
                        }
                    });
        } else if (v == imgSelect) {
            agreement = !agreement;
            setAgreement();
        }
    }

    @Override
    public void onDestroy() {
        if (mCountdownUtil != null)
            mCountdownUtil.cancel();
        super.onDestroy();
    }

    private void getPhoneCaptcha(String phoneNum, boolean isVoice) {
        // Only the length is checked, with country code fixed to "86": "13800000000" has 11
        // characters and passes, a 10-character number gets the toast, and non-digits are not
        // rejected here.
        if (phoneNum.length() == 11) {
            AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getPhoneCaptcha("86", phoneNum)
                    .doOnSubscribe(this), bindToLifecycleDestroy(),
                    new NetSubscriber<String>(netWorkLoading) {
                        @Override
                        public void onNext(KKHttpResult<String> kkHttpResult) {
                            // On success the code link is disabled, any old code is cleared, and
                            // the countdown starts.
                            tvCode.setEnabled(false);
                            edtCode.setText("");
                            startCountDown();
                        }
                    });
        } else {
            AbToast.show("手机号码格式不正确");
        }
    }

    private void postLogin(String phoneNum, String code, String tenantCode) {
        // Trimmed empty input stops here with a toast, so no request goes out with a blank phone
        // or code.
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(code)) {
            AbToast.show("请检查验证码和手机号码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("countryCode", "86");
        params.put("username", phoneNum);
        params.put("password", code);
        // The tenant code comes from the caller of login. The request is tied to the destroy
        // lifecycle, so its result does not arrive after the fragment is gone.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().postLogin("86", phoneNum, code, tenantCode).doOnSubscribe(this), bindToLifecycleDestroy(),
                new NetSubscriber<BrokerDetailBean>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<BrokerDetailBean> loginBeanKKHttpResult) {
                        // Null account data shows a toast instead of reaching
                        // loginSuccessListener.
                        if (AbPreconditions.checkNotNullRetureBoolean(loginBeanKKHttpResult.getData())) {
                            if (loginSuccessListener != null) {
                                loginSuccessListener.successLogin(loginBeanKKHttpResult
                                        .getData());
                            }
                        } else {
                            AbToast.show("没有获取到账户信息");
                        }

                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Lengths are untrimmed, so a field holding only spaces still enables the button.
        // Otherwise the button is disabled and faded to alpha 0.1.
        if (edtCode.getText().length() > 0 && edtPhone.getText().length() > 0) {
            btnLogin.setAlpha(1.0f);
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setAlpha(0.1f);
            btnLogin.setEnabled(false);
        }
    }

    @Override
    public void setPhone(String phone) {
        // Guards against a call before initView has bound edtPhone; a null phone leaves the
        // current text unchanged.
        if (edtPhone != null) {
            if (phone != null) {
                edtPhone.setText(phone);
                edtPhone.setSelection(phone.length());
            }
        }
    }

    @Override
    public void login(String tenantCode) {
        // Re-reads the fields, because this can be called from outside onClick, where phoneNum and
        // code may be stale.
        phoneNum = edtPhone.getText().toString().trim();
        code = edtCode.getText().toString().trim();
        postLogin(phoneNum, code, tenantCode);
    }

    private void startCountDown() {
        // A running countdown is cancelled and restarted rather than doubled. The first call
        // builds one of 60000 ms total with 1000 ms ticks, which is 60 steps on tvCode.
        if (mCountdownUtil != null) {
            mCountdownUtil.cancel();
        } else {
            mCountdownUtil = new CountDownUtils(60 * 1000, 1000, tvCode, true,
                    getActivity(), R.color.sys_blue);
        }
        mCountdownUtil.start();
    }

    private void setAgreement(){
        imgSelect.setImageResource(agreement ?R.drawable.btn_selected : R.drawable.btn_select_cancel);
    }

}
