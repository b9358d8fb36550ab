/*
 * Runs the notepad fragment against the stub server under the default login, in a bare host and,
 * in the last test, in the real main screen. The host creates the fragment through
 * NoteFragment.getInstance with FROM_HOME and no other arguments, as the home tab does. Each test
 * waits for note text to appear before acting. It then checks a tap either by the intent the host
 * started or by how the list and empty view change once a template or date filter applies. One
 * test inserts an extra note into the store before the screen opens, so the first list request
 * already returns it.
 */
package com.alvevan.loop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alvevan.loop.R;
import com.alvevan.loop.activity.AddNoteActivity;
import com.alvevan.loop.activity.DailyPagerActivity;
import com.alvevan.loop.activity.MainActivity;
import com.alvevan.loop.activity.NoteListActivity;
import com.alvevan.loop.activity.ProjectFollowDetailActivity;
import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.bean.get.NoteTemplateVO;
import com.alvevan.loop.rn.NativeRouteHandler;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.dorvono.rxlibui.component.tablayout.CommonTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The notepad tab (记事): my notes, the template filter, a new note from the template picker, the note list of a colleague. */
@RunWith(RobolectricTestRunner.class)
public class NoteFragmentTest {

    /** The main screen's notepad page: NoteFragment as MainActivity adds it for the tab "notepad". */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout f = new FrameLayout(this);
            f.setId(R.id.fragment_container);
            setContentView(f);
            // commitNow attaches the fragment before onCreate returns, so its views exist once
            // setup() returns.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, NoteFragment.getInstance(NoteFragment.FROM_HOME, null, null, null)).commitNow();
        }
    }

    @Test
    public void listsMyNotesAndWritesOneFromTheTemplatePicker() {
        TestServer.get();
        Session.login();
        Host a = Robolectric.buildActivity(Host.class).setup().get();
        Screen.await(() -> Screen.text().contains("门店培训"));
        // A colleague's note stays out of my list; the same text is the one
        // colleaguesNoteListShowsTheirNotes expects on the colleague's list.
        assertFalse(Screen.text().contains("回访门店店长"));

        // The add button opens the template picker, and the wait lets its templates load before
        // one is tapped.
        a.findViewById(R.id.ivAdd).performClick();
        Screen.await(() -> Screen.shows("门店巡店"));
        Screen.tap("门店巡店");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AddNoteActivity.class.getName(), next.getComponent().getClassName());
        // The chosen template travels as a serializable extra, so its title proves which template
        // was picked.
        assertEquals("门店巡店", ((NoteTemplateVO) next.getSerializableExtra("noteTemplateVO")).title);

        Screen.tap("拜访内容：门店培训");
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProjectFollowDetailActivity.class.getName(), next.getComponent().getClassName());
        // Tapping the row of note 3 opens its follow-up detail, carrying the id as followId.
        assertEquals(3, next.getLongExtra("followId", 0));

        a.findViewById(R.id.ivProjectDailyPaper).performClick();
        assertEquals(DailyPagerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNotesCustomersShowByNameInItsRow() {
        StubServer server = TestServer.get();
        Session.login();
        // a note whose customer field (type 14) holds two customers, as AddNoteActivity posts it
        JsonObject note = server.store().byId("notes", 3).deepCopy();
        note.remove("id");
        JsonObject field = new JsonObject();
        field.addProperty("fieldName", "到访客户");
        field.addProperty("fieldType", 14);
        field.addProperty("showDigest", true);
        // The value is itself a JSON string of customer objects, and content below is the field
        // array turned into a string, so the row must unpack two nested levels of JSON text.
        field.addProperty("value", "[{\"customerId\":401,\"name\":\"Amy\"},{\"customerId\":402,\"name\":\"Tom\"}]");
        JsonArray content = new JsonArray();
        content.add(field);
        note.addProperty("content", content.toString());
        server.store().insert("notes", note);
        Robolectric.buildActivity(Host.class).setup();
        // The expected text is the field name, a colon, then the customer names joined by the
        // Chinese enumeration comma, which shows the value was parsed and not printed raw.
        Screen.await(() -> Screen.text().contains("到访客户：Amy、Tom"));
    }

    @Test
    public void templateFilterNarrowsTheList() {
        TestServer.get();
        Session.login();
        Host a = Robolectric.buildActivity(Host.class).setup().get();
        Screen.await(() -> Screen.text().contains("门店培训"));
        View panel = a.findViewById(R.id.templateFilterView);
        // the button opens the panel once the tag list has loaded
        Screen.await(() -> {
            if (!panel.isShown()) a.findViewById(R.id.tvTemplateFilter).performClick();
            return panel.isShown();
        });
        Screen.tap("门店巡店");
        Screen.await(() -> !Screen.text().contains("门店培训"));
        // Once the filter leaves no notes, the empty-state container must be visible.
        assertTrue(a.findViewById(R.id.rlEmptyContanier).isShown());
    }

    @Test
    public void dateFilterTakesADayPickedEndFirst() throws Exception {
        TestServer.get();
        Session.login();
        Host a = Robolectric.buildActivity(Host.class).setup().get();
        Screen.await(() -> Screen.text().contains("门店培训"));
        View panel = a.findViewById(R.id.dateFilterView);
        a.findViewById(R.id.tvDateFilter).performClick();
        Ui.waitFor(panel::isShown);
        // today as the end, then today as the start
        a.findViewById(R.id.tvEndDate).performClick();
        // The end date is picked first and the start a few milliseconds later on the same day, so
        // the start is later than the end by clock time. The filter must compare whole days for
        // this pair to pass.
        Thread.sleep(5);
        a.findViewById(R.id.tvStartDate).performClick();
        a.findViewById(R.id.tvSure).performClick();
        Ui.settle();
        // Neither the toast for a start after the end may appear, nor may the panel stay open
        // after confirming.
        assertFalse("开始时间不能大于结束时间".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(panel.isShown());
        // Limiting the range to today takes the existing note out of the list.
        Screen.await(() -> !Screen.text().contains("门店培训"));
    }

    @Test
    public void colleaguesNoteListShowsTheirNotes() {
        TestServer.get();
        Session.login();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NoteListActivity.class);
        // The colleague is chosen by the userToken extra, and the list must show their note and
        // not mine.
        i.putExtra("userToken", "ut-lina");
        Robolectric.buildActivity(NoteListActivity.class, i).setup();
        Screen.await(() -> Screen.text().contains("回访门店店长"));
        assertFalse(Screen.text().contains("门店培训"));
    }

    @Test
    public void quickNoteFromTheWorkbenchOpensTheTemplatePickerOnTheMainScreen() {
        TestServer.get();
        Session.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The route handler acts on the main screen, so the test waits for its tabs to exist
        // first.
        Ui.waitFor(() -> ((CommonTabLayout) main.findViewById(R.id.common_tab_layout)).getTabCount() > 0);
        // the workbench's "记一笔" (JS calls skipToAddNote)
        new NativeRouteHandler().skipToAddNote(main);
        Screen.await(() -> Screen.shows("门店巡店"));
        Screen.tap("门店巡店");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddNoteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("门店巡店", ((NoteTemplateVO) next.getSerializableExtra("noteTemplateVO")).title);
        // The quick note is tied to no project, so projectManagementId is -1, distinct from the 0
        // that an absent extra would read as.
        assertEquals(-1L, next.getLongExtra("projectManagementId", 0));
    }
}
