/*
 * Drives the "mine" fragment inside a bare host activity against the stub server. Each test gets
 * the server, logs in through Session, then builds Host, whose onCreate attaches a FragmentMyDeal
 * at once. Each tap on a labelled entry is checked by reading the next intent the host started
 * from its Robolectric shadow, so every tap needs exactly one read before the next tap. The two
 * secretary tests log in as user 90 and read that user's sec_secretaries row. One checks that
 * showing the page leaves busy as stored, the other that choosing off duty writes status resting.
 */
package com.alvevan.loop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alvevan.loop.R;
import com.alvevan.loop.activity.ActMyMessageTab;
import com.alvevan.loop.activity.MyInfoActivity;
import com.alvevan.loop.activity.MyNeedTobeDealtAct;
import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.activity.SettingActivity;
import com.alvevan.loop.activity.mulaccount.MulAccountActivity;
import com.alvevan.loop.activity.mulaccount.MulAccountUtils;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The "mine" tab: profile header, its entries, switching company, the secretary's duty switch. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMyDealTest {

    /** The main screen's "mine" page, as MainActivity adds it for the tab "mine". */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout f = new FrameLayout(this);
            f.setId(R.id.fragment_container);
            setContentView(f);
            // commitNow attaches the fragment before onCreate returns, so its views exist by the
            // time setup() hands back the activity; an asynchronous commit could leave them
            // missing when the test first looks.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new FragmentMyDeal()).commitNow();
        }
    }

    /**
     * Takes the next started intent off the shadow's queue and returns its target class name, so
     * calling it twice reads two different launches. If nothing was started, getComponent runs on
     * null and throws, so a tap that opened nothing fails the test.
     */
    private static String next(Host a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void profileAndEntriesOpenTheirScreens() {
        TestServer.get();
        Session.login();
        // the main screen caches the user's companies at start
        MulAccountUtils.refresh();
        // The host is built only after the company cache reports two companies, so the page starts
        // from the cache state the main screen would have left it.
        Ui.waitFor(() -> MulAccountUtils.getMulAccountNum() == 2);
        Host a = Robolectric.buildActivity(Host.class).setup().get();
        Ui.settle();
        assertTrue(Screen.shows("张伟"));
        Screen.tap("设置");
        assertEquals(SettingActivity.class.getName(), next(a));
        Screen.tap("我的待办");
        assertEquals(MyNeedTobeDealtAct.class.getName(), next(a));
        Screen.tap("通知");
        assertEquals(ActMyMessageTab.class.getName(), next(a));
        a.findViewById(R.id.ivHead).performClick();
        assertEquals(MyInfoActivity.class.getName(), next(a));
        Screen.tap("切换公司");
        Intent mul = shadowOf(a).getNextStartedActivity();
        assertEquals(MulAccountActivity.class.getName(), mul.getComponent().getClassName());
        // The read default is 0, so getting 1 proves the entry really put type 1 on the intent
        // rather than leaving it out.
        assertEquals(1, mul.getIntExtra("type", 0));
    }

    @Test
    public void showingTheDutySwitchLeavesTheBusyStateAlone() {
        StubServer s = TestServer.get();
        // Sets busy on secretary row 1 before the page exists; the last line reads busy back for
        // user 90 and expects it unchanged after the page has shown.
        s.store().update("sec_secretaries", 1, com.google.gson.JsonParser.parseString("{\"busy\":\"busy\"}").getAsJsonObject());
        Session.login("13800000090", "123456");
        Robolectric.buildActivity(Host.class).setup();
        // Waiting for the on-duty label proves the duty switch has rendered before the looper is
        // settled and the store is checked.
        Screen.await(() -> Screen.shows("上班"));
        Ui.settle();
        assertEquals("busy", s.store().find("sec_secretaries", "userId", 90).get("busy").getAsString());
    }

    @Test
    public void secretaryGoesOffDuty() {
        StubServer s = TestServer.get();
        Session.login("13800000090", "123456");
        Host a = Robolectric.buildActivity(Host.class).setup().get();
        Screen.await(() -> Screen.shows("上班"));
        // The first tap opens the choices and the second picks off duty; the store then holds
        // status resting for user 90 and the page shows the not-working hint.
        Screen.tap("上班");
        Screen.tap("下班");
        Ui.waitFor(() -> "resting".equals(s.store().find("sec_secretaries", "userId", 90).get("status").getAsString()));
        Screen.await(() -> Screen.shows(a.getString(R.string.secretary_not_working_hint)));
    }
}
