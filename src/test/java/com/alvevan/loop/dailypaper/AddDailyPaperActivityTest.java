/*
 * Writes a leader's daily report through AddDailyPaperActivity in add mode. A note stamped with
 * the current time is inserted first so that it counts as today's. Submitting with only the note's
 * remark filled shows a toast and stores nothing. After the summary is filled, submitting and
 * confirming stores one journal for user 1 that holds the summary, the role and the note's remark
 * keyed by its id. Screen finds views and taps buttons by their text, and Ui.waitFor polls for
 * asynchronous results.
 */
package com.alvevan.loop.dailypaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.alvevan.loop.R;
import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import stubserver.StubServer;

/** A leader writes today's daily report: a remark per note of the day and the day's summary. */
@RunWith(RobolectricTestRunner.class)
public class AddDailyPaperActivityTest {

    /** As ScheduleAdapter's "写日报" opens it (AddDailyPaperActivity.start, action 1). */
    private static AddDailyPaperActivity write(int role) {
        // The same extras the activity's own start method uses: the add action and the writer's
        // role.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddDailyPaperActivity.class)
                .putExtra("action", AddDailyPaperActivity.ACTION_ADD).putExtra("role", role);
        AddDailyPaperActivity a = Robolectric.buildActivity(AddDailyPaperActivity.class, i).setup().get();
        // The summary field appears only once the screen is ready, so the tests wait for it.
        Ui.waitFor(() -> a.findViewById(R.id.et_remark).isShown());
        return a;
    }

    @Test
    public void leaderSubmitsTodaysReport() throws InterruptedException {
        // With no @Before method, the test fetches the server and logs in itself, and inserts the
        // note before the activity is built so that the first load includes it.
        StubServer s = TestServer.get();
        Session.login();
        // a note written today
        JsonObject note = s.store().byId("notes", 3).deepCopy();
        // Dropping the copied id lets insert assign a new one, which is read back from insert's
        // result.
        note.remove("id");
        // The current time in this pattern puts the note on today, whatever the seed record's date
        // was.
        note.addProperty("createTime", StubServer.dateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        long noteId = s.store().insert("notes", note).get("id").getAsLong();

        AddDailyPaperActivity a = write(DailyPaperMessage.ROLE_GROUP_LEADER);
        // Each note's remark field, et_note, shows up only after the notes have loaded.
        Screen.await(() -> Screen.view(R.id.et_note) != null);
        // the summary is still empty: nothing is sent
        ((EditText) Screen.view(R.id.et_note)).setText("店长认可新政策");
        Screen.tap("提交");
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        // find returns null because no journal was written for user 1.
        assertNull(s.store().find("journals", "userId", 1));

        ((EditText) a.findViewById(R.id.et_remark)).setText("今日拜访门店一家");
        Thread.sleep(600); // the header button ignores a second tap within half a second
        Screen.tap("提交");
        // Submitting asks for confirmation, and the journal is saved after 确定.
        Screen.tap("确定");
        Ui.waitFor(a::isFinishing);
        JsonObject j = s.store().find("journals", "userId", 1);
        assertEquals("今日拜访门店一家", j.get("remark").getAsString());
        // The role passed as ROLE_GROUP_LEADER is stored as "leader".
        assertEquals("leader", j.get("role").getAsString());
        JsonObject n = j.get("notes").getAsJsonArray().get(0).getAsJsonObject();
        // The journal's first note entry refers to the note inserted above.
        assertEquals(noteId, n.get("noteId").getAsLong());
        assertEquals("店长认可新政策", n.get("remark").getAsString());
    }
}
