/*
 * Opens the QR code screen with the JSON "info" extra and the matching qrcodes row, then checks
 * two ways a scan reaches a note. A broker's scan is fed to PushReceiver as a push notification
 * whose extras name the note and carry the broker as a JSON string. The screen lists the broker,
 * and its OK button opens EditBrokerActivity for him. For the simulation account the modeling
 * button is shown, and tapping it makes the server store a noteScans row for the note.
 */
package com.alvevan.loop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alvevan.loop.R;
import com.alvevan.loop.rn.broker.EditBrokerActivity;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.google.gson.JsonObject;
import com.kakao.utils.PushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

/** A note's QR code: brokers' scans arrive as pushes; the simulation account fakes a scan. */
@RunWith(RobolectricTestRunner.class)
public class NotepadQRCodeActivityTest {

    /** As ProjectFollowDetailActivity opens it: the code's JSON (user, uuid from the server, note, place). */
    private static NotepadQRCodeActivity open(StubServer s, long userId, long noteId) {
        // The store row and the info extra share the value "uuid-" plus the note id, so both name
        // one code; note 3 gives uuid-3. In info the key is spelled uuId.
        JsonObject q = new JsonObject();
        q.addProperty("uuid", "uuid-" + noteId);
        q.addProperty("userId", userId);
        s.store().insert("qrcodes", q);
        String info = "{\"userId\":" + userId + ",\"uuId\":\"uuid-" + noteId + "\",\"noteId\":" + noteId
                + ",\"latitude\":31.23,\"longitude\":121.5}";
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NotepadQRCodeActivity.class).putExtra("info", info);
        NotepadQRCodeActivity a = Robolectric.buildActivity(NotepadQRCodeActivity.class, i).setup().get();
        Ui.settle();
        return a;
    }

    @Test
    public void scanPushListsTheBrokerAndOffersToCompleteHim() {
        StubServer s = TestServer.get();
        Session.login();
        NotepadQRCodeActivity a = open(s, 1, 3);
        // User 1 is not a simulation account, so the modeling button stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_modeling).getVisibility());
        // the push service delivers a broker's scan as a notification
        String broker = "{\"brokerName\":\"刘洋\",\"brokerPic\":\"\",\"outletName\":\"安居房产世纪大道店\","
                + "\"scanText\":\"绑定成功，有效期30天\",\"scanStatus\":1,\"brokerId\":501}";
        JsonObject extras = new JsonObject();
        // noteId 3 matches the note opened above. scanBrokerInfo is the broker's JSON sent as a
        // plain string.
        extras.addProperty("messageFrom", "1");
        extras.addProperty("noteId", "3");
        extras.addProperty("scanBrokerInfo", broker);
        // the system hands the push client's broadcast to the receiver the manifest declares
        new PushReceiver().onReceive(a, new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .setPackage(a.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extras.toString()));
        Screen.await(() -> Screen.shows("刘洋"));
        assertTrue(Screen.shows("绑定成功，有效期30天"));
        Screen.tap("确定");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EditBrokerActivity.class.getName(), next.getComponent().getClassName());
        // OK on the listed broker opens the broker editor with brokerId 501 from the push.
        assertEquals(501, next.getIntExtra("brokerId", 0));
    }

    @Test
    public void simulationAccountFakesAScan() {
        StubServer s = TestServer.get();
        // PHONE_2 logs in as user 3, the simulation account, so the code is opened for user 3 and
        // note 1.
        Session.login(Session.PHONE_2, Session.PASSWORD_2);
        NotepadQRCodeActivity a = open(s, 3, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_modeling).getVisibility());
        a.findViewById(R.id.tv_modeling).performClick();
        // The fake scan is stored by the server as a noteScans row for note 1 with broker 501.
        Ui.waitFor(() -> !s.store().where("noteScans", x -> x.get("noteId").getAsLong() == 1).isEmpty());
        assertEquals(501, s.store().where("noteScans", x -> x.get("noteId").getAsLong() == 1).get(0).get("brokerId").getAsLong());
    }
}
