/*
 * Checks that GrabNewsActivity fetches a page held by the stub server from an address typed into
 * its form, saves it as an article and hands off to EditNewsActivity with that article's id. The
 * editor is then built from that same intent, and the test checks that it shows the page's title
 * and first paragraph. The second test checks that an empty address is refused with a toast and
 * leaves nothing stored under "contentSpidered". Each test starts from setUp, which fetches the
 * shared stub server and logs in.
 */
package com.alvevan.loop.article.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alvevan.loop.R;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.common.support.view.FormView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** Grabbing an article from its address, then finishing it in the editor. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GrabNewsActivityTest {
    /**
     * Kept so the tests can put files on the server and read its store afterwards.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
        Session.login();
    }

    @Test
    public void grabsThePageAndOpensItInTheEditor() throws Exception {
        // keepFile stores the bytes under the given name and returns the string that is typed as
        // the address. The bytes are encoded as UTF-8 so the Chinese title, author and paragraph
        // arrive intact.
        String page = server.keepFile("news.html", ("<html><head><title>地铁新线规划公布</title>"
                + "<meta name=\"author\" content=\"城市观察\"></head><body><p>新线途经张江。</p></body></html>")
                .getBytes(StandardCharsets.UTF_8));
        GrabNewsActivity a = Robolectric.buildActivity(GrabNewsActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edit_content)).setText(page);
        a.findViewById(R.id.tv_submit).performClick();
        // The activity finishes itself once the grab is done, so the started intent is read only
        // after that.
        Ui.waitFor(a::isFinishing);
        Intent editor = shadowOf(a).getNextStartedActivity();
        assertEquals(EditNewsActivity.class.getName(), editor.getComponent().getClassName());
        // getLongExtra returns the default 0 when the extra is missing, so a positive value shows
        // that a saved article's id was passed on.
        assertTrue(editor.getLongExtra("articleId", 0) > 0);

        // Reusing the grabber's intent makes the editor load the article by the id it was just
        // given.
        EditNewsActivity e = Robolectric.buildActivity(EditNewsActivity.class, editor).setup().get();
        EditText title = ((FormView) e.findViewById(R.id.form_title)).getEdtContent();
        // The editor fills its fields only after loading, so the test waits for the title instead
        // of asserting at once.
        Ui.waitFor(() -> "地铁新线规划公布".equals(title.getText().toString()));
        assertEquals("新线途经张江。", ((FormView) e.findViewById(R.id.form_sub_title)).getEdtContent().getText().toString());
    }

    @Test
    public void anEmptyAddressIsRefused() {
        GrabNewsActivity a = Robolectric.buildActivity(GrabNewsActivity.class).setup().get();
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        // No record was written, so the refusal happened before anything was sent.
        assertEquals(0, server.store().all("contentSpidered").size());
    }
}
