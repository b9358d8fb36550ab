/*
 * Drives AddCustomerCompleteActivity under Robolectric against the shared stub server. Each screen
 * is seeded from a stored socialCustomers record, and after a submit the test reads that record
 * back to see what was written. The open helper copies the stored contact, attaches a tag object,
 * converts the copy to SocialNetworkVO with Gson and passes it as the "SocialNetworkVO" extra. It
 * then waits for the tag text before handing the screen over. Every test logs in through Session
 * before opening the screen; the developer test first sets xgFlag on user 1.
 */
package com.alvevan.loop.activity;

import static com.alvevan.loop.fragment.ContactsViews.tap;
import static com.alvevan.loop.fragment.ContactsViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.SocialNetworkVO;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.dorvono.rxlibui.component.pickview.timepick.LoopView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

/** Completing a contact (after adding, or "编辑" on its detail): details, companies, region, developer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AddCustomerCompleteActivityTest {

    /** The screen as the add screen opens it: with the contact the server holds, tag set as given. */
    private static Activity open(StubServer s, long id, int tagId, String tagName) {
        // deepCopy means the customerTagVO added below goes only onto the copy, not onto the
        // object byId returned, so later reads of record 402 reflect what the screen submitted.
        JsonObject c = s.store().byId("socialCustomers", id).deepCopy();
        JsonObject tag = new JsonObject();
        tag.addProperty("customerTagId", tagId);
        tag.addProperty("customerTagName", tagName);
        c.add("customerTagVO", tag);
        SocialNetworkVO vo = new Gson().fromJson(c, SocialNetworkVO.class);
        // setup() takes the activity through create, start and resume, so its views exist when the
        // helper and the tests look them up.
        Activity a = Robolectric.buildActivity(AddCustomerCompleteActivity.class,
                new Intent().putExtra("SocialNetworkVO", vo)).setup().get();
        // Waiting for the tag name shows the screen has filled itself from the extra before any
        // field is read or typed into. For open(s, 402, 3, "银行") this returns once "银行" appears
        // among the texts of mFlowTagLayout.
        Ui.waitFor(() -> texts(a.findViewById(R.id.mFlowTagLayout)).contains(tagName));
        return a;
    }

    /** Typing in a company row is kept after a short pause. */
    private static void pause() {
        // Advances the main looper by 300 ms of simulated time, so tasks posted with a delay
        // inside that window run before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void completeAContact() {
        StubServer s = TestServer.get();
        Session.login();
        Activity a = open(s, 402, 3, "银行");
        // The name field showing the stored name proves the extra reached the form before anything
        // is typed.
        assertEquals("Tom", ((EditText) a.findViewById(R.id.et_input_name)).getText().toString());
        ((EditText) a.findViewById(R.id.et_weixin)).setText("tom_wx");
        ((EditText) a.findViewById(R.id.et_famile)).setText("已婚");
        // findViewById on the RecyclerView returns the first matching descendant, so these lookups
        // and checks cover only the first company row.
        View company = a.findViewById(R.id.recycler_company);
        assertEquals("示例银行", ((EditText) company.findViewById(R.id.et_company)).getText().toString());
        ((EditText) company.findViewById(R.id.et_position)).setText("支行行长");
        // The pause must follow the last keystroke in the company row; submitting straight away
        // would skip that idle time.
        pause();
        a.findViewById(R.id.tv_submit).performClick();
        // The test treats the screen finishing as the end of the save, and only then reads record
        // 402 back.
        Ui.waitFor(a::isFinishing);
        JsonObject c = s.store().byId("socialCustomers", 402);
        // A successful submit sets status to 1, while anAgentNeedsItsDetailsAndRegion checks it
        // stays 0 when the submit is refused.
        assertEquals(1, c.get("status").getAsInt());
        assertEquals("tom_wx", c.get("wechat").getAsString());
        assertEquals("已婚", c.get("familyStatus").getAsString());
        assertEquals("支行行长", c.getAsJsonArray("customerCompanyVOList").get(0).getAsJsonObject().get("position").getAsString());
    }

    @Test
    public void anAgentNeedsItsDetailsAndRegion() {
        StubServer s = TestServer.get();
        Session.login();
        // With tag 7 ("代理商"), submitting an untouched form is refused with the toast checked
        // below.
        Activity a = open(s, 402, 7, "代理商");
        a.findViewById(R.id.tv_submit).performClick();
        Ui.settle();
        assertEquals("请选择是否代理商关键人", ShadowToast.getTextOfLatestToast());
        assertEquals(0, s.store().byId("socialCustomers", 402).get("status").getAsInt());

        View company = a.findViewById(R.id.recycler_company);
        company.findViewById(R.id.ll_agent_city).performClick();
        Ui.settle();
        // The region picker is a PopupWindow, so it is fetched from the application shadow's
        // latest popup rather than from the activity's view tree.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View p = picker.getContentView();
        // picker_one holds exactly these two entries in this order. Confirming without scrolling
        // then yields "上海市-上海市", two parts joined by a dash.
        assertEquals(Arrays.asList("上海市", "江苏省"), ((LoopView) p.findViewById(R.id.picker_one)).getDataList());
        p.findViewById(R.id.btn_confirm).performClick();
        assertEquals("上海市-上海市", ((TextView) company.findViewById(R.id.tv_agent_city)).getText().toString());
    }

    @Test
    public void pickTheDeveloperOfTheCompany() {
        StubServer s = TestServer.get();
        JsonObject xg = new JsonObject();
        xg.addProperty("xgFlag", true);
        // The update runs before Session.login; the test then expects the developer row to open
        // ActivityDeveloper.
        s.store().update("users", 1, xg);
        Session.login();
        Activity a = open(s, 401, 1, "开发商");
        View company = a.findViewById(R.id.recycler_company);
        company.findViewById(R.id.rl_developer).performClick();
        // getNextStartedActivity removes the recorded intent from the queue, so it is kept in
        // toList. It is used both to build the list screen and to deliver that screen's result.
        Intent toList = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityDeveloper.class.getName(), toList.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(ActivityDeveloper.class, toList).setup().get();
        View root = list.findViewById(android.R.id.content);
        Ui.waitFor(() -> texts(root).contains("共3家开发商"));
        // Beyond the count, the order matters: "Alpha Homes" must appear earlier than "示例地产" in
        // the collected texts.
        assertTrue(texts(root).indexOf("Alpha Homes") < texts(root).indexOf("示例地产"));
        list.findViewById(R.id.rvSearch).performClick();
        Intent toSearch = shadowOf(list).getNextStartedActivity();
        Activity search = Robolectric.buildActivity(ActivitySearchDevelop.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("Beta");
        Ui.waitFor(() -> texts(search.findViewById(R.id.recycler_search)).contains("Beta 置业"));
        assertFalse(texts(search.findViewById(R.id.recycler_search)).contains("Alpha Homes"));
        tap(search.findViewById(R.id.recycler_search), "Beta 置业");
        // Robolectric does not pass results between built activities, so each result intent is
        // handed back by hand. The search's result goes to the list, which then finishes, and the
        // list's result goes to the contact screen.
        shadowOf(list).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertTrue(list.isFinishing());
        shadowOf(a).receiveResult(toList, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("Beta 置业", ((TextView) company.findViewById(R.id.tv_developer)).getText().toString());

        a.findViewById(R.id.tv_submit).performClick();
        Ui.waitFor(a::isFinishing);
        JsonObject saved = s.store().byId("socialCustomers", 401).getAsJsonArray("customerCompanyVOList").get(0).getAsJsonObject();
        assertEquals("Beta 置业", saved.get("brandName").getAsString());
        // The saved company carries both the picked name and its id 503, so the id survives both
        // result hand-offs.
        assertEquals(503, saved.get("brandId").getAsInt());
    }
}
