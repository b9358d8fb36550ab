/*
 * Checks the secretary's start-up path from login to the module. With the test server running, the
 * inbox reset and the IM client initialised, logging in and launching the app's MainActivity must
 * log the IM account sec_nim_501 in and set nimActivated on secretary record 1. It must also make
 * 501 the secretary id. Tapping "我的" and clicking the secretary row must then start the module's
 * own MainActivity.
 */
package com.kakao.secretary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alvevan.loop.R;
import com.alvevan.loop.activity.MainActivity;
import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.kakao.secretary.utils.SecretaryManager;
import com.netease.nimlib.sdk.LocalInbox;
import com.obratro.im.TIClientHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A secretary logs in: the app's main screen logs the secretary's IM account in, and "我的" opens the secretary module. */
@RunWith(RobolectricTestRunner.class)
public class SecretaryEntryTest {

    @Test
    public void theMainScreenLogsTheSecretaryInAndTheMineTabOpensTheModule() {
        StubServer server = TestServer.get();
        // Resetting the inbox first means the account checked below comes from this run's login
        // rather than a previous test's.
        LocalInbox.reset();
        TIClientHelper.getInstance().init(RuntimeEnvironment.getApplication());
        // Unlike SecretaryTesting.start, this only logs in and leaves the secretary-info fetch and
        // IM login to MainActivity, which is what is under test.
        Session.login(SecretaryTesting.PHONE, SecretaryTesting.PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the secretary's IM account is logged in, and its old chats are moved over once
        Ui.waitFor(() -> "sec_nim_501".equals(LocalInbox.getAccount()));
        Ui.waitFor(() -> server.store().byId("sec_secretaries", 1).get("nimActivated").getAsBoolean());
        assertEquals(501, SecretaryManager.get().getSecretaryId());
        Screen.tap("我的");
        Ui.waitFor(() -> Screen.view(R.id.rl_secretary) != null);
        View entry = Screen.view(R.id.rl_secretary);
        entry.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Both activities are named MainActivity, so the expected class is fully qualified to mean
        // the secretary module's one, not the imported app one.
        assertEquals(com.kakao.secretary.activity.MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Screen.view(R.id.ll_secretary).isShown());
    }
}
