/*
 * Drives push handling under Robolectric by broadcasting the push client's notification-received
 * and notification-opened intents to the app package, then checking how the app reacts. Arrivals
 * are checked through EventBus BaseResponse events, and taps through the activity each one starts.
 * Before each test the shared test server is fetched, a session is logged in, and the test
 * instance subscribes to the default EventBus, so every posted BaseResponse lands in a list that
 * the assertions read from its end. Other tests cover a cold start through the splash screen, a
 * deferred jump that the home screen takes later, and the alias and tags the push helper stores.
 */
package com.alvevan.loop.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alvevan.loop.activity.MainActivity;
import com.alvevan.loop.activity.PMMessageListActivity;
import com.alvevan.loop.activity.StartFlow;
import com.alvevan.loop.activity.WelcomeActivity;
import com.alvevan.loop.article.activity.MyArticleActivity;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.kakao.topsales.activity.ActivityRecommendDetail;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import androidx.fragment.app.FragmentActivity;
import cn.jpush.android.api.JPushInterface;

/** Pushes arriving and tapped (through the push client's broadcasts), and the push alias and tags. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PushTest {
    /**
     * Holds every BaseResponse posted while this instance is registered, in posting order;
     * assertions read the last entry, so only the event from the most recent push is checked.
     */
    private final List<BaseResponse> events = new ArrayList<>();
    private Application app;

    /**
     * EventBus calls this because the instance is registered in setUp; no thread mode is given, so
     * it runs on the posting thread.
     */
    @Subscribe
    public void onEvent(BaseResponse e) {
        events.add(e);
    }

    @Before
    public void setUp() {
        // Obtains the shared test server before the session is set up; its return value is not
        // needed in this class.
        TestServer.get();
        Session.login();
        app = RuntimeEnvironment.getApplication();
        // Registration comes after login, so any events posted during login are not collected.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without unregistering, the default EventBus would keep this test instance and feed it
        // events posted by later tests.
        EventBus.getDefault().unregister(this);
    }

    /** What the push client broadcasts for a notification with these extras. */
    private void push(String action, String extras) {
        // setPackage makes the broadcast explicit, so only this app's receivers get it; the extras
        // travel as one JSON string under the push client's extra key.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // Receivers and the work they queue run on the looper, so the test lets it settle before
        // reading events or started activities.
        Ui.settle();
    }

    @Test
    public void arrivingPushesTellTheScreens() {
        // messageFrom selects the handling; for type 1 the noteId becomes the event message, and
        // the scanBrokerInfo string, itself JSON escaped inside JSON, is parsed into a
        // ScanBrokerInfo that becomes the event data.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED,
                "{\"messageFrom\":\"1\",\"noteId\":\"77\",\"scanBrokerInfo\":\"{\\\"brokerName\\\":\\\"刘强\\\"}\"}");
        BaseResponse scan = events.get(events.size() - 1);
        assertEquals(1000, scan.getWhat());
        assertEquals("77", scan.getMessage());
        assertTrue(scan.getData() instanceof ScanBrokerInfo);

        // Type 11 posts an event whose what is 70007, while type 3 is checked through cmd (31004)
        // instead of what.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"messageFrom\":\"11\"}");
        assertEquals(70007, events.get(events.size() - 1).getWhat());
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"messageFrom\":\"3\"}");
        assertEquals(31004, events.get(events.size() - 1).getCmd());
    }

    @Test
    public void tappingAPushOpensItsScreen() {
        // An opened notification starts an activity instead of posting an event; type 11 opens the
        // main screen with the isSikpTodo extra set to true.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"messageFrom\":\"11\"}");
        Intent todo = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), todo.getComponent().getClassName());
        assertTrue(todo.getBooleanExtra("isSikpTodo", false));

        // bizId arrives as the string "8", but the detail screen receives it as the int extra Kid,
        // so the handler converts it.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"messageFrom\":\"12\",\"bizId\":\"8\"}");
        Intent recommend = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityRecommendDetail.class.getName(), recommend.getComponent().getClassName());
        assertEquals(8, recommend.getIntExtra("Kid", 0));

        // Type 31 opens the message list with selectType 8.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"messageFrom\":\"31\"}");
        Intent comments = shadowOf(app).getNextStartedActivity();
        assertEquals(PMMessageListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(8, comments.getIntExtra("selectType", 0));

        // Type 2 opens the welcome screen.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"messageFrom\":\"2\"}");
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDetailPushWithoutItsIdOpensTheHomeScreen() {
        // Without a bizId, type 12 has no detail to show and the main screen opens instead.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"messageFrom\":\"12\"}");
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPushTappedWhileTheAppIsClosedOpensThroughTheSplash() {
        // what a phone maker's push channel starts the launcher with
        Intent cold = new Intent(app, WelcomeActivity.class)
                .putExtra("JMessageExtra", "{\"n_extras\":{\"messageFrom\":\"12\",\"bizId\":\"9\"}}");
        // setup takes the welcome screen to resumed with the launcher intent, whose JMessageExtra
        // nests the push extras under n_extras.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, cold).setup().get();
        // Once the permissions are answered the start flow continues: the splash finishes and
        // hands off to the detail screen, again turning bizId 9 into the int Kid.
        StartFlow.answerPermissions(welcome, true);
        assertTrue(welcome.isFinishing());
        Intent recommend = StartFlow.nextStarted(welcome);
        assertEquals(ActivityRecommendDetail.class.getName(), recommend.getComponent().getClassName());
        assertEquals(9, recommend.getIntExtra("Kid", 0));
    }

    @Test
    public void aCustomJumpIsTakenByTheHomeScreen() {
        // Type 80 with a msgtype opens the main screen and leaves the jump pending; MsgJump
        // performs it later from a host activity.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"messageFrom\":\"80\",\"msgtype\":\"InformationList\"}");
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MsgJump.jump(home);
        assertEquals(MyArticleActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A second jump starts nothing, so the first jump consumed the pending target.
        MsgJump.jump(home);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aliasAndTagsNameTheUser() {
        // Setting up for user u1 stores the alias and a tag set made of version, tenant and city
        // entries; the test reads both back from the jpush_stand_in preferences.
        JPushHelper.setupJPush(app, "u1");
        SharedPreferences push = app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
        assertEquals("u1", push.getString("alias", null));
        assertEquals(new HashSet<>(Arrays.asList("v=2.3.6", "tenantId=101", "city=310100")), push.getStringSet("tags", null));
        // Stopping push marks it as stopped and removes the stored tags.
        JPushHelper.stopJPush(app);
        assertTrue(JPushInterface.isPushStopped(app));
        assertNull(push.getStringSet("tags", null));
    }
}
