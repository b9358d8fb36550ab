/*
 * Password login page. The login button is enabled only while both phone and password are
 * non-empty, and pressing it runs the base class's getTenantList, which calls back into login with
 * an account id. login re-reads the fields, and postLoginPassword sends the phone, the MD5 of the
 * password and that id, passing a non-null account to loginSuccessListener. The page also toggles
 * password visibility, opens password recovery, and hands the phone to pageChangeListener to
 * switch login mode.
 */
package com.alvevan.loop.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.bean.get.BrokerDetailBean;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbMD5;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.Intervalbutton;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.ActivityForgetPwd;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.widget.ClearableEditTextWithIcon;

/**
 * 密码登陆
 */
public class LoginPasswordFragment extends LoginFragment implements TextWatcher {

    private LinearLayout llCountryCode;
    private ClearableEditTextWithIcon edtPhone;// 输入电话号码
    private ClearableEditTextWithIcon edtPassword;// 输入密码
    private ImageView imgShow;// 是否显示密码
    private Intervalbutton btnLogin;// 登录按钮
    private TextView tvForgetPsw;// 忘记密码
    private TextView tvChangeLogin;// 切换登录方式

    /**
     * True while the password is shown as plain text; flipped on each tap of imgShow.
     */
    private boolean isShow = false;

    private String phoneNum;// 电话号码
    private String password;// 密码

    @Override
    protected int loadView() {
        return R.layout.fragmant_login_with_passwd;
    }

    @Override
    protected void initView(View view) {
        llCountryCode = view.findViewById(R.id.ll_country_code);
        edtPhone = view.findViewById(R.id.edt_phone);
        edtPassword = view.findViewById(R.id.edt_password);
        imgShow = view.findViewById(R.id.img_show);
        btnLogin = view.findViewById(R.id.btn_login);
        tvForgetPsw = view.findViewById(R.id.tv_forgetPsw);
        tvChangeLogin = view.findViewById(R.id.tv_change_login);
    }

    @Override
    protected void initData() {
        // Prefills the cached login phone, if any, and places the cursor at its end.
        String cacheLoginPhoneNum = AbUserCenter.getLoginCachePhoneNum();
        if (!StringUtil.isNull(cacheLoginPhoneNum)) {
            edtPhone.setText(cacheLoginPhoneNum);
            edtPhone.setSelection(edtPhone.getText().toString().length());
        }

    }

    @Override
    protected void setListener() {
        btnLogin.setOnClickListener(this);
        llCountryCode.setOnClickListener(this);
        imgShow.setOnClickListener(this);
        tvForgetPsw.setOnClickListener(this);
        tvChangeLogin.setOnClickListener(this);
        // One watcher serves both fields, since afterTextChanged checks both no matter which field
        // changed.
        edtPassword.addTextChangedListener(this);
        edtPhone.addTextChangedListener(this);

    }


    @Override
    protected void onReceive(BaseResponse event) {
        super.onReceive(event);
        int what = event.getWhat();
        // A password-change event clears the password field.
        if (what == ITranCode.ACT_CHANGE_PASSWORD) {
            edtPassword.setText("");
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // Both fields are re-read on every click, so phoneNum reflects the current input,
        // including when it is passed to pageChangeListener.
        phoneNum = edtPhone.getText().toString().trim();
        password = edtPassword.getText().toString().trim();
        if (v == btnLogin) {
           // Login goes through the account lookup first; the password is read again only in
           // login(id).
           getTenantList(phoneNum);
        } else if (v == imgShow) {
            // Switches between masked and plain display and swaps the icon; afterwards the cursor
            // is placed at the end of the trimmed text.
            if (isShow) {
                edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                imgShow.setImageResource(R.drawable.btn_show_pw);
            } else {
                edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                imgShow.setImageResource(R.drawable.btn_hide_pw);
            }
            isShow = !isShow;

            edtPassword.setSelection(edtPassword.getText().toString().trim().length());

        } else if (v == tvForgetPsw) {
            ActivityForgetPwd.start(getActivity());

        } else if (v == tvChangeLogin) {
            if (pageChangeListener != null) {
                pageChangeListener.change(phoneNum);
            }
        }

    }

    private void postLoginPassword(String userName, String loginPassword, String id) {
        // An empty phone or password stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(loginPassword)) {
            AbToast.show("请检查手机号码或者密码");
            return;
        }

        //对密码进行MD5加密
        loginPassword = AbMD5.stringToMD5(loginPassword);
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().postLoginPassword(userName,
                loginPassword, id).doOnSubscribe(this), bindToLifecycleDestroy(),
                new NetSubscriber<BrokerDetailBean>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<BrokerDetailBean> kkHttpResult) {
                // A successful response with no account data is treated as a failure and shown as
                // a toast.
                if (AbPreconditions.checkNotNullRetureBoolean(kkHttpResult.getData())) {
                    //回调登录成功
                    if (loginSuccessListener != null) {
                        loginSuccessListener.successLogin(kkHttpResult.getData());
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
        // Example: with the phone filled and the password empty, the button is disabled at alpha
        // 0.1; typing one password character makes it fully opaque and enabled.
        if (edtPassword.getText().length() > 0 && edtPhone.getText().length() > 0) {
            btnLogin.setAlpha(1F);
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setAlpha(0.1F);
            btnLogin.setEnabled(false);
        }
    }

    @Override
    public void setPhone(String phone) {
        // May be called before initView, while edtPhone is still null; the call is then ignored,
        // as it is for a null phone.
        if (edtPhone != null && phone != null) {
            edtPhone.setText(phone);
            edtPhone.setSelection(phone.length());
        }
    }

    @Override
    public void login(String id) {
        // Reads the fields again because login runs after the asynchronous account lookup has
        // finished.
        phoneNum = edtPhone.getText().toString().trim();
        password = edtPassword.getText().toString().trim();
        postLoginPassword(phoneNum, password, id);
    }
}
