/*
 * Drives the login screen under Robolectric against the in-process test server. openLogin starts
 * the login activity through StartFlow and confirms the first-run privacy dialog. passwordPage
 * switches from the code page to the password page, fills phone and password and taps login. Each
 * test then either waits for the next started activity and checks the user, phone and token held
 * by AbUserCenter, or checks the toast that kept the user on the login screen. Every test calls
 * TestServer.get() before the screen is opened, and the privacy dialog is confirmed before any
 * page is touched.
 */
package com.alvevan.loop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alvevan.loop.R;
import com.alvevan.loop.activity.mulaccount.MulAccountActivity;
import com.alvevan.loop.fragment.LoginPasswordFragment;
import com.alvevan.loop.fragment.LoginWithCodeFragment;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.common.support.utils.AbUserCenter;
import com.dorvono.dorvono.utils.AbMD5;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** Logging in: by password, by SMS code, the company picker, and what stops a login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** The login screen as the splash opens it, past the privacy dialog of the first run. */
    private static Activity openLogin() {
        // The latest dialog right after this start is taken to be the privacy dialog.
        Activity login = StartFlow.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The lookup only checks that the dialog carries the agreement link, and its result is not
        // used. The next lookup presses the confirm button, which clears the dialog.
        StartFlow.find(privacy.getWindow().getDecorView(), "《用户协议和隐私政策》");
        StartFlow.find(privacy.getWindow().getDecorView(), "确认").performClick();
        return login;
    }

    /**
     * Starts on the code page, which is the screen's first page, and taps its switch to reach the
     * password page. Returns that page so a test can change the fields and retry. The login's
     * outcome is not awaited here, so callers wait for it with waitForNext or Ui.waitFor.
     */
    private static View passwordPage(Activity login, String phone, String password) {
        StartFlow.find(StartFlow.page(login, LoginWithCodeFragment.class), "密码登录").performClick();
        View page = StartFlow.page(login, LoginPasswordFragment.class);
        ((EditText) page.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) page.findViewById(R.id.edt_password)).setText(password);
        page.findViewById(R.id.btn_login).performClick();
        return page;
    }

    @Test
    public void passwordLoginInTheOnlyCompanyOpensMain() {
        StubServer server = TestServer.get();
        // the server keeps only the MD5 of the password: the app must send the typed one hashed
        assertEquals(AbMD5.stringToMD5(Session.PASSWORD_2), server.store().byId("users", 3).get("password").getAsString());
        Activity login = openLogin();
        passwordPage(login, Session.PHONE_2, Session.PASSWORD_2);
        // PHONE_2 has a single company, so login goes straight to MainActivity with no picker. The
        // id 3 is the same users row whose hash was checked above.
        assertEquals(MainActivity.class.getName(), StartFlow.waitForNext(login).getComponent().getClassName());
        assertEquals(3, AbUserCenter.getUser().getId());
        assertEquals(Session.PHONE_2, AbUserCenter.getLoginCachePhoneNum());
        assertTrue(AbUserCenter.getAccessToken().length() > 0);
        // the server answers that this account is a simulation account
        Ui.waitFor(AbUserCenter::isSimulationAccount);
    }

    @Test
    public void codeLoginNeedsTheAgreementBox() {
        StubServer server = TestServer.get();
        Activity login = openLogin();
        View page = StartFlow.page(login, LoginWithCodeFragment.class);
        ((EditText) page.findViewById(R.id.edt_phone)).setText(Session.PHONE_2);
        // tv_code asks the server for a code. The test reads the code the server kept in smsCodes
        // instead of receiving an SMS.
        page.findViewById(R.id.tv_code).performClick();
        // The code is written on the server after the click returns, so the test waits until
        // smsCodes holds a row before reading index 0.
        Ui.waitFor(() -> !server.store().all("smsCodes").isEmpty());
        List<JsonObject> sent = server.store().all("smsCodes");
        ((EditText) page.findViewById(R.id.edt_code)).setText(sent.get(0).get("code").getAsString());

        // The agreement box starts unticked, so this first tap is refused with the agreement
        // toast, and nothing is started.
        page.findViewById(R.id.btn_login).performClick();
        assertEquals("请先同意用户协议和隐私政策！", ShadowToast.getTextOfLatestToast());
        assertNull(StartFlow.nextStarted(login));

        // img_select ticks the box. The same login button is then pressed again through tapAgain,
        // and this time MainActivity opens for user 3.
        page.findViewById(R.id.img_select).performClick();
        StartFlow.tapAgain(page.findViewById(R.id.btn_login));
        assertEquals(MainActivity.class.getName(), StartFlow.waitForNext(login).getComponent().getClassName());
        assertEquals(3, AbUserCenter.getUser().getId());
    }

    @Test
    public void severalCompaniesOpenThePicker() {
        TestServer.get();
        Activity login = openLogin();
        // Session.PHONE belongs to two companies, so the login stops at MulAccountActivity instead
        // of the main screen.
        passwordPage(login, Session.PHONE, Session.PASSWORD);
        Intent next = StartFlow.waitForNext(login);
        assertEquals(MulAccountActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records a started intent, so the picker is built by hand from it. Both
        // company rows are checked: the first by finding it, the second by clicking it.
        Activity picker = StartFlow.start(next);
        StartFlow.find(picker.getWindow().getDecorView(), "示例置业（上海）");
        StartFlow.clickItem(picker.getWindow().getDecorView(), "示例地产（北京）");
        assertTrue(picker.isFinishing());
        // Picking the second company finishes the picker. Login then reaches MainActivity as user
        // 2 in OTHER_TENANT.
        assertEquals(MainActivity.class.getName(), StartFlow.waitForNext(login).getComponent().getClassName());
        assertEquals(2, AbUserCenter.getUser().getId());
        assertEquals(Session.OTHER_TENANT, AbUserCenter.getUser().getTenantId());
    }

    @Test
    public void unknownPhoneAndWrongPasswordStayOnLogin() {
        TestServer.get();
        Activity login = openLogin();
        // This phone is not a user in the store, so the server answers with the account-missing
        // toast.
        View page = passwordPage(login, "13900000009", "123456");
        Ui.waitFor(() -> "账户不存在！".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) page.findViewById(R.id.edt_phone)).setText(Session.PHONE_2);
        ((EditText) page.findViewById(R.id.edt_password)).setText("000000");
        StartFlow.tapAgain(page.findViewById(R.id.btn_login));
        Ui.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failure starts an activity or sets the login tag.
        assertNull(StartFlow.nextStarted(login));
        assertEquals(false, AbUserCenter.getLoginTag());
    }

    @Test
    public void codeWithoutPhoneIsRefused() {
        TestServer.get();
        Activity login = openLogin();
        StartFlow.page(login, LoginWithCodeFragment.class).findViewById(R.id.tv_code).performClick();
        // No phone was typed, so the code request is refused at once with the phone-format toast.
        // No wait is needed before the assertion.
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
    }
}
