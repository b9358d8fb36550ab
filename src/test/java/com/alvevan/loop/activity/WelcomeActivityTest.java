/*
 * Drives the splash screen through StartFlow in two runs: a logged-out start where the permissions
 * are denied and the plain logo waits before login opens, and a logged-in start where the launch
 * picture stored by an earlier start shows a countdown that can be skipped. Each test starts the
 * stub server first, and the second also logs a session in before launching.
 */
package com.alvevan.loop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alvevan.loop.R;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.dorvono.dorvono.utils.AbSharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The splash: permissions, countdown, the server's launch picture, then login or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void loggedOutSplashAsksPermissionsThenOpensLogin() {
        TestServer.get();
        Activity splash = StartFlow.launcher();
        assertTrue(splash instanceof WelcomeActivity);
        // Denying answers the pending system request; the warning toast, the visible logo and the
        // hidden countdown are what a start without a stored launch picture shows.
        StartFlow.answerPermissions(splash, false);
        assertEquals("禁止权限将导致部分功能无法使用!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_logo).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.rl_countdown).getVisibility());
        // Nothing has opened after one second, but login has after three in all, so the test pins
        // the opening between those two times.
        StartFlow.wait(1);
        assertEquals(null, StartFlow.nextStarted(splash));
        StartFlow.wait(2);
        assertEquals(LoginActivity.class.getName(), StartFlow.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void loggedInSplashShowsServerPictureAndSkipOpensMain() {
        TestServer.get();
        Session.login();
        Activity first = StartFlow.launcher();
        StartFlow.answerPermissions(first, true);
        // the server's launch picture is fetched and kept for the next start
        Ui.waitFor(() -> !AbSharedUtil.getString("link_logo_key", "").isEmpty());
        // This first start only fetches and stores the picture key; it is finished so that the
        // next launcher start reads the stored key.
        first.finish();

        Activity splash = StartFlow.launcher();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_countdown).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.iv_logo).getVisibility());
        // The first text under the countdown view must read 4 right after setup, before any time
        // passes.
        assertEquals("4", StartFlow.texts(splash.findViewById(R.id.tv_countdown)).get(0));
        splash.findViewById(R.id.rl_countdown).performClick();
        assertEquals(MainActivity.class.getName(), StartFlow.waitForNext(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
