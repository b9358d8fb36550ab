package com.alvevan.loop.testing;

import com.alvevan.loop.bean.TenantItem;
import com.alvevan.loop.httpapi.BopsApi;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.statistics.AppRunStatistics;
import com.common.bean.get.BrokerDetailBean;
import com.common.support.utils.AbUserCenter;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbMD5;
import com.obratro.im.TICallBack;
import com.obratro.im.TIClientHelper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscriber;

/**
 * Logs in as a user of the stand-in server's seed (stubs/server/data/start.json) through the app's own API
 * clients, and keeps the user and tokens as LoginActivity.successLogin does: screens then run as that user.
 * Call TestServer.get() first.
 */
public final class Session {
    /** The seed user: belongs to two companies (tenants 101 and 102); login() takes the first, 101 (user id 1). */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";
    public static final long TENANT = 101;
    public static final long OTHER_TENANT = 102;
    /** The second seed user: one company (tenant 101, user id 3), a simulation account. */
    public static final String PHONE_2 = "13800000002";
    public static final String PASSWORD_2 = "654321";

    private Session() {
    }

    /** Logs in as the seed user in his first company. */
    public static BrokerDetailBean login() {
        return login(PHONE, PASSWORD);
    }

    /** Logs in with the phone and password in the first company the phone belongs to. */
    public static BrokerDetailBean login(String phone, String password) {
        List<TenantItem> tenants = call(BopsApi.getInstance().tenantList(phone));
        if (tenants == null || tenants.isEmpty()) throw new AssertionError("no company for " + phone);
        return login(phone, password, tenants.get(0).getId());
    }

    /** Logs in with the phone and password in that company. */
    public static BrokerDetailBean login(String phone, String password, long tenantId) {
        BrokerDetailBean user = call(LinkHttpApi.getInstance().postLoginPassword(phone, AbMD5.stringToMD5(password),
                String.valueOf(tenantId)));
        if (user == null) throw new AssertionError("login gave no user");
        // as LoginActivity.successLogin
        AbUserCenter.clearAccount();
        AbUserCenter.setLoginCachePhoneNum(user.getPhone());
        AbUserCenter.saveUserInfo(user);
        AbUserCenter.setAccessToken(user.getAccessToken());
        AbUserCenter.setUserToken(user.getUserToken());
        Integer state = call(BopsApi.getInstance().checkAccountState());
        AbUserCenter.setSimulationAccount(state != null && state == 1);
        AppRunStatistics.getInstance().open();
        if (user.getNimAccid() != null && !user.getNimAccid().isEmpty() && user.getNimToken() != null
                && !user.getNimToken().isEmpty() && !user.isNkberSecretary()) {
            AtomicReference<Boolean> done = new AtomicReference<>();
            TIClientHelper.getInstance().login(user.getNimAccid(), user.getNimToken(), new TICallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    done.set(true);
                }

                @Override
                public void onError(int code, String message) {
                    done.set(false);
                }

                @Override
                public void onProgress(int progress, String extra) {
                }
            });
            Ui.waitFor(() -> done.get() != null);
        }
        return AbUserCenter.getUser();
    }

    /** Runs one request of the app's API clients and gives its data; fails with the server's message. */
    @SuppressWarnings("unchecked")
    private static <T> T call(Observable<?> request) {
        AtomicReference<Object> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        ((Observable<KKHttpResult<T>>) request).subscribe(new Subscriber<KKHttpResult<T>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                error.set(e);
            }

            @Override
            public void onNext(KKHttpResult<T> r) {
                result.set(r);
            }
        });
        Ui.waitFor(() -> result.get() != null || error.get() != null);
        if (error.get() != null) throw new AssertionError("request failed: " + error.get().getMessage(), error.get());
        return ((KKHttpResult<T>) result.get()).getData();
    }
}
