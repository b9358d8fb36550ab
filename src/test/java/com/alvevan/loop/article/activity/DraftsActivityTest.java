/*
 * Tests the drafts list against the stub server's store. Every test logs in and opens the screen
 * through open(), which waits for two draft rows, then taps rows, the header button and the delete
 * button. It then checks the started editor intent, the store contents or the toasts.
 */
package com.alvevan.loop.article.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.loop.R;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.alvevan.loop.article.ViewFinder;

import stubserver.StubServer;

/** The drafts box: list, open one in the editor, pick several and delete them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DraftsActivityTest {
    /**
     * Kept from setUp so that the tests can check which drafts a delete removed from the server's
     * store.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
        Session.login();
    }

    /**
     * setup() drives the activity to resumed; the list loads asynchronously, so this waits until
     * an adapter is set and two rows are laid out.
     */
    private DraftsActivity open() {
        ActivityController<DraftsActivity> c = Robolectric.buildActivity(DraftsActivity.class).setup();
        RecyclerView list = c.get().findViewById(R.id.xRecyclerView);
        Ui.waitFor(() -> list.getAdapter() != null && rows(list) == 2);
        return c.get();
    }

    /**
     * Counts only the laid-out children that hold a tv_title view, so children without a title
     * view are not counted; with both drafts shown it returns 2.
     */
    private static int rows(RecyclerView list) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_title) != null) n++;
        }
        return n;
    }


    @Test
    public void tapOpensTheDraftInTheEditor() {
        DraftsActivity a = open();
        RecyclerView list = a.findViewById(R.id.xRecyclerView);
        ViewFinder.row(list, "装修预算怎么做（草稿）").performClick();
        // The tap starts the editor directly, not for a result; newsId 5 is the store id of the
        // tapped draft, one of the two the delete test removes.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EditNewsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5L, next.getLongExtra("newsId", 0));
    }

    @Test
    public void deletesTheChosenDrafts() {
        DraftsActivity a = open();
        RecyclerView list = a.findViewById(R.id.xRecyclerView);
        TextView manage = a.findViewById(R.id.tv_header_right);
        assertEquals("管理", manage.getText().toString());
        // The header button turns on choosing mode; settle runs the pending UI work so that each
        // row tap counts as a choice.
        a.findViewById(R.id.rl_header_right).performClick();
        Ui.settle();
        ViewFinder.row(list, "学区房选购要点（草稿）").performClick();
        Ui.settle();
        ViewFinder.row(list, "装修预算怎么做（草稿）").performClick();
        Ui.settle();
        a.findViewById(R.id.tv_delete).performClick();
        ViewFinder.clickInDialog("确定");
        // Drafts 4 and 5 are the two chosen; the wait covers both server deletions and the list
        // emptying, while id 3, which the list never showed, must stay.
        Ui.waitFor(() -> server.store().byId("contentNews", 4) == null && server.store().byId("contentNews", 5) == null
                && rows(list) == 0);
        assertNotNull(server.store().byId("contentNews", 3));
        assertEquals(View.GONE, a.findViewById(R.id.tv_delete).getVisibility());
    }

    @Test
    public void deleteWithNothingChosenAsksToChoose() {
        DraftsActivity a = open();
        a.findViewById(R.id.rl_header_right).performClick();
        // Deleting with nothing chosen must give the choose toast and open no confirmation dialog.
        a.findViewById(R.id.tv_delete).performClick();
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        assertFalse(ViewFinder.dialogShows("确认删除这些草稿嘛？"));
    }
}
