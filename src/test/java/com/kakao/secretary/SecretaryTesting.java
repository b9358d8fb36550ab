package com.kakao.secretary;

import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.kakao.secretary.model.SecretaryInfo;
import com.kakao.secretary.repository.SecretaryDataSource;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.kakao.secretary.utils.SecretaryManager;
import com.netease.nimlib.sdk.LocalInbox;
import com.obratro.im.TICallBack;
import com.obratro.im.TIClientHelper;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * The secretary's session for tests: the stand-in server, the secretary hosts pointed at it, the seed
 * secretary (stubs/server/data/secretary.json, user 90) logged in through Session, and - as the app's
 * MainActivity does at start - the secretary info fetched and the secretary's IM account logged in
 * (SecretaryManager.login). The IM holds the profiles of the seed customers (kid = customer id,
 * clientType 3), as the IM server would.
 */
public final class SecretaryTesting {
    public static final String PHONE = "13800000090";
    public static final String PASSWORD = "123456";
    /** Seed customers: 王磊 (A, in service, due a follow-up), 李静 (B, in service), 陈晨 (A, due). */
    public static final int WANG = 1001;
    public static final int LI = 1002;
    public static final int CHEN = 1005;

    private SecretaryTesting() {
    }

    public static StubServer start() {
        StubServer server = TestServer.get();
        LocalInbox.reset();
        TIClientHelper.getInstance().init(RuntimeEnvironment.getApplication());
        Session.login(PHONE, PASSWORD);
        final AtomicReference<SecretaryInfo> info = new AtomicReference<>();
        SecretaryDataSource.getInstance().getSecretaryInfo().subscribe(new ResponseSubscriber<SecretaryInfo>(null) {
            @Override
            public void onNext(SecretaryInfo secretaryInfo) {
                info.set(secretaryInfo);
            }
        });
        Ui.waitFor(() -> info.get() != null);
        final AtomicReference<Boolean> im = new AtomicReference<>();
        SecretaryManager.login(info.get(), new TICallBack<String>() {
            @Override
            public void onSuccess(String s) {
                im.set(true);
            }

            @Override
            public void onProgress(int progress, String extra) {
            }

            @Override
            public void onError(int code, String message) {
                im.set(false);
            }
        });
        Ui.waitFor(() -> im.get() != null);
        if (!im.get()) throw new AssertionError("the secretary's IM login failed");
        customerProfile(WANG, "王磊");
        customerProfile(LI, "李静");
        customerProfile(CHEN, "陈晨");
        return server;
    }

    /** The IM profile of a seed customer (account cust_nim_{id}). */
    public static void customerProfile(int id, String name) {
        LocalInbox.putUser("cust_nim_" + id, name, "", "",
                "{\"kid\":\"" + id + "\",\"clientType\":3,\"kberenterprise\":\"0\"}");
    }

    /** The texts the activity's window shows, one a line. */
    public static String shown(android.app.Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    /** The texts shown under the view, one a line. */
    public static String shown(android.view.View view) {
        StringBuilder b = new StringBuilder();
        collect(view, b);
        return b.toString();
    }

    private static void collect(android.view.View v, StringBuilder b) {
        if (v.getVisibility() != android.view.View.VISIBLE) return;
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) {
            b.append(((android.widget.TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), b);
            }
        }
    }
}
