/*
 * Robolectric tests of the password-reset screen against the stub server. Instead of receiving an
 * SMS, each test reads the code the server stored in its smsCodes collection and checks results in
 * the server's store. Passwords are stored as AbMD5 digests, so the assertions compare against the
 * digest of the new password. The tests cover a reset started from the login page followed by a
 * login, the code countdown, and a phone shared by two companies, where only the chosen account
 * changes.
 */
package com.alvevan.loop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alvevan.loop.R;
import com.alvevan.loop.fragment.LoginPasswordFragment;
import com.alvevan.loop.fragment.LoginWithCodeFragment;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.dorvono.dorvono.utils.AbMD5;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Resetting the password with an SMS code, from the password login page. */
@RunWith(RobolectricTestRunner.class)
public class ActivityForgetPwdTest {

    @Test
    public void resetWithSmsCodeThenLogInWithTheNewPassword() {
        StubServer server = TestServer.get();
        Activity login = StartFlow.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // The login screen shows a dialog first; the test confirms it before reaching the pages.
        StartFlow.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        StartFlow.find(StartFlow.page(login, LoginWithCodeFragment.class), "密码登录").performClick();
        View page = StartFlow.page(login, LoginPasswordFragment.class);
        ((EditText) page.findViewById(R.id.edt_password)).setText("old-one");
        page.findViewById(R.id.tv_forgetPsw).performClick();

        Activity reset = StartFlow.follow(login);
        assertTrue(reset instanceof ActivityForgetPwd);
        ((EditText) reset.findViewById(R.id.edt_phone)).setText(Session.PHONE_2);
        reset.findViewById(R.id.tv_code).performClick();
        // The code request is asynchronous; waitFor polls until the server has stored a code.
        Ui.waitFor(() -> !server.store().all("smsCodes").isEmpty());
        // While the countdown runs, the code button stays disabled.
        assertEquals(false, reset.findViewById(R.id.tv_code).isEnabled());
        String code = server.store().all("smsCodes").get(0).get("code").getAsString();
        ((EditText) reset.findViewById(R.id.edt_code)).setText(code);
        ((EditText) reset.findViewById(R.id.edt_password)).setText("abc12345");
        reset.findViewById(R.id.btn_submit).performClick();

        Ui.waitFor(reset::isFinishing);
        assertEquals("密码修改成功，请使用新密码登录", ShadowToast.getTextOfLatestToast());
        // User 3 is the account of PHONE_2, as the login at the end also shows.
        assertEquals(AbMD5.stringToMD5("abc12345"), server.store().byId("users", 3).get("password").getAsString());
        // the login page clears the password typed before
        Ui.settle();
        // page was found before the reset screen opened, so this checks the same login page after
        // it returns.
        assertEquals("", ((EditText) page.findViewById(R.id.edt_password)).getText().toString());
        assertEquals(3, Session.login(Session.PHONE_2, "abc12345").getId());
    }

    @Test
    public void voiceCodeCanBeAskedForAgainAfterTheCountdown() {
        StubServer server = TestServer.get();
        Activity reset = StartFlow.start(new Intent(RuntimeEnvironment.getApplication(), ActivityForgetPwd.class));
        ((EditText) reset.findViewById(R.id.edt_phone)).setText(Session.PHONE_2);
        reset.findViewById(R.id.tv_code).performClick();
        // Waits for both the stored code and the disabled button, since these may happen in either
        // order.
        Ui.waitFor(() -> !server.store().all("smsCodes").isEmpty() && !reset.findViewById(R.id.tv_code).isEnabled());
        assertEquals(false, reset.findViewById(R.id.tv_voice_code).isEnabled());
        // Moves the main looper's clock 61 s ahead, running the countdown to its end without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(reset.findViewById(R.id.tv_code).isEnabled());
        assertTrue(reset.findViewById(R.id.tv_voice_code).isEnabled());
    }

    @Test
    public void phoneOfTwoCompaniesPicksTheCompanyToReset() {
        StubServer server = TestServer.get();
        // as the password login page opens it (ActivityForgetPwd.start)
        Activity reset = StartFlow.start(new Intent(RuntimeEnvironment.getApplication(), ActivityForgetPwd.class));
        ((EditText) reset.findViewById(R.id.edt_phone)).setText(Session.PHONE);
        reset.findViewById(R.id.tv_code).performClick();
        Ui.waitFor(() -> !server.store().all("smsCodes").isEmpty());
        ((EditText) reset.findViewById(R.id.edt_code)).setText(server.store().all("smsCodes").get(0).get("code").getAsString());
        ((EditText) reset.findViewById(R.id.edt_password)).setText("abc12345");
        reset.findViewById(R.id.btn_submit).performClick();

        // With two accounts on one phone, submitting opens the company picker instead of
        // finishing.
        Intent next = StartFlow.waitForNext(reset);
        assertEquals(com.alvevan.loop.activity.mulaccount.MulAccountActivity.class.getName(), next.getComponent().getClassName());
        Activity picker = StartFlow.start(next);
        StartFlow.clickItem(picker.getWindow().getDecorView(), "示例地产（北京）");
        Ui.waitFor(reset::isFinishing);
        // User 2, the picked company's account, gets the new password, while user 1 on the same
        // phone keeps Session.PASSWORD.
        assertEquals(AbMD5.stringToMD5("abc12345"), server.store().byId("users", 2).get("password").getAsString());
        assertEquals(AbMD5.stringToMD5(Session.PASSWORD), server.store().byId("users", 1).get("password").getAsString());
    }
}
