/*
 * Covers the MyArticleActivity hub: a pager holding "我的" plus the company's two columns, the
 * drafts button, and the add chooser dialog whose "写新资讯" row opens the editor. It also checks that
 * an article removed from the store while the hub is paused is gone after it resumes, and that
 * ArticleListActivity lists only column articles. The open helper builds the hub and waits for a
 * seeded article title, so every test starts after the first load.
 */
package com.alvevan.loop.article.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvevan.loop.R;
import com.alvevan.loop.article.ViewFinder;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.kakao.club.activity.ActivityWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The articles hub: "我的" and the company's columns, the add chooser, drafts; and the column browser. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyArticleActivityTest {
    /**
     * The shared stub server; one test edits its store mid-test.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
        Session.login();
    }

    /**
     * Returns the controller rather than the activity, so a test can pause and resume the same
     * instance.
     */
    private static ActivityController<MyArticleActivity> open() {
        ActivityController<MyArticleActivity> c = Robolectric.buildActivity(MyArticleActivity.class).setup();
        Ui.waitFor(() -> ViewFinder.shows(c.get(), "云栖花园样板间开放"));
        return c;
    }

    @Test
    public void showsMyArticlesAndTheColumns() {
        MyArticleActivity a = open().get();
        ViewPager pager = a.findViewById(R.id.view_pager);
        // One page for "我的" plus one per column, with titles in that order.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("我的", pager.getAdapter().getPageTitle(0));
        assertEquals("楼市快讯", pager.getAdapter().getPageTitle(1));
        assertEquals("购房指南", pager.getAdapter().getPageTitle(2));
        // A draft stays out of the "我的" list; drafts are reached through tv_drafts instead.
        assertFalse(ViewFinder.shows(a, "学区房选购要点（草稿）"));

        a.findViewById(R.id.tv_drafts).performClick();
        assertEquals(DraftsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addChooserOpensTheEditor() {
        MyArticleActivity a = open().get();
        a.findViewById(R.id.img_add).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(ViewFinder.dialogShows("选择你想要添加资讯的方式"));
        RecyclerView options = d.findViewById(R.id.recycle_view);
        // Lets the dialog's RecyclerView lay out its rows before they are counted.
        Ui.settle();
        assertEquals(2, options.getChildCount());
        ViewFinder.row(options, "写新资讯").performClick();
        // Picking an option closes the chooser, and the editor is then the next started activity.
        assertFalse(d.isShowing());
        assertEquals(EditNewsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anArticleDeletedMeanwhileLeavesTheList() {
        ActivityController<MyArticleActivity> c = open();
        MyArticleActivity a = c.get();
        ViewGroup mine = a.findViewById(R.id.xRecyclerView);
        // The click goes to rl_content inside the row, which is the view that opens
        // ActivityWebView.
        ViewFinder.row(mine, "云栖花园样板间开放").findViewById(R.id.rl_content).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityWebView.class.getName(), web.getComponent().getClassName());

        // The record with id 3 is removed while the hub is paused. The test expects the list to be
        // fetched again on resume and the title to disappear, so it waits for that instead of
        // asserting at once.
        c.pause();
        server.store().remove("contentNews", 3);
        c.resume();
        Ui.waitFor(() -> !ViewFinder.shows(a, "云栖花园样板间开放"));
    }

    @Test
    public void columnBrowserListsEachColumnsArticles() {
        // Built without extras. The first column's article must appear, while the "我的" article
        // must not.
        ArticleListActivity a = Robolectric.buildActivity(ArticleListActivity.class).setup().get();
        Ui.waitFor(() -> ViewFinder.shows(a, "五月新房成交量环比上涨"));
        ViewPager pager = a.findViewById(R.id.view_pager);
        assertEquals("楼市快讯", pager.getAdapter().getPageTitle(0));
        assertFalse(ViewFinder.shows(a, "云栖花园样板间开放"));
    }
}
