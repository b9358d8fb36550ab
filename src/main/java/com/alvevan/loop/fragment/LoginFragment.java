/*
 * Shared base for login pages: getTenantList looks up the accounts for a phone number and routes
 * on how many come back, while subclasses supply setPhone and login(id). The host sets
 * pageChangeListener and loginSuccessListener, which subclasses call when switching page or after
 * a successful login.
 */
package com.alvevan.loop.fragment;

import com.common.bean.get.BrokerDetailBean;
import com.common.control.fragment.CBaseFragment;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.activity.mulaccount.MulAccountActivity;
import com.alvevan.loop.activity.mulaccount.MulAccountUtils;
import com.alvevan.loop.bean.TenantItem;
import com.alvevan.loop.httpapi.BopsApi;

import java.util.List;

public abstract class LoginFragment extends CBaseFragment{

    public interface PageChangeListener {
        void change(String phoneNumber);
    }

    public interface LoginSuccessListener {
        void successLogin(BrokerDetailBean brokerDetailBean);
    }
    /**
     * Public fields that stay null until set; subclasses check them before calling.
     */
    public LoginSuccessListener loginSuccessListener;
    public PageChangeListener pageChangeListener;

    public void setLoginSuccessListener(LoginSuccessListener loginSuccessListener) {
        this.loginSuccessListener = loginSuccessListener;
    }

    public void setPageChangeListener(PageChangeListener changeListener) {
        pageChangeListener = changeListener;

    }

    public void getTenantList(String phone) {
        AbRxJavaUtils.toSubscribe(BopsApi.getInstance().tenantList(phone), bindToLifecycleDestroy(), new NetSubscriber<List<TenantItem>>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<List<TenantItem>> kkHttpResult) {
                List<TenantItem> data = kkHttpResult.getData();
                // Every response, including a null list, is cached as JSON before routing.
                MulAccountUtils.setMulAccount(AbJsonParseUtils.getJsonString(data));
                // More than one account opens the account chooser. Exactly one logs in straight
                // away with its id, and none or a null list shows an error toast.
                if (data != null && data.size() > 1) {
                    MulAccountActivity.launch(getActivity(), MulAccountActivity.FIRST_SELECT_ACCOUNT, false, kkHttpResult.getData());
                } else if (data != null && data.size() > 0) {
                    login(""+data.get(0).getId());
                } else {
                    AbToast.show("账户不存在！");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }

    public abstract void setPhone(String phone);

    /**
     * 使用选定账号的id登录
     */
    public abstract void login(String id);

}
