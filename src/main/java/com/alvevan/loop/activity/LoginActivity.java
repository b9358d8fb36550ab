/*
 * Runs the login screen, which shows a verification-code page and a password page in a pager and,
 * on first launch, a one-time agreement dialog. Each page reports back through successLogin or
 * change. successLogin stores the returned account and tokens and starts an asynchronous
 * simulation-account check. It then opens MainActivity and finishes this screen, after an IM login
 * only when the account has IM credentials and is not flagged as secretary. A multi-account
 * selection event can also trigger login on the current page.
 */
package com.alvevan.loop.activity;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.common.GrowingIOUtils;
import com.common.bean.get.BrokerDetailBean;
import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityWebView;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.UrlHostConfig;
import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.mulaccount.MulAccountActivity;
import com.alvevan.loop.fragment.LoginFragment;
import com.alvevan.loop.fragment.LoginPasswordFragment;
import com.alvevan.loop.fragment.LoginWithCodeFragment;
import com.alvevan.loop.httpapi.BopsApi;
import com.alvevan.loop.statistics.AppRunStatistics;
import com.alvevan.loop.utils.UpdateUtils;
import com.alvevan.loop.widget.JazzyViewPager;
import com.obratro.im.TICallBack;
import com.obratro.im.TIClientHelper;

import java.util.ArrayList;

public class LoginActivity extends CBaseActivity implements LoginFragment.LoginSuccessListener, LoginFragment.PageChangeListener {
    private static final String PRIVACY_POLICY = "PRIVACY_POLICY";

