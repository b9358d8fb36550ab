/*
 * Drives the article editor against the stub server. Each test logs in and opens the editor
 * through open(), which waits for six tags, then fills the title and summary form views and the
 * web editor body. It then publishes, or leaves with back and confirms saving, and reads the saved
 * article from the server store as JSON. Publishing stores requestType 1, while a draft saved on
 * leaving stores requestType 2.
 */
package com.alvevan.loop.article.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.loop.R;
import com.alvevan.loop.article.ViewFinder;
import com.alvevan.loop.article.utils.MicroStoreSelectModel;
import com.alvevan.loop.bean.article.UserNewsVO;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.common.support.view.FormView;
import com.google.gson.JsonObject;
import com.kakao.club.activity.ActivityWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;

import stubserver.StubServer;

/** Writing an article: new and published, saved as a draft on leaving, a draft edited and published. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EditNewsActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
        Session.login();
    }

    /**
     * Waits for all six tags because the tests tap tag rows by name, and the sixth-tag test needs
     * every one of them.
     */
    private static EditNewsActivity open(Intent intent) {
        ActivityController<EditNewsActivity> c = Robolectric.buildActivity(EditNewsActivity.class, intent).setup();
        RecyclerView tags = c.get().findViewById(R.id.recycle_view_tag);
        Ui.waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getItemCount() == 6);
        return c.get();
    }

    /**
     * Sets the text of the EditText held inside the FormView with that id.
     */
    private static void type(Activity a, int formId, String text) {
        EditText e = ((FormView) a.findViewById(formId)).getEdtContent();
        e.setText(text);
    }

    /** What the editor page reports when the user types in it (its "re-callback" address). */
    private static void typeBody(Activity a, String html) throws Exception {
        // The body editor is a WebView, so the test calls its client with the page's callback
        // address instead of typing; the HTML is URL-encoded as UTF-8 so that its tags and Chinese
        // text survive in the address.
        WebView editor = a.findViewById(R.id.editor);
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor,
                "re-callback://" + URLEncoder.encode(html, "UTF-8"));
    }

    /**
     * Walks the whole collection and keeps the last object that all() gives for contentNews, or
     * null when there is none.
     */
    private static JsonObject newest(StubServer server) {
        JsonObject last = null;
        for (JsonObject o : server.store().all("contentNews")) last = o;
        return last;
    }

    @Test
    public void publishesANewArticleWithTagAndHouse() throws Exception {
        EditNewsActivity a = open(new Intent(RuntimeEnvironment.getApplication(), EditNewsActivity.class));
        type(a, R.id.form_title, "张江新盘开盘在即");
        type(a, R.id.form_sub_title, "云栖花园下周开盘，首批房源已公示。");
        typeBody(a, "<p>首批推出两百套房源。</p>");
        // Settles the body callback's work before a tag row is tapped.
        Ui.settle();
        ViewFinder.row(a.findViewById(R.id.recycle_view_tag), "楼市").performClick();

        a.findViewById(R.id.add_house).performClick();
        // The house picker is started for a result with a limit of five; the test answers it
        // itself with one chosen house, id 201, as the picker would.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SelectHouseActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(5, pick.getIntExtra("maxNum", 0));
        ArrayList<MicroStoreSelectModel> chosen = new ArrayList<>();
        chosen.add(new MicroStoreSelectModel(201, "云栖花园", 1));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(SelectHouseActivity.RESULT, chosen));
        Ui.settle();
        assertTrue(ViewFinder.shows(a, "云栖花园"));

        a.findViewById(R.id.tv_publish).performClick();
        Ui.waitFor(a::isFinishing);
        JsonObject saved = newest(server);
        assertEquals("张江新盘开盘在即", saved.get("title").getAsString());
        // The saved body is the HTML the page reported, wrapped in a div.
        assertEquals("<div><p>首批推出两百套房源。</p></div>", saved.get("body").getAsString());
        assertEquals(1, saved.get("requestType").getAsInt());
        // tagNames is stored as a JSON array and compared through its serialized form.
        assertEquals("[\"楼市\"]", saved.get("tagNames").toString());
        assertEquals(201, saved.getAsJsonArray("newsRelationBuildingDTOS").get(0).getAsJsonObject().get("bizId").getAsInt());

        // After publishing, the success screen is started with the UserNewsVO; tapping its info
        // row opens the web view at that article's forward H5 URL.
        Intent done = shadowOf(a).getNextStartedActivity();
        assertEquals(AddNewsSuccessActivity.class.getName(), done.getComponent().getClassName());
        AddNewsSuccessActivity success = Robolectric.buildActivity(AddNewsSuccessActivity.class, done).setup().get();
        assertTrue(ViewFinder.shows(success, "张江新盘开盘在即"));
        success.findViewById(R.id.rl_info).performClick();
        Intent web = shadowOf(success).getNextStartedActivity();
        assertEquals(ActivityWebView.class.getName(), web.getComponent().getClassName());
        assertEquals(((UserNewsVO) done.getSerializableExtra("userNewsVO")).getForwardH5Url(), web.getStringExtra("url"));
    }

    @Test
    public void leavingWithATitleSavesADraft() {
        EditNewsActivity a = open(new Intent(RuntimeEnvironment.getApplication(), EditNewsActivity.class));
        type(a, R.id.form_title, "周末看房路线");
        // With a title typed, back asks whether to save; confirming stores a draft with
        // requestType 2 and ownerId 1.
        a.onBackPressed();
        ViewFinder.clickInDialog("确定");
        Ui.waitFor(a::isFinishing);
        JsonObject saved = newest(server);
        assertEquals("周末看房路线", saved.get("title").getAsString());
        assertEquals(2, saved.get("requestType").getAsInt());
        assertEquals(1, saved.get("ownerId").getAsInt());
        DraftsActivity drafts = Robolectric.buildActivity(DraftsActivity.class).setup().get();
        Ui.waitFor(() -> ViewFinder.shows(drafts, "周末看房路线"));
        View row = ViewFinder.row(drafts.findViewById(R.id.xRecyclerView), "周末看房路线");
        // The new draft then shows in the drafts list with its time given as just now.
        assertEquals("刚刚", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void editsADraftAndPublishesItOnceComplete() throws Exception {
        EditNewsActivity a = open(new Intent(RuntimeEnvironment.getApplication(), EditNewsActivity.class)
                .putExtra("newsId", 4L));
        EditText title = ((FormView) a.findViewById(R.id.form_title)).getEdtContent();
        Ui.waitFor(() -> "学区房选购要点（草稿）".equals(title.getText().toString()));
        type(a, R.id.form_title, "学区房选购要点");
        typeBody(a, "<p>先看划片，再看学位占用。</p>");
        a.findViewById(R.id.tv_publish).performClick();
        // Publishing without a summary stops at a toast that asks for one, and the editor stays
        // open.
        assertEquals("请输入简介!", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        type(a, R.id.form_sub_title, "买学区房前要确认的五件事。");
        a.findViewById(R.id.tv_publish).performClick();
        Ui.waitFor(a::isFinishing);
        JsonObject news = server.store().byId("contentNews", 4);
        assertEquals("学区房选购要点", news.get("title").getAsString());
        assertEquals(1, news.get("requestType").getAsInt());
        // The count of five checks that publishing updated article 4 in place rather than adding a
        // new article.
        assertEquals(5, server.store().all("contentNews").size());
    }

    @Test
    public void aSixthTagIsNotTaken() {
        EditNewsActivity a = open(new Intent(RuntimeEnvironment.getApplication(), EditNewsActivity.class));
        RecyclerView tags = a.findViewById(R.id.recycle_view_tag);
        // Taps six tags in turn and settles after each; the saved draft keeps only the first five,
        // so the sixth pick is not taken.
        for (String tag : new String[]{"楼市", "政策", "学区", "装修", "投资", "生活"}) {
            ViewFinder.row(tags, tag).performClick();
            Ui.settle();
        }
        type(a, R.id.form_title, "六个标签");
        a.onBackPressed();
        ViewFinder.clickInDialog("确定");
        Ui.waitFor(a::isFinishing);
        assertEquals("[\"楼市\",\"政策\",\"学区\",\"装修\",\"投资\"]", newest(server).get("tagNames").toString());
    }
}