    private JazzyViewPager mJazzyViewPager;
    /**
     * Index 0 holds the code-login fragment and index 1 the password fragment; both the adapter
     * and change() rely on this order.
     */
    private ArrayList<LoginFragment> mFragments = new ArrayList<>();

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_login);
    }


    @Override
    protected void initView() {
        mJazzyViewPager = findViewById(R.id.view_page);
        LoginWithCodeFragment fragment1 = new LoginWithCodeFragment();
        LoginPasswordFragment fragment2 = new LoginPasswordFragment();
        fragment1.setLoginSuccessListener(this);
        fragment1.setPageChangeListener(this);
        fragment2.setLoginSuccessListener(this);
        fragment2.setPageChangeListener(this);
        mFragments.add(fragment1);
        mFragments.add(fragment2);
        // Paging is turned off here, so pages are switched through change() rather than by the
        // user. A limit of 2 keeps both pages attached, which lets change() hand the phone number
        // to the other page.
        mJazzyViewPager.setPagingEnabled(false);
        mJazzyViewPager.setOffscreenPageLimit(2);
        mJazzyViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        showTip();
    }

    @Override
    protected void initData() {
        UpdateUtils.checkUpdate(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The do/while(false) runs once. When a view has focus, the keyboard is hidden and that
        // result is returned without calling super; otherwise the event falls through to super.
        do {
            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                return imm.hideSoftInputFromWindow(LoginActivity.this.getCurrentFocus().getWindowToken(), 0);
            }
        } while (false);

        return super.onTouchEvent(event);
    }

    /**
     * Shows the agreement dialog until either button is pressed once. The flag key is the class
     * simple name plus PRIVACY_POLICY, e.g. "LoginActivity" + "PRIVACY_POLICY" gives
     * "LoginActivityPRIVACY_POLICY".
     */
    private void showTip() {
        //同意协议
        if (!AbSharedUtil.getBoolean(getClass().getSimpleName() + PRIVACY_POLICY, false)) {
            //用户协议和隐私政策
            final MaterialDialog materialDialog = new MaterialDialog(this);
            String content = getResources().getString(R.string.tb_privacy_policy_content);
            SpannableStringBuilder span2 = new SpannableStringBuilder();
            span2.append(content);

            int searchIndex = 0;
            String subSearchString = "隐私权政策";
            int startIndex = 0;
            int endIndex = 0;
            // Only the first occurrence of the phrase gets a link and a colour. If the phrase is
            // missing, indexOf returns -1 and the message is shown as plain text. endIndex is
            // start plus the phrase length, so if the phrase starts at 10 and is 5 chars long, the
            // span covers 10..15.
            if ((startIndex = content.indexOf(subSearchString, searchIndex)) >= 0) {
                //"隐私权政策"设置点击事件
                span2.setSpan(new ClickableSpan() {
                    @Override
                    @Instrumented
                    public void onClick(View widget) {
                        VdsAgent.onClick(this, widget);
                        //跳转到隐私说明页面
                        ActivityWebView.start(LoginActivity.this, UrlHostConfig.PRIVACY_POLICY, "用户协议和隐私政策", false);
                    }

                }, startIndex, (endIndex = startIndex + subSearchString.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //"隐私权政策"添加颜色
                span2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sys_blue)), startIndex,
                        endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            materialDialog.setMessage(span2);
            materialDialog.setTitle("《用户协议和隐私政策》");
            materialDialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Confirm and cancel both store true, so either choice stops the dialog from
                    // appearing on later launches.
                    AbSharedUtil.putBoolean(LoginActivity.this.getClass().getSimpleName() + PRIVACY_POLICY, true);
                    materialDialog.dismiss();
                }
            });
            materialDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    AbSharedUtil.putBoolean(LoginActivity.this.getClass().getSimpleName() + PRIVACY_POLICY, true);
                    materialDialog.dismiss();
                }
            });
            materialDialog.show();
            // A ClickableSpan only reacts to taps when the TextView uses LinkMovementMethod. The
            // method is set after show(), and the null check covers the case where no message view
            // is returned.
            if (materialDialog.getMessageView() != null) {
                materialDialog.getMessageView().setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @Override
    public Boolean isNeedRightScrollFinish() {
        return false;
    }

    @Override
    public void successLogin(BrokerDetailBean iBrokerDetailBean) {
        // The old account is cleared before the new user info and both tokens are saved, so no
        // data from a previous account mixes with the new one. The simulation check runs
        // asynchronously and does not hold up navigation.
        AbUserCenter.clearAccount();
        AbUserCenter.setLoginCachePhoneNum(iBrokerDetailBean.getPhone());
        AbUserCenter.saveUserInfo(iBrokerDetailBean);
        AbUserCenter.setAccessToken(iBrokerDetailBean.getAccessToken());
        AbUserCenter.setUserToken(iBrokerDetailBean.getUserToken());
        setSimulationAccount();
        AppRunStatistics.getInstance().open();

        //IM
        if (TextUtils.isEmpty(iBrokerDetailBean.getNimAccid()) || TextUtils.isEmpty(iBrokerDetailBean.getNimToken())) {
            GrowingIOUtils.setGrowingIOCS();
            KJActivityManager.create().goTo(LoginActivity.this, MainActivity.class);
            LoginActivity.this.finish();
            return;
        }
        if(!iBrokerDetailBean.isNkberSecretary()){
            TIClientHelper.getInstance().login(iBrokerDetailBean.getNimAccid(), iBrokerDetailBean.getNimToken(), tiCallBack);
        } else {
            GrowingIOUtils.setGrowingIOCS();
            KJActivityManager.create().goTo(LoginActivity.this, MainActivity.class);
            LoginActivity.this.finish();

        }

    }
    public void setSimulationAccount() {
        AbRxJavaUtils.toSubscribe(BopsApi.getInstance().checkAccountState(), bindToLifecycleDestroy(), new NetSubscriber<Integer>() {
            @Override
            public void onNext(KKHttpResult<Integer> result) {
                // The flag is true only when the response data is exactly 1; null data or any
                // other value gives false. Checking for null first avoids unboxing a null Integer.
                AbUserCenter.setSimulationAccount(result.getData() != null && result.getData() == 1);
            }

            @Override
            public void onError(Throwable e) {
                // A failed request also sets false before the base error handling runs.
                AbUserCenter.setSimulationAccount(false);
                super.onError(e);
            }
        });
    }
    /**
     * Both outcomes lead to MainActivity, so an IM failure never blocks entry to the app. It only
     * shows a toast when the error message is non-empty.
     */
    private TICallBack<String> tiCallBack = new TICallBack<String>() {
        @Override
        public void onSuccess(String requestId) {
            AbLazyLogger.d("IM--onSuccess: " +requestId);
            GrowingIOUtils.setGrowingIOCS();
            KJActivityManager.create().goTo(LoginActivity.this, MainActivity.class);
            LoginActivity.this.finish();
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            AbLazyLogger.d("IM--onError: " +errorMsg);
            if(!TextUtils.isEmpty(errorMsg)){
                AbToast.show(errorMsg);
            }
            GrowingIOUtils.setGrowingIOCS();
            KJActivityManager.create().goTo(LoginActivity.this, MainActivity.class);
            LoginActivity.this.finish();
        }

        @Override
        public void onProgress(int progress, String extra) {

        }
    };

    @Override
    public void onReceive(BaseResponse response) {
        super.onReceive(response);
        // Handles the event posted after a multi-account choice. Both the event code and the cmd
        // must match, and the data is cast to String and passed to login() on whichever page is
        // currently shown.
        if (response.getWhat() == ITranCode.FIRST_SELECT_ACCOUNT) {
            if (response.getCmd() == MulAccountActivity.FIRST_SELECT_ACCOUNT) {
                mFragments.get(mJazzyViewPager.getCurrentItem()).login((String) response.getData());
            }
        }
    }

    @Override
    public void change(String phone) {
        // Nothing happens until both page views are attached to the pager.
        if (mJazzyViewPager == null || mJazzyViewPager.getChildCount() < 2) {
            return;
        }
        int currentItem = mJazzyViewPager.getCurrentItem();
        // Moves to the other page, first giving it the phone number typed on the current page, so
        // page 0 switches to 1 and page 1 switches to 0.
        if (currentItem == 0) {
            mFragments.get(1).setPhone(phone);
            mJazzyViewPager.setCurrentItem(1);
        } else {
            mFragments.get(0).setPhone(phone);
            mJazzyViewPager.setCurrentItem(0);
        }
    }

    /**
     * Serves the fragments straight from mFragments, so position 0 is code login and position 1 is
     * password login, and the count is the list size.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }


}
